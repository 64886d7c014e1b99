/*
 * Registers one dialog config with a title, a message and a positive button under this class's
 * canonical name when the class is first initialized.
 */
package net.brasaro.android.ui.dialog;

import net.brasaro.android.R;

public class PriceAlertsMaxWatchedDialogs {

    public static final String tag;

    static {
        final String name = PriceAlertsMaxWatchedDialogs.class.getCanonicalName();
        tag = name;

        // The config is stored under the same string exposed as tag.
        final DialogConfig.Builder config = new DialogConfig.Builder().setTag(tag);
        config.titleRes = R.string.pricealerts_maximum_watched_days_title;
        config.messageRes = R.string.pricealerts_maximum_watched_message;
        config.positiveRes = R.string.favouritesearches_dialog_delete_ok;
        DialogRegistry.register(tag, config.build());
    }
}
