/*
 * Registers a non-cancellable config with the server-error title, the server-error message and an
 * OK button. It matches ServerErrorDialog's config but is kept under this class's own canonical
 * name.
 */
package net.brasaro.android.ui.dialog;

import net.brasaro.android.R;

public class ServerErrorAlertDialog {

    public static final String dialogTag = ServerErrorAlertDialog.class.getCanonicalName();

    static {
        DialogConfig.Builder builder = new DialogConfig.Builder().setTag(dialogTag);
        builder.titleRes = R.string.application_servererror_title;
        builder.messageRes = R.string.application_servererror_message;
        builder.positiveRes = R.string.journeyresult_invalid_ok;

        DialogRegistry.register(dialogTag, builder.notCancellable().build());
    }

}
