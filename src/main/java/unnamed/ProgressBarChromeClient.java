/*
 * Mirrors WebView loading progress on a progress bar. The bar stays visible while loading and is
 * hidden when loading completes.
 */
package unnamed;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

public final class ProgressBarChromeClient extends WebChromeClient {

	private final ProgressBar progressBar;

	public ProgressBarChromeClient(ProgressBar progressBar) {
		this.progressBar = progressBar;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
		// At 100 or more the bar is hidden. At, say, 40 it is shown and set to 40.
		if (newProgress >= 100) {
			progressBar.setVisibility(View.GONE);
		} else {
			progressBar.setVisibility(View.VISIBLE);
			progressBar.setProgress(newProgress);
		}
	}
}
