/*
 * Registers one dialog config with a title, a message, and positive and negative buttons under
 * this class's canonical name when the class is first initialized.
 */
package net.brasaro.android.ui.dialog;

import net.brasaro.android.R;

public class RecentSearchesClearSocialDialogs {

    public static final String tag;

    static {
        final String name = RecentSearchesClearSocialDialogs.class.getCanonicalName();
        tag = name;

        final DialogConfig.Builder config = new DialogConfig.Builder().setTag(tag);
        config.titleRes = R.string.recentsearches_clear;
        // Only this message differs from the config that shares the same title and buttons.
        config.messageRes = R.string.recentsearches_clear_message_social;
        config.positiveRes = R.string.favouritesearches_dialog_delete_ok;
        config.negativeRes = R.string.favouritesearches_dialog_delete_cancel;
        DialogRegistry.register(tag, config.build());
    }
}
