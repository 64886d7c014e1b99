package net.brasaro.android.ui.dialog;

import net.brasaro.android.R;

/**
 * The server gave an answer that could not be used. It cannot be cancelled and shows a single OK.
 */
public class InvalidServerResponseDialog {

    public static final String dialogTag = InvalidServerResponseDialog.class.getCanonicalName();

    static {
        DialogConfig.Builder builder = new DialogConfig.Builder().setTag(dialogTag);
        // Same title, message and button as FatalErrorDialog; only the tag keeps the two apart in
        // the registry.
        builder.titleRes = R.string.application_servererror_title;
        builder.messageRes = R.string.application_servererror_message;
        builder.positiveRes = R.string.journeyresult_invalid_ok;

        DialogRegistry.register(dialogTag, builder.notCancellable().build());
    }

}
