/*
 * Registers a non-cancellable config with the search-error title, the connection-problem message
 * and an OK button, under this class's canonical name, when the class is first initialised, for
 * example on the first read of dialogTag.
 */
package net.brasaro.android.ui.dialog;

import net.brasaro.android.R;

public class ConnectionProblemDialog {

    public static final String dialogTag = ConnectionProblemDialog.class.getCanonicalName();

    static {
        DialogConfig.Builder builder = new DialogConfig.Builder().setTag(dialogTag);
        builder.titleRes = R.string.search_error_title;
        builder.messageRes = R.string.connection_problem_message;
        builder.positiveRes = R.string.journeyresult_invalid_ok;

        DialogRegistry.register(dialogTag, builder.notCancellable().build());
    }

}
