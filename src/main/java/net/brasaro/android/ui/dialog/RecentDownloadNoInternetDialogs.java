package net.brasaro.android.ui.dialog;

import net.brasaro.android.AppResources;

public class RecentDownloadNoInternetDialogs {

    public static final String tag;

    static {
        final String name = RecentDownloadNoInternetDialogs.class.getCanonicalName();
        // The class name is the registry key.
        tag = name;

        // A single try-again button, no title.
        final DialogConfig.Builder config = new DialogConfig.Builder().setTag(tag);
        config.messageRes = AppResources.string.dialog_recent_download_no_internet;
        config.positiveRes = AppResources.string.screen_login_dialog_error_button_try_again;
        DialogRegistry.register(tag, config.build());
    }
}
