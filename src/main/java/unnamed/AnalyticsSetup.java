package unnamed;

import net.brasaro.android.AppSettings;

/**
 * Holds the ad tracker, the app settings and the analytics defaults set up at start.
 */
public final class AnalyticsSetup {

    private static AdTracker adTracker;
    private static AppSettings settings;
    private static AnalyticsDefaults defaults;

    /**
     * Each call replaces all three held values at once.
     */
    public static void init(AdTracker tracker, AppSettings appSettings, AnalyticsDefaults analyticsDefaults) {
        adTracker = tracker;
        settings = appSettings;
        defaults = analyticsDefaults;
    }
}
