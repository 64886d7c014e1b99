package unnamed;

/**
 * Brings the mobile-site and time settings of the filter screen in line with the stored ones.
 */
public final class FilterSettingsSyncer {
    private final MobileTimeCallbacks callbacks;

    public FilterSettingsSyncer(MobileTimeSettingsModel model, MobileTimeCallbacks callbacks) {
        // The model is not kept; all the work goes through the callbacks.
        this.callbacks = callbacks;
    }

    public void sync() {
        callbacks.syncMobileAndTimeSettings();
    }
}
