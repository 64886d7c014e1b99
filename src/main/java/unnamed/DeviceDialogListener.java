/*
 * Composite listener that shows device-specific dialogs when the screen is created and shows an
 * exit dialog for back presses on tablets. It replaces the inherited onCreate and handleBack
 * without calling super, so listeners added to it receive every other event but not those two.
 */
package unnamed;

import net.brasaro.android.ui.BooleanProvider;
import net.brasaro.android.ui.dialog.DialogLauncher;
import net.brasaro.android.ui.dialog.DialogPresenter;
import net.brasaro.android.ui.dialog.PromoDialogHelper;
import net.brasaro.android.ui.dialog.XiaomiExitDialogs;

public final class DeviceDialogListener extends CompositeLifecycleListener
{
    private DialogPresenter dialogManager;
    private DialogLauncher promptDialog;
    private PromoDialogHelper fallbackDialog;

    private AppSettings deviceDetails;
    private BooleanProvider userSettings;

    public DeviceDialogListener(final DialogPresenter dialogManager, final DialogLauncher promptDialog, final PromoDialogHelper fallbackDialog, final AppSettings deviceDetails, final BooleanProvider userSettings)
    {
        this.dialogManager = dialogManager;
        this.promptDialog = promptDialog;
        this.fallbackDialog = fallbackDialog;
        this.deviceDetails = deviceDetails;
        this.userSettings = userSettings;
    }

    @Override
    public final void onCreate(final BundleWrapper savedState)
    {
        // The launcher prompt shows only when the marketplace string is exactly MiBOX1 and the
        // boolean setting is enabled. getMarketplace must not return null, because equals is
        // called on its result.
        if (deviceDetails.getMarketplace().equals("MiBOX1") && userSettings.isEnabled())
        {
            promptDialog.show();
        }

        // The promo helper is asked to show on every onCreate, whether or not the prompt was
        // shown.
        fallbackDialog.showPromo();
    }

    @Override
    public final boolean handleBack()
    {
        // On tablets back shows the exit dialog and is handled; elsewhere it goes on as usual.
        if (deviceDetails.isTablet())
        {
            dialogManager.show(XiaomiExitDialogs.tag);
            return true;
        }

        return false;
    }
}
