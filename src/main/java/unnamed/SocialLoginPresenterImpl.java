/*
 * Wires up a social login for one provider config. It creates the action handler and a login
 * handler from the current social session. It then adds a button presenter and a social action to
 * the lifecycle registry, and two dialog providers to the dialog registry. Each call adds new
 * listeners and providers, so calling it twice for the same config registers them twice.
 */
package unnamed;

import net.brasaro.android.activity.social.SocialErrorDialogProvider;
import net.brasaro.android.activity.social.SocialSignInDialogProvider;
import net.brasaro.android.api.SystemTimeSource;
import net.brasaro.android.ui.dialog.DialogPresenter;
import net.brasaro.android.utility.ActivityNavigatorImpl;
import net.brasaro.android.utility.Toaster;
import net.brasaro.social.SessionInfo;
import net.brasaro.social.SocialSession;

final class SocialLoginPresenterImpl implements SocialLoginController {

	private HostActivity navigator;
	private LifecycleListenerRegistry presenterRegistry;
	private final DialogRegistry dialogRegistry;
	private final SessionInfo socialSessionProvider;
	private final Toaster settings;
	private final DialogPresenter dialogFactory;
	private final ActivityNavigatorImpl preferences;

	/**
	 * Static, so one gate with an interval of 300 is shared by every instance and every provider.
	 * An accepted click on any social button delays the others too.
	 */
	private static final RefreshGate refreshGate = new TimedRefreshGate(300, new SystemTimeSource());

	SocialLoginPresenterImpl(
			HostActivity navigator,
			LifecycleListenerRegistry presenterRegistry,
			DialogRegistry dialogRegistry,
			SessionInfo socialSessionProvider,
			Toaster settings,
			DialogPresenter dialogFactory,
			ActivityNavigatorImpl preferences) {
		this.navigator = navigator;
		this.presenterRegistry = presenterRegistry;
		this.dialogRegistry = dialogRegistry;
		this.socialSessionProvider = socialSessionProvider;
		this.settings = settings;
		this.dialogFactory = dialogFactory;
		this.preferences = preferences;
	}

	@Override
	public SocialActionHandler createSocialLogin(SocialLoginConfig config, String intentExtra) {
		SocialActionHandler actionHandler = new SocialActionHandler(preferences, dialogFactory, settings, config.extras);

		// The login handler is shared by the button presenter and both dialog providers registered
		// below, so they all drive the same login flow.
		final LoginHandler loginHandler = SocialSession.get().createLoginHandler(actionHandler, intentExtra, config.loginAction, config.socialName);

		presenterRegistry.addListener(new SocialLoginButtonPresenter(navigator, config.containerId, loginHandler,
				config.socialProvider, refreshGate));

		presenterRegistry.addListener(new SocialAction(actionHandler, config.socialName));

		dialogRegistry.registerDialogProvider(
				new SocialSignInDialogProvider(preferences, loginHandler, socialSessionProvider, config.loginButtons));

		dialogRegistry.registerDialogProvider(
				new SocialErrorDialogProvider(loginHandler, config.loginContainers));

		return actionHandler;
	}
}
