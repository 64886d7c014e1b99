/*
 * Registers one dialog config with a message and a positive button under this class's canonical
 * name when the class is first initialized.
 */
package net.brasaro.android.ui.dialog;

import net.brasaro.android.R;

public class FacebookConflictDialogs {

    public static final String tag;

    static {
        final String name = FacebookConflictDialogs.class.getCanonicalName();
        tag = name;

        // Reading tag from another class runs this block and therefore the registration.
        final DialogConfig.Builder config = new DialogConfig.Builder().setTag(tag);
        config.messageRes = R.string.screen_facebook_login_dialog_error_conflict;
        config.positiveRes = R.string.screen_register_dialog_success_positive;
        DialogRegistry.register(tag, config.build());
    }
}
