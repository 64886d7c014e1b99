/*
 * Registers an untitled alert config with the too-many-attempts message, a try-again positive
 * button and a reset-password negative button, under this class's canonical name on first class
 * initialisation.
 */
package net.brasaro.android.ui.dialog;

import net.brasaro.android.R;

public class SocialLoginServerErrorDialog {

    public static final String dialogTag = SocialLoginServerErrorDialog.class.getCanonicalName();

    static {
        DialogConfig.Builder builder = new DialogConfig.Builder().setTag(dialogTag);
        builder.messageRes = R.string.dialog_social_login_native_server_too_many_attempts_message;
        builder.positiveRes = R.string.screen_login_dialog_error_button_try_again;
        builder.negativeRes = R.string.dialog_error_button_reset_password;

        DialogRegistry.register(dialogTag, builder.build());
    }

}
