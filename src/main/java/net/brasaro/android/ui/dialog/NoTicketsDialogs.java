/*
 * Registers one dialog config with a title, a message and a positive button under this class's
 * canonical name, passing the builder through notCancellable() before build.
 */
package net.brasaro.android.ui.dialog;

import net.brasaro.android.R;

public class NoTicketsDialogs {
    public static final String tag;

    static {
        final String name = NoTicketsDialogs.class.getCanonicalName();
        tag = name;

        final DialogConfig.Builder config = new DialogConfig.Builder().setTag(tag);
        config.titleRes = R.string.journeyresult_notickets_title;
        config.messageRes = R.string.journeyresult_notickets_message;
        config.positiveRes = R.string.journeyresult_invalid_ok;
        DialogRegistry.register(tag, config.notCancellable().build());
    }
}
