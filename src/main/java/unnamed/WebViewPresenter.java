/*
 * Shows a web page in a WebView with JavaScript enabled. The page URL and an account cookie are
 * read from the launching intent. The cookie is set before the page is loaded, so the first
 * request carries it. The back key walks the WebView's history before falling back to normal
 * handling.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import net.brasaro.android.R;

public final class WebViewPresenter extends EmptyLifecycleListener {

	private WebView webView;

	private final ActivityViews viewFinder;
	private final WebViewClient webViewClient;
	private final WebChromeClient webChromeClient;
	private final CookieSetter cookieSetter;
	private final Intent intent;

	public WebViewPresenter(ActivityViews viewFinder,
	                        WebViewClient webViewClient,
	                        WebChromeClient webChromeClient,
	                        CookieSetter cookieSetter,
	                        Intent intent) {
		this.viewFinder = viewFinder;
		this.webViewClient = webViewClient;
		this.webChromeClient = webChromeClient;
		this.cookieSetter = cookieSetter;
		this.intent = intent;

		// Registers the view ids up front so onLoadViews can fetch the WebView by id; onLoadViews
		// must run before onKeyDown, which uses the field it sets.
		viewFinder.registerViewIds(new int[]{R.id.webview, android.R.id.progress});
	}

	@Override
	@SuppressLint("SetJavaScriptEnabled")
	public void onLoadViews() {
		webView = (WebView) viewFinder.getView(R.id.webview);

		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(webViewClient);
		webView.setWebChromeClient(webChromeClient);

		String websiteUrl = intent.getStringExtra("EXTRA_USER_URL");
		String cookie = intent.getStringExtra("EXTRA_USER_COOKIE");

		// The cookie is stored under the name "ssaccounts" for the page URL itself.
		cookieSetter.setCookie2(webView, "ssaccounts=" + cookie, websiteUrl);
		webView.loadUrl(websiteUrl);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (keyCode) {
				case KeyEvent.KEYCODE_BACK:
					// Returns true to consume back only when there is history; otherwise false
					// lets the activity handle back as usual.
					if (webView.canGoBack()) {
						webView.goBack();
						return true;
					} else {
						break;
					}
				default:
					break;
			}
		}
		return false;
	}
}
