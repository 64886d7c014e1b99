package unnamed;

import android.webkit.WebView;

public interface CookieSetter {
	/**
	 * Called with one name and value for the given WebView.
	 */
	void onMessage(WebView view, String name, String value);
}
