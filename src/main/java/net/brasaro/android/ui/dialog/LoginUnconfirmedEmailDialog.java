/*
 * Registers an untitled alert config for an unconfirmed email address, with a resend-link positive
 * button and an OK negative button, under this class's canonical name on first class
 * initialisation.
 */
package net.brasaro.android.ui.dialog;

import net.brasaro.android.R;

public class LoginUnconfirmedEmailDialog {

    public static final String dialogTag = LoginUnconfirmedEmailDialog.class.getCanonicalName();

    static {
        DialogConfig.Builder builder = new DialogConfig.Builder().setTag(dialogTag);
        builder.messageRes = R.string.screen_login_dialog_error_not_confirmed_email_address;
        builder.positiveRes = R.string.screen_login_dialog_error_button_resend_link;
        builder.negativeRes = R.string.screen_login_dialog_error_button_ok;

        DialogRegistry.register(dialogTag, builder.build());
    }

}
