/*
 * Opens a URL by starting an ACTION_VIEW activity for it, using the injected IntentFactory to
 * build the Intent and the UriParser to parse the URL.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import net.brasaro.android.api.delegates.Action1;

public final class UrlOpener implements Action1<String> {

	private final Activity activity;
    private final IntentFactory intentFactory;
    private final UriParser uriParser;

    public UrlOpener(Activity activity, IntentFactory intentFactory, UriParser uriParser) {
		this.activity = activity;
        this.intentFactory = intentFactory;
        this.uriParser = uriParser;
    }

	@Override
	public final void call(String url) {
        Intent browserIntent = intentFactory.call();
        browserIntent.setAction(Intent.ACTION_VIEW);
        browserIntent.setData(uriParser.call(url));
		// startActivity throws ActivityNotFoundException when no installed app can handle the URI.
		activity.startActivity(browserIntent);
	}
}
