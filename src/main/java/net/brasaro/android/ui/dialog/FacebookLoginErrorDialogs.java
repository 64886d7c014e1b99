/*
 * Registers three dialog configs with identical message and button under three keys, the canonical
 * name with "F", "G" or "W" appended. The suffixes keep the keys, and therefore the fragment tags,
 * distinct.
 */
package net.brasaro.android.ui.dialog;

import net.brasaro.android.R;

public class FacebookLoginErrorDialogs {
    public static final String facebookTag;
    public static final String googleTag;
    public static final String weiboTag;

    static {
        final String name = FacebookLoginErrorDialogs.class.getCanonicalName();
        facebookTag = name + "F";
        googleTag = name + "G";
        weiboTag = name + "W";

        registerDialog(facebookTag);
        registerDialog(googleTag);
        registerDialog(weiboTag);
    }

    /**
     * Each key gets its own built config; only the key differs between the three.
     */
    private static void registerDialog(String tag) {
        final DialogConfig.Builder config = new DialogConfig.Builder().setTag(tag);
        config.messageRes = R.string.screen_facebook_login_dialog_error_invalid_email;
        config.positiveRes = R.string.screen_login_dialog_error_button_ok;
        DialogRegistry.register(tag, config.build());
    }

}
