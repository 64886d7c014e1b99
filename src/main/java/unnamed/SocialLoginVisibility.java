package unnamed;

import android.view.View;

/**
 * Hides the spacer views between social login buttons on launch, based on which of Google, Weibo
 * and Facebook are available. All three names must be present in the lookup, or the field access
 * on a null config throws.
 */
public final class SocialLoginVisibility extends NoOpActivityCallbacks {

	private ViewAccessor view;
	private final SocialLoginConfig.Lookup lookup;

	public SocialLoginVisibility(SocialLoginConfig.Lookup lookup) {
		this.lookup = lookup;
	}

	@Override
	public void onLaunch(ViewAccessor view, BundleAccessor savedInstanceState) {
		this.view = view;

		SocialLoginConfig second = lookup.findConfig("Google");
		SocialLoginConfig third = lookup.findConfig("Weibo");
		boolean thirdAvailable = third.socialProvider.check();
		boolean fourthAvailable = lookup.findConfig("Facebook").socialProvider.check();
		boolean secondAvailable = second.socialProvider.check();

		// check weibo
		if (!(thirdAvailable && fourthAvailable)) {
			for (int i : third.spacerIds) {
				hideView(i);
			}
		}

		// check google
		if (!secondAvailable || (!thirdAvailable && !fourthAvailable)) {
			for (int i : second.spacerIds) {
				hideView(i);
			}
		}
	}

	/**
	 * Missing views are skipped, so a layout without a given spacer does not fail.
	 */
	private void hideView(int viewId) {
		View containerView = view.findView(viewId);
		if (containerView != null) {
			containerView.setVisibility(View.GONE);
		}
	}
}
