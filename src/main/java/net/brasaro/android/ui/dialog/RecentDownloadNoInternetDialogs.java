/*
 * Registers one dialog config with a message and a positive button under this class's canonical
 * name, running when the class is first initialized.
 */
package net.brasaro.android.ui.dialog;

import net.brasaro.android.R;

public class RecentDownloadNoInternetDialogs {

    public static final String tag;

    static {
        final String name = RecentDownloadNoInternetDialogs.class.getCanonicalName();
        tag = name;

        // No title resource is assigned.
        final DialogConfig.Builder config = new DialogConfig.Builder().setTag(tag);
        config.messageRes = R.string.dialog_recent_download_no_internet;
        config.positiveRes = R.string.screen_login_dialog_error_button_try_again;
        DialogRegistry.register(tag, config.build());
    }
}
