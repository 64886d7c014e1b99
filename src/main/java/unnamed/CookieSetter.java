/*
 * Contract for setting a named cookie value on a given WebView.
 */
package unnamed;

import android.webkit.WebView;

public interface CookieSetter {
	void setCookie2(WebView view, String name, String value);
}
