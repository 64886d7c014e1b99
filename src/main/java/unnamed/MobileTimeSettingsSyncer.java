/*
 * Makes each of the mobile and time tabs visible if it is hidden, then sets each tab's icon from
 * the model's filters.
 */
package unnamed;

public final class MobileTimeSettingsSyncer implements MobileTimeCallbacks {
    private MobileTimeSettingsModel model;

    public MobileTimeSettingsSyncer(MobileTimeSettingsModel model) { this.model = model; }

    @Override
    public void syncMobileAndTimeSettings() {
        if (!model.isTabVisible("mobile")) { model.showTab("mobile"); }
        if (model.isMobileOnlyFilter()) { model.enableTabIcon("mobile"); } else { model.disableTabIcon("mobile"); }
        if (!model.isTabVisible("time")) { model.showTab("time"); }
        // The time icon is enabled when either a depart or a return time filter exists, and
        // disabled only when neither does.
        if (model.hasDepartTimeFilter() || model.hasReturnTimeFilter()) { model.enableTabIcon("time"); } else { model.disableTabIcon("time"); }
    }
}
