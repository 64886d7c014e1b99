/*
 * Registers a non-cancellable config with the search-error title, the search-error message and an
 * OK button. It matches SearchErrorDialog's config but sits under this class's own canonical name.
 */
package net.brasaro.android.ui.dialog;

import net.brasaro.android.R;

public class SearchErrorAlertDialog {

    public static final String dialogTag = SearchErrorAlertDialog.class.getCanonicalName();

    static {
        DialogConfig.Builder builder = new DialogConfig.Builder().setTag(dialogTag);
        builder.titleRes = R.string.search_error_title;
        builder.messageRes = R.string.search_error_message;
        builder.positiveRes = R.string.journeyresult_invalid_ok;

        DialogRegistry.register(dialogTag, builder.notCancellable().build());
    }

}
