/*
 * Registers a dialog config with a message and two button labels but no title, under this class's
 * canonical name, during class initialization.
 */
package net.brasaro.android.ui.dialog;

import net.brasaro.android.R;

public class RegisterQuitDialogs {

    public static final String className = RegisterQuitDialogs.class.getCanonicalName();

    static {
        // The tag and the registry key are the same string.
        DialogConfig.Builder builder = new DialogConfig.Builder().setTag(className);
        builder.messageRes = R.string.dialog_register_screen_quit_check_message;
        builder.positiveRes = R.string.dialog_social_logout_negative;
        builder.negativeRes = R.string.dialog_register_screen_quit_check_negative;
        DialogRegistry.register(className, builder.build());
    }
}
