/*
 * Registers one dialog config with a message and a positive button under this class's canonical
 * name, running when the class is first initialized.
 */
package net.brasaro.android.ui.dialog;

import net.brasaro.android.R;

public class RegisterPasswordLengthDialogs {

    public static final String tag;

    static {
        final String name = RegisterPasswordLengthDialogs.class.getCanonicalName();
        tag = name;

        // No title or negative button is assigned.
        final DialogConfig.Builder config = new DialogConfig.Builder().setTag(tag);
        config.messageRes = R.string.screen_register_dialog_error_password_length;
        config.positiveRes = R.string.screen_login_dialog_error_button_try_again;
        DialogRegistry.register(tag, config.build());
    }
}
