/*
 * String callback that treats the received value as a URL, stores it under EXTRA_URL_TO_LAUNCH in
 * the extras accessor given at construction, and then opens WebViewActivity with those extras.
 */
package unnamed;

import net.brasaro.android.activity.WebViewActivity;
import net.brasaro.android.utility.ActivityNavigator;

public final class WebViewLauncher implements StringCallback {
    private final ActivityNavigator navigator;
    private final BundleAccessor extras;

    public WebViewLauncher(ActivityNavigator navigator, BundleAccessor extras) {
        this.navigator = navigator;
        this.extras = extras;
    }

    @Override
    public void onResult(String urlToLaunch) {
        extras.putString("EXTRA_URL_TO_LAUNCH", urlToLaunch);
        navigator.startActivityWithExtras(WebViewActivity.class, extras);
    }
}
