package net.brasaro.android.ui.dialog;

import net.brasaro.android.AppResources;

/**
 * Search dates lie in the past. It cannot be cancelled and shows a single OK.
 */
public class PastSearchResultsDialog {

    public static final String dialogTag = PastSearchResultsDialog.class.getCanonicalName();

    static {
        DialogConfig.Builder builder = new DialogConfig.Builder().setTag(dialogTag);
        builder.titleRes = AppResources.string.search_error_title;
        builder.messageRes = AppResources.string.searchresults_past;
        builder.positiveRes = AppResources.string.journeyresult_invalid_ok;

        DialogRegistry.register(dialogTag, builder.notCancellable().build());
    }

}
