/*
 * Registers one dialog config, with a message and a positive button, under this class's canonical
 * name. Registration runs when the class is first initialized, for example when tag is first read.
 */
package net.brasaro.android.ui.dialog;

import net.brasaro.android.R;

public class CheckPriceHelpDialogs {
    /**
     * tag is assigned in the static block, so it is not a compile-time constant, and reading it
     * triggers the registration.
     */
    public static final String tag;

    static {
        final String name = CheckPriceHelpDialogs.class.getCanonicalName();
        tag = name;

        final DialogConfig.Builder config = new DialogConfig.Builder().setTag(tag);
        config.messageRes = R.string.dialog_check_price_help_message;
        config.positiveRes = R.string.journey_ok;
        DialogRegistry.register(tag, config.build());
    }
}
