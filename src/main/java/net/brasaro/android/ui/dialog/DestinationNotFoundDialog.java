package net.brasaro.android.ui.dialog;

import net.brasaro.android.AppResources;

/**
 * Unknown destination search error. It cannot be cancelled.
 */
public class DestinationNotFoundDialog {

    public static final String dialogTag = DestinationNotFoundDialog.class.getCanonicalName();

    static {
        DialogConfig.Builder builder = new DialogConfig.Builder().setTag(dialogTag);
        builder.titleRes = AppResources.string.search_error_title;
        builder.messageRes = AppResources.string.destination_notfound;
        builder.positiveRes = AppResources.string.journeyresult_invalid_ok;

        DialogRegistry.register(dialogTag, builder.notCancellable().build());
    }

}
