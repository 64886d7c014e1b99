/*
 * Registers a non-cancellable config with the poor-connection title, the poor-connection message
 * and an OK button under this class's canonical name when the class is first initialised.
 */
package net.brasaro.android.ui.dialog;

import net.brasaro.android.R;

public class PoorConnectionDialog {

    public static final String dialogTag = PoorConnectionDialog.class.getCanonicalName();

    static {
        DialogConfig.Builder builder = new DialogConfig.Builder().setTag(dialogTag);
        builder.titleRes = R.string.journeyresult_poorconnection_title;
        builder.messageRes = R.string.journeyresult_poorconnection_message;
        builder.positiveRes = R.string.journeyresult_invalid_ok;

        DialogRegistry.register(dialogTag, builder.notCancellable().build());
    }

}
