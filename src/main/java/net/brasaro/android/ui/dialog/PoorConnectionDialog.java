package net.brasaro.android.ui.dialog;

import net.brasaro.android.AppResources;

/**
 * Poor connection warning for journey results. It cannot be cancelled.
 */
public class PoorConnectionDialog {

    public static final String dialogTag = PoorConnectionDialog.class.getCanonicalName();

    static {
        DialogConfig.Builder builder = new DialogConfig.Builder().setTag(dialogTag);
        builder.titleRes = AppResources.string.journeyresult_poorconnection_title;
        builder.messageRes = AppResources.string.journeyresult_poorconnection_message;
        builder.positiveRes = AppResources.string.journeyresult_invalid_ok;

        DialogRegistry.register(dialogTag, builder.notCancellable().build());
    }

}
