/*
 * Controls one social login button. On launch it shows or hides the button according to the login
 * policy and listens for its clicks. A click triggers a login only when the refresh gate allows
 * it. It also forwards the activity's ready, cleanup and result events to the login handler.
 */
package unnamed;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

import net.brasaro.android.activity.social.SocialCondition;
import net.brasaro.android.api.delegates.Action0;

public final class SocialLoginButtonPresenter extends NoOpActivityCallbacks implements View.OnClickListener {

	/**
	 * Holds a single entry that maps the button's view id to its click action. Clicks on any other
	 * id do nothing.
	 */
	private final Map<Integer, Action0> delegates = new HashMap<>();

	private final HostActivity navigator;
	private final int viewId;
	private final LoginHandler loginHandler;
	private final SocialCondition loginPolicy;

	public SocialLoginButtonPresenter(HostActivity navigator,
	                                  int containerId,
	                                  final LoginHandler loginHandler,
	                                  SocialCondition loginPolicy,
	                                  final RefreshGate refreshGate) {

		this.navigator = navigator;
		this.viewId = containerId;
		this.loginHandler = loginHandler;
		this.loginPolicy = loginPolicy;

		delegates.put(viewId, new Action0() {
			@Override
			public void call() {
				// The gate limits how often logins start; a click it rejects is dropped rather
				// than queued.
				if (refreshGate.shouldRefresh()) {
					loginHandler.onLogin();
				}
			}
		});
	}

	@Override
	public void onLaunch(ViewAccessor views, BundleAccessor savedInstanceState) {
		super.onLaunch(views, savedInstanceState);
		View social_btn = views.findView(viewId);

		// If the layout has no view with this id, the presenter neither changes visibility nor
		// listens for clicks.
		if (social_btn != null) {
			social_btn.setVisibility(loginPolicy.check() ? View.VISIBLE : View.GONE);
			social_btn.setOnClickListener(this);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, WindowExtras windowExtras) {
		// Result extras are converted back into an Intent because the login handler takes the raw
		// Intent.
		loginHandler.onActivityResult(navigator, requestCode, resultCode, windowExtras.toIntent());
	}

	@Override
	public void onReady() {
		loginHandler.onCreate(navigator);
	}

	@Override
	public void onCleanup() {
		loginHandler.onDestroy(navigator);
	}

	@Override
	public void onClick(View v) {
		Action0 action = delegates.get(v.getId());

		if (action != null) {
			action.call();
		}
	}
}
