package unnamed;

/**
 * For mobile and then time, stores each setting the first time only, then enables or disables it
 * to match the current state.
 */
public final class MobileTimeSettingsSyncer implements MobileTimeCallbacks {
    private MobileTimeSettingsModel model;

    public MobileTimeSettingsSyncer(MobileTimeSettingsModel model) { this.model = model; }

    @Override
    public void syncMobileAndTimeSettings() {
        // The stored value is kept once saved, so later calls never overwrite it.
        if (!model.isStored("mobile")) { model.store("mobile"); }
        if (model.isMobileOn()) { model.enable("mobile"); } else { model.disable("mobile"); }
        if (!model.isStored("time")) { model.store("time"); }
        // Time counts as on when either the time setting or automatic time is on.
        if (model.isTimeOn() || model.isTimeAutoOn()) { model.enable("time"); } else { model.disable("time"); }
    }
}
