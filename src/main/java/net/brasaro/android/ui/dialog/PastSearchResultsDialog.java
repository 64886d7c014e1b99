/*
 * Registers a non-cancellable config with the search-error title, the past-results message and an
 * OK button under this class's canonical name on first class initialisation.
 */
package net.brasaro.android.ui.dialog;

import net.brasaro.android.R;

public class PastSearchResultsDialog {

    public static final String dialogTag = PastSearchResultsDialog.class.getCanonicalName();

    static {
        DialogConfig.Builder builder = new DialogConfig.Builder().setTag(dialogTag);
        builder.titleRes = R.string.search_error_title;
        builder.messageRes = R.string.searchresults_past;
        builder.positiveRes = R.string.journeyresult_invalid_ok;

        DialogRegistry.register(dialogTag, builder.notCancellable().build());
    }

}
