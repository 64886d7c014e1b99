/*
 * Builds a fresh home handler with the analytics tracker and an EmptySearchProvider search source.
 */
package unnamed;

import net.brasaro.android.activity.EmptySearchProvider;

public final class HomeDeeplinkHandlerFactory implements DeeplinkHandlerFactory {

    @Override
    public final DeeplinkHandler createHandler() {
        return new HomeDeeplinkHandler(new AnalyticsDeeplinkTracker(), new EmptySearchProvider());
    }
}
