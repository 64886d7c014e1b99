/*
 * Builds a fresh error handler, wired to the analytics tracker and an EmptySearchProvider as its
 * search source.
 */
package unnamed;

import net.brasaro.android.activity.EmptySearchProvider;

public final class ErrorDeeplinkHandlerFactory implements DeeplinkHandlerFactory {

    @Override
    public final DeeplinkHandler createHandler() {
        return new ErrorDeeplinkHandler(new AnalyticsDeeplinkTracker(), new EmptySearchProvider());
    }
}
