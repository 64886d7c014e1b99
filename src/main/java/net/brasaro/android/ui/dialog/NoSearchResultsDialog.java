package net.brasaro.android.ui.dialog;

import net.brasaro.android.AppResources;

/**
 * No results found. The same string is used for the title and the message.
 */
public class NoSearchResultsDialog {

    public static final String dialogTag = NoSearchResultsDialog.class.getCanonicalName();

    static {
        DialogConfig.Builder builder = new DialogConfig.Builder().setTag(dialogTag);
        builder.titleRes = AppResources.string.searchresults_noresults;
        builder.messageRes = AppResources.string.searchresults_noresults;
        builder.positiveRes = AppResources.string.journeyresult_invalid_ok;

        DialogRegistry.register(dialogTag, builder.notCancellable().build());
    }

}
