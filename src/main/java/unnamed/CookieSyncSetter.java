/*
 * Stores one cookie for a URL in the shared WebView cookie store and then syncs it, using the
 * given WebView only to get a Context.
 */
package unnamed;

import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;

public final class CookieSyncSetter implements CookieSetter {
    @Override
    public void setCookie2(WebView webView, String cookieValue, String cookieUrl) {
        CookieSyncManager mgr = CookieSyncManager.createInstance(webView.getContext());

        @SuppressWarnings("ConstantConditions") CookieManager cManager = CookieManager.getInstance();

        cManager.setCookie(cookieUrl, cookieValue);
        mgr.sync();
    }
}
