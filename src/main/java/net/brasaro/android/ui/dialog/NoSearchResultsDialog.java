/*
 * Registers a non-cancellable config whose title and message both use the no-results string, plus
 * an OK button, under this class's canonical name on first class initialisation.
 */
package net.brasaro.android.ui.dialog;

import net.brasaro.android.R;

public class NoSearchResultsDialog {

    public static final String dialogTag = NoSearchResultsDialog.class.getCanonicalName();

    static {
        DialogConfig.Builder builder = new DialogConfig.Builder().setTag(dialogTag);
        builder.titleRes = R.string.searchresults_noresults;
        builder.messageRes = R.string.searchresults_noresults;
        builder.positiveRes = R.string.journeyresult_invalid_ok;

        DialogRegistry.register(dialogTag, builder.notCancellable().build());
    }

}
