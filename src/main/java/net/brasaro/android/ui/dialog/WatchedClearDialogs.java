/*
 * Registers one dialog config with a title, a message, and positive and negative buttons under
 * this class's canonical name when the class is first initialized.
 */
package net.brasaro.android.ui.dialog;

import net.brasaro.android.R;

public class WatchedClearDialogs {

    public static final String tag;

    static {
        final String name = WatchedClearDialogs.class.getCanonicalName();
        tag = name;

        // The config is stored under the same string exposed as tag.
        final DialogConfig.Builder config = new DialogConfig.Builder().setTag(tag);
        config.titleRes = R.string.screen_watched_clear_title;
        config.messageRes = R.string.screen_watched_clear_text;
        config.positiveRes = R.string.favouritesearches_dialog_delete_ok;
        config.negativeRes = R.string.favouritesearches_dialog_delete_cancel;
        DialogRegistry.register(tag, config.build());
    }
}
