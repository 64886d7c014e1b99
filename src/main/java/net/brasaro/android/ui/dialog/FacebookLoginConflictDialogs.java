/*
 * Registers three identical conflict configs, each with a message and one positive button and no
 * title, under the canonical name plus the suffix F, G or W. The static block runs on first class
 * initialisation and calls registerDialog once per tag.
 */
package net.brasaro.android.ui.dialog;

import net.brasaro.android.R;

public class FacebookLoginConflictDialogs {

    public static final String tagF = FacebookLoginConflictDialogs.class.getCanonicalName() + "F";
    public static final String tagG = FacebookLoginConflictDialogs.class.getCanonicalName() + "G";
    public static final String tagW = FacebookLoginConflictDialogs.class.getCanonicalName() + "W";

    static {
        registerDialog(tagF);
        registerDialog(tagG);
        registerDialog(tagW);
    }

    private static void registerDialog(final String tag) {
        DialogConfig.Builder builder = new DialogConfig.Builder().setTag(tag);
        builder.messageRes = R.string.screen_facebook_login_dialog_error_conflict;
        builder.positiveRes = R.string.screen_register_dialog_success_positive;

        DialogRegistry.register(tag, builder.build());
    }

}
