/*
 * Registers an untitled alert config that asks the user to confirm logging out, with a positive
 * button and a negative button, under this class's canonical name on first class initialisation.
 */
package net.brasaro.android.ui.dialog;

import net.brasaro.android.R;

public class SocialLogoutDialog {

    public static final String dialogTag = SocialLogoutDialog.class.getCanonicalName();

    static {
        DialogConfig.Builder builder = new DialogConfig.Builder().setTag(dialogTag);
        builder.messageRes = R.string.dialog_social_logout_message;
        builder.positiveRes = R.string.dialog_social_logout_positive;
        builder.negativeRes = R.string.dialog_social_logout_negative;

        DialogRegistry.register(dialogTag, builder.build());
    }

}
