/*
 * Static entry point that builds the social login controller, passing every argument through
 * unchanged and in the same order.
 */
package unnamed;

import net.brasaro.android.ui.dialog.DialogPresenter;
import net.brasaro.android.utility.ActivityNavigatorImpl;
import net.brasaro.android.utility.Toaster;
import net.brasaro.social.SessionInfo;

public final class SocialLoginFactoryProvider {

	public static SocialLoginController createSocialLoginPresenter(
			HostActivity navigator,
			LifecycleListenerRegistry presenterRegistry,
			DialogRegistry dialogRegistry,
			SessionInfo socialSessionProvider,
			Toaster settings,
			DialogPresenter dialogFactory,
			ActivityNavigatorImpl preferences) {
		return new SocialLoginPresenterImpl(
				navigator, presenterRegistry, dialogRegistry, socialSessionProvider,
				settings, dialogFactory, preferences
		);
	}
}
