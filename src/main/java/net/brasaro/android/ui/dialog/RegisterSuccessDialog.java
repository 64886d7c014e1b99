/*
 * Registers an untitled alert config with the registration-success message, a positive button and
 * a negative button, under this class's canonical name on first class initialisation.
 */
package net.brasaro.android.ui.dialog;

import net.brasaro.android.R;

public class RegisterSuccessDialog {

    public static final String dialogTag = RegisterSuccessDialog.class.getCanonicalName();

    static {
        DialogConfig.Builder builder = new DialogConfig.Builder().setTag(dialogTag);
        builder.messageRes = R.string.screen_register_dialog_success_message;
        builder.positiveRes = R.string.screen_register_dialog_success_positive;
        builder.negativeRes = R.string.screen_register_dialog_success_negative;

        DialogRegistry.register(dialogTag, builder.build());
    }

}
