package net.brasaro.android.ui.dialog;

import net.brasaro.android.AppResources;

/**
 * No route data to browse. It cannot be cancelled and shows a single OK.
 */
public class RouteBrowseNoDataDialog {

    public static final String dialogTag = RouteBrowseNoDataDialog.class.getCanonicalName();

    static {
        DialogConfig.Builder builder = new DialogConfig.Builder().setTag(dialogTag);
        builder.titleRes = AppResources.string.routebrowse_nodata_title;
        builder.messageRes = AppResources.string.routebrowse_nodata_message;
        builder.positiveRes = AppResources.string.journeyresult_invalid_ok;

        DialogRegistry.register(dialogTag, builder.notCancellable().build());
    }

}
