package net.brasaro.android.ui.dialog;

import net.brasaro.android.AppResources;

/**
 * Search error alert with the same texts as SearchErrorDialog, registered under a separate tag.
 */
public class SearchErrorAlertDialog {

    public static final String dialogTag = SearchErrorAlertDialog.class.getCanonicalName();

    static {
        DialogConfig.Builder builder = new DialogConfig.Builder().setTag(dialogTag);
        builder.titleRes = AppResources.string.search_error_title;
        builder.messageRes = AppResources.string.search_error_message;
        builder.positiveRes = AppResources.string.journeyresult_invalid_ok;

        DialogRegistry.register(dialogTag, builder.notCancellable().build());
    }

}
