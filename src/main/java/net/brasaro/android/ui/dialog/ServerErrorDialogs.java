/*
 * Registers one dialog config with a title, a message and a positive button under this class's
 * canonical name when the class is first initialized.
 */
package net.brasaro.android.ui.dialog;

import net.brasaro.android.R;

public class ServerErrorDialogs {

    public static final String tag;

    static {
        final String name = ServerErrorDialogs.class.getCanonicalName();
        tag = name;

        // Unlike the search error config, this one is built without notCancellable().
        final DialogConfig.Builder config = new DialogConfig.Builder().setTag(tag);
        config.titleRes = R.string.application_servererror_title;
        config.messageRes = R.string.application_servererror_message;
        config.positiveRes = R.string.journeyresult_invalid_ok;
        DialogRegistry.register(tag, config.build());
    }
}
