package net.brasaro.android.ui.dialog;

import net.brasaro.android.AppResources;

/**
 * Connection problem during search. It cannot be cancelled.
 */
public class ConnectionProblemDialog {

    public static final String dialogTag = ConnectionProblemDialog.class.getCanonicalName();

    static {
        DialogConfig.Builder builder = new DialogConfig.Builder().setTag(dialogTag);
        builder.titleRes = AppResources.string.search_error_title;
        builder.messageRes = AppResources.string.connection_problem_message;
        builder.positiveRes = AppResources.string.journeyresult_invalid_ok;

        DialogRegistry.register(dialogTag, builder.notCancellable().build());
    }

}
