package net.brasaro.android.ui.dialog;

import net.brasaro.android.R;

/**
 * An error of no known reason. It cannot be cancelled and shows a single OK.
 */
public class UnknownErrorDialog {

    public static final String dialogTag = UnknownErrorDialog.class.getCanonicalName();

    static {
        DialogConfig.Builder builder = new DialogConfig.Builder().setTag(dialogTag);
        builder.titleRes = R.string.search_error_title;
        // Same texts as GeneralErrorDialog; the two differ only in their registry key.
        builder.messageRes = R.string.unknown_error_message;
        builder.positiveRes = R.string.journeyresult_invalid_ok;

        DialogRegistry.register(dialogTag, builder.notCancellable().build());
    }

}
