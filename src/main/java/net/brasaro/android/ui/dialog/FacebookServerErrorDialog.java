/*
 * Registers an untitled alert config with a server-error message and a try-again button under this
 * class's canonical name on first class initialisation.
 */
package net.brasaro.android.ui.dialog;

import net.brasaro.android.R;

public class FacebookServerErrorDialog {

    public static final String dialogTag = FacebookServerErrorDialog.class.getCanonicalName();

    static {
        DialogConfig.Builder builder = new DialogConfig.Builder().setTag(dialogTag);
        builder.messageRes = R.string.screen_facebook_login_dialog_error_server_error;
        builder.positiveRes = R.string.screen_login_dialog_error_button_try_again;

        DialogRegistry.register(dialogTag, builder.build());
    }

}
