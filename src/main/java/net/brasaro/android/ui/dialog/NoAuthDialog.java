/*
 * Registers a non-cancellable config with the no-auth title, the no-auth message and an OK button
 * under this class's canonical name when the class is first initialised.
 */
package net.brasaro.android.ui.dialog;

import net.brasaro.android.R;

public class NoAuthDialog {

    public static final String dialogTag = NoAuthDialog.class.getCanonicalName();

    static {
        DialogConfig.Builder builder = new DialogConfig.Builder().setTag(dialogTag);
        builder.titleRes = R.string.application_noauth_title;
        builder.messageRes = R.string.application_noauth_message;
        builder.positiveRes = R.string.journeyresult_invalid_ok;

        DialogRegistry.register(dialogTag, builder.notCancellable().build());
    }

}
