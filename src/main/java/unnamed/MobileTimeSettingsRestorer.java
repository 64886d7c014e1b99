/*
 * Hides the mobile and time tabs if they are visible, and signals a filter change only when at
 * least one tab was actually hidden.
 */
package unnamed;

public final class MobileTimeSettingsRestorer implements MobileTimeCallbacks {
    private final MobileTimeSettingsModel model;

    public MobileTimeSettingsRestorer(MobileTimeSettingsModel model) { this.model = model; }

    @Override
    public void syncMobileAndTimeSettings() {
        boolean restored = false;
        if (model.isTabVisible("mobile")) { model.hideTab("mobile"); restored = true; }
        if (model.isTabVisible("time")) { model.hideTab("time"); restored = true; }
        // If both tabs were already hidden, no change is signalled.
        if (restored) { model.setFilterChanged(); }
    }
}
