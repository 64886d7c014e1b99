/*
 * Registers three identical bad-request configs, each with a message, a try-again positive button
 * and a register negative button, under the canonical name plus the suffix F, G or W. Each tag
 * gets its own config and dialogId, so the three can be looked up and shown separately.
 */
package net.brasaro.android.ui.dialog;

import net.brasaro.android.R;

public class FacebookLoginBadRequestDialogs {

    public static final String tagF = FacebookLoginBadRequestDialogs.class.getCanonicalName() + "F";
    public static final String tagG = FacebookLoginBadRequestDialogs.class.getCanonicalName() + "G";
    public static final String tagW = FacebookLoginBadRequestDialogs.class.getCanonicalName() + "W";

    static {
        registerDialog(tagF);
        registerDialog(tagG);
        registerDialog(tagW);
    }

    private static void registerDialog(final String tag) {
        DialogConfig.Builder builder = new DialogConfig.Builder().setTag(tag);
        builder.messageRes = R.string.screen_facebook_login_dialog_error_bad_request;
        builder.positiveRes = R.string.screen_login_dialog_error_button_try_again;
        builder.negativeRes = R.string.screen_facebook_login_dialog_error_register;

        DialogRegistry.register(tag, builder.build());
    }

}
