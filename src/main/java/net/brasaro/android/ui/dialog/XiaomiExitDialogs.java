/*
 * Registers one dialog config with a title, a message, and positive and negative buttons under
 * this class's canonical name; UtilityDialogProvider attaches a finishing action to its positive
 * button.
 */
package net.brasaro.android.ui.dialog;

import net.brasaro.android.R;

public class XiaomiExitDialogs {
    public static final String tag;

    static {
        final String name = XiaomiExitDialogs.class.getCanonicalName();
        tag = name;

        // The config is stored under the same string exposed as tag.
        final DialogConfig.Builder config = new DialogConfig.Builder().setTag(tag);
        config.titleRes = R.string.dialog_xiaomi_exit_title;
        config.messageRes = R.string.favouritesearches_dialog_delete_message;
        config.positiveRes = R.string.favouritesearches_dialog_delete_ok;
        config.negativeRes = R.string.favouritesearches_dialog_delete_cancel;
        DialogRegistry.register(tag, config.build());
    }
}
