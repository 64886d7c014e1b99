/*
 * Registers a non-cancellable config with the no-data title, the no-data message and an OK button
 * for route browsing, under this class's canonical name on first class initialisation.
 */
package net.brasaro.android.ui.dialog;

import net.brasaro.android.R;

public class RouteBrowseNoDataDialog {

    public static final String dialogTag = RouteBrowseNoDataDialog.class.getCanonicalName();

    static {
        DialogConfig.Builder builder = new DialogConfig.Builder().setTag(dialogTag);
        builder.titleRes = R.string.routebrowse_nodata_title;
        builder.messageRes = R.string.routebrowse_nodata_message;
        builder.positiveRes = R.string.journeyresult_invalid_ok;

        DialogRegistry.register(dialogTag, builder.notCancellable().build());
    }

}
