package net.brasaro.android.ui.dialog;

import net.brasaro.android.R;

/**
 * The server refused the request. It cannot be cancelled and shows a single OK.
 */
public class BadRequestDialog {

    /**
     * The canonical class name is both the builder's tag and the registry key, so it stays
     * distinct from every other dialog class.
     */
    public static final String dialogTag = BadRequestDialog.class.getCanonicalName();

    static {
        DialogConfig.Builder builder = new DialogConfig.Builder().setTag(dialogTag);
        builder.titleRes = R.string.search_error_title;
        builder.messageRes = R.string.search_error_message;
        builder.positiveRes = R.string.journeyresult_invalid_ok;

        // Registration runs in the static initializer, so this dialog is in the registry only once
        // this class has been loaded.
        DialogRegistry.register(dialogTag, builder.notCancellable().build());
    }

}
