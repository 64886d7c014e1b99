/*
 * Registers an untitled alert config with the local email-check failure message and a try-again
 * button under this class's canonical name on first class initialisation.
 */
package net.brasaro.android.ui.dialog;

import net.brasaro.android.R;

public class SocialLoginEmailCheckDialog {

    public static final String dialogTag = SocialLoginEmailCheckDialog.class.getCanonicalName();

    static {
        DialogConfig.Builder builder = new DialogConfig.Builder().setTag(dialogTag);
        builder.messageRes = R.string.dialog_social_login_local_email_check_fail_message;
        builder.positiveRes = R.string.screen_login_dialog_error_button_try_again;

        DialogRegistry.register(dialogTag, builder.build());
    }

}
