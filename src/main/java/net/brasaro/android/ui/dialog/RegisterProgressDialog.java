/*
 * Registers a spinner config showing the registration progress message under this class's
 * canonical name when the class is first initialised.
 */
package net.brasaro.android.ui.dialog;

import net.brasaro.android.R;

public class RegisterProgressDialog {

    public static final String dialogTag = RegisterProgressDialog.class.getCanonicalName();

    static {
        DialogConfig.Builder builder = new DialogConfig.Builder().setTag(dialogTag).spinner();
        builder.messageRes = R.string.screen_register_dialog_progress;

        DialogRegistry.register(dialogTag, builder.build());
    }

}
