package unnamed;

/**
 * The analytics settings handed to AnalyticsSetup with the ad tracker.
 */
public final class AnalyticsDefaults {
}
