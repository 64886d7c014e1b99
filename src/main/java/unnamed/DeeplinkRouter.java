/*
 * Chooses the first handler whose canHandle accepts the route name taken from a URL, lets it fill
 * the intent, then passes its result to the result handler.
 */
package unnamed;

import android.content.Intent;

import java.util.List;

public final class DeeplinkRouter {
    private final List<DeeplinkHandler> handlers;
    private final DeeplinkResultHandler resultHandler;

    public DeeplinkRouter(DeeplinkResultHandler resultHandler, List<DeeplinkHandler> handlers) {
        this.handlers = handlers;
        this.resultHandler = resultHandler;
    }

    public final void route(Intent intent, String url) {
        if (url != null) {
            String[] changePathRegex = url.split("[:,?]");
            String uri;
            if (changePathRegex.length > 1) {
                uri = changePathRegex[1];
            } else {
                uri = "";
            }

            // This strip leaves "search". A URL with no separator yields "", which only catch-all
            // handlers accept.
            if (uri.startsWith("//")) {
                uri = uri.substring(2);
            }

            // Only the first match runs. A null URL or no match means no handler runs and there is
            // no result callback.
            for (DeeplinkHandler handler : handlers) {
                if (handler.canHandle(uri)) {
                    boolean routeSuccessful = handler.handle(intent, url);
                    resultHandler.handleResult(intent, url, routeSuccessful);
                    return;
                }
            }
        }
    }
}
