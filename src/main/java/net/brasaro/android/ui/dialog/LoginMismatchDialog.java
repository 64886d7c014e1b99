/*
 * Registers an untitled alert config with the email-and-password mismatch message and a try-again
 * button under this class's canonical name on first class initialisation.
 */
package net.brasaro.android.ui.dialog;

import net.brasaro.android.R;

public class LoginMismatchDialog {

    public static final String dialogTag = LoginMismatchDialog.class.getCanonicalName();

    static {
        DialogConfig.Builder builder = new DialogConfig.Builder().setTag(dialogTag);
        builder.messageRes = R.string.screen_login_dialog_error_email_and_password_missmatch;
        builder.positiveRes = R.string.screen_login_dialog_error_button_try_again;

        DialogRegistry.register(dialogTag, builder.build());
    }

}
