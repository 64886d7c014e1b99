/*
 * Registers a spinner config showing the login progress message under this class's canonical name
 * when the class is first initialised.
 */
package net.brasaro.android.ui.dialog;

import net.brasaro.android.R;

public class LoginProgressDialog {

    public static final String dialogTag = LoginProgressDialog.class.getCanonicalName();

    static {
        DialogConfig.Builder builder = new DialogConfig.Builder().setTag(dialogTag).spinner();
        builder.messageRes = R.string.screen_login_dialog_progress;

        DialogRegistry.register(dialogTag, builder.build());
    }

}
