/*
 * Registers one dialog config with a title, a message and a positive button under this class's
 * canonical name, passing the builder through notCancellable() before build.
 */
package net.brasaro.android.ui.dialog;

import net.brasaro.android.R;

public class SearchErrorDialogs {

    public static final String tag;

    static {
        final String name = SearchErrorDialogs.class.getCanonicalName();
        tag = name;

        final DialogConfig.Builder config = new DialogConfig.Builder().setTag(tag);
        config.titleRes = R.string.search_error_title;
        config.messageRes = R.string.connection_problem_message;
        config.positiveRes = R.string.journeyresult_invalid_ok;
        DialogRegistry.register(tag, config.notCancellable().build());
    }
}
