package net.brasaro.android.ui.dialog;

import net.brasaro.android.AppResources;

/**
 * General search failure. It cannot be cancelled and shows a single OK.
 */
public class SearchErrorDialog {

    public static final String dialogTag = SearchErrorDialog.class.getCanonicalName();

    static {
        DialogConfig.Builder builder = new DialogConfig.Builder().setTag(dialogTag);
        builder.titleRes = AppResources.string.search_error_title;
        builder.messageRes = AppResources.string.search_error_message;
        builder.positiveRes = AppResources.string.journeyresult_invalid_ok;

        DialogRegistry.register(dialogTag, builder.notCancellable().build());
    }

}
