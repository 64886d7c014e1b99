/*
 * Registers one dialog config with a title, a message, and positive and negative buttons under
 * this class's canonical name when the class is first initialized.
 */
package net.brasaro.android.ui.dialog;

import net.brasaro.android.R;

public class WatchedDeleteDialogs {

    public static final String tag;

    static {
        final String name = WatchedDeleteDialogs.class.getCanonicalName();
        tag = name;

        // The config is stored under the same string exposed as tag.
        final DialogConfig.Builder config = new DialogConfig.Builder().setTag(tag);
        config.titleRes = R.string.screen_watched_delete;
        config.messageRes = R.string.favouritesearches_dialog_delete_message;
        config.positiveRes = R.string.favouritesearches_dialog_delete_ok;
        config.negativeRes = R.string.favouritesearches_dialog_delete_cancel;
        DialogRegistry.register(tag, config.build());
    }
}
