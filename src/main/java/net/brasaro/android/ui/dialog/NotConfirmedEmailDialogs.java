/*
 * Registers three dialog configs sharing one message, a positive and a negative button. Keys are
 * the canonical name with "F", "G" or "W" appended, and each is bound to its own tag field.
 */
package net.brasaro.android.ui.dialog;

import net.brasaro.android.R;

public class NotConfirmedEmailDialogs {

    public static final String facebookTag;
    public static final String googleTag;
    public static final String weiboTag;

    static {
        final String name = NotConfirmedEmailDialogs.class.getCanonicalName();
        facebookTag = name + "F";
        googleTag = name + "G";
        weiboTag = name + "W";

        registerDialog(facebookTag);
        registerDialog(googleTag);
        registerDialog(weiboTag);
    }

    /**
     * Called once per key from the static block; only the key differs between the three configs.
     */
    private static void registerDialog(String tag) {
        final DialogConfig.Builder config = new DialogConfig.Builder().setTag(tag);
        config.messageRes = R.string.screen_login_dialog_error_not_confirmed_email_address;
        config.positiveRes = R.string.screen_login_dialog_error_button_ok;
        config.negativeRes = R.string.screen_login_dialog_error_button_resend_link;
        DialogRegistry.register(tag, config.build());
    }
}
