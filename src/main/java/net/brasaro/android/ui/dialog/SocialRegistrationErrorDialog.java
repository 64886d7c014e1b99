/*
 * Registers an untitled alert config with the registration bad-request message, a try-again
 * positive button and a register negative button, under this class's canonical name on first class
 * initialisation.
 */
package net.brasaro.android.ui.dialog;

import net.brasaro.android.R;

public class SocialRegistrationErrorDialog {

    public static final String dialogTag = SocialRegistrationErrorDialog.class.getCanonicalName();

    static {
        DialogConfig.Builder builder = new DialogConfig.Builder().setTag(dialogTag);
        builder.messageRes = R.string.dialog_social_registration_bad_request;
        builder.positiveRes = R.string.screen_login_dialog_error_button_try_again;
        builder.negativeRes = R.string.screen_facebook_login_dialog_error_register;

        DialogRegistry.register(dialogTag, builder.build());
    }

}
