package unnamed;

/**
 * Brings the filter screen's mobile and time tabs in line with the filter.
 */
public interface MobileTimeCallbacks {
    /**
     * Called so the mobile and time tabs reflect the current filter.
     */
    void syncMobileAndTimeSettings();
}
