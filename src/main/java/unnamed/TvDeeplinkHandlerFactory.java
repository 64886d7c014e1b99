/*
 * Builds a fresh TV handler with the analytics tracker and an EmptySearchProvider search source.
 * It is registered only on tablets.
 */
package unnamed;

import net.brasaro.android.activity.EmptySearchProvider;

public final class TvDeeplinkHandlerFactory implements DeeplinkHandlerFactory {

    @Override
    public final DeeplinkHandler createHandler() {
        return new TvDeeplinkHandler(new AnalyticsDeeplinkTracker(), new EmptySearchProvider());
    }
}
