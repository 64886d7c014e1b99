package unnamed;

import net.brasaro.android.analytics.BreadcrumbTracker;

/**
 * Records screen views, and named events that have no category, as crash breadcrumbs.
 */
public final class DefaultAnalyticsListener implements AnalyticsListener {

    @Override
    public void onEvent(AnalyticsEvent event) {
        // Events with a category are recorded by analytics.Analytics.track itself.
        if (event.getCategory() == null && event.name != null) {
            // Events with neither a category nor a name are dropped.
            BreadcrumbTracker.addCrumbIfPresent(event.name);
        }
    }

    @Override
    public void onScreenView(String screen) {
        // Every screen view becomes a crumb, with no category check.
        BreadcrumbTracker.addCrumbIfPresent(screen);
    }
}
