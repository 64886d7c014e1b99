/*
 * Registers three spinner-style progress dialogs, one per tag field, each with its own message and
 * no button resource. Keys are the canonical name with "F", "G" or "W" appended.
 */
package net.brasaro.android.ui.dialog;

import net.brasaro.android.R;

public class LoginProgressDialogs {
    public static final String facebookTag;
    public static final String googleTag;
    public static final String weiboTag;

    static {
        final String name = LoginProgressDialogs.class.getCanonicalName();
        facebookTag = name + "F";
        googleTag = name + "G";
        weiboTag = name + "W";

        registerDialog(facebookTag, R.string.screen_facebook_login_dialog_progress);
        registerDialog(googleTag, R.string.screen_google_login_dialog_progress);
        registerDialog(weiboTag, R.string.screen_weibo_login_dialog_progress);
    }

    private static void registerDialog(final String tag, final int message) {
        // The builder passes through spinner() after setTag, and only messageRes is set
        // afterwards.
        final DialogConfig.Builder config = new DialogConfig.Builder().setTag(tag).spinner();
        config.messageRes = message;
        DialogRegistry.register(tag, config.build());
    }
}
