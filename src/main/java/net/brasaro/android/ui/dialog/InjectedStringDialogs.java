/*
 * Registers three SINGLE_INJECTED_STRING configs under the canonical name plus the suffix F, G or
 * W. Each one has only a try-again positive button.
 */
package net.brasaro.android.ui.dialog;

import net.brasaro.android.R;

public class InjectedStringDialogs {

    public static final String tagF = InjectedStringDialogs.class.getCanonicalName() + "F";
    public static final String tagG = InjectedStringDialogs.class.getCanonicalName() + "G";
    public static final String tagW = InjectedStringDialogs.class.getCanonicalName() + "W";

    static {
        registerDialog(tagF);
        registerDialog(tagG);
        registerDialog(tagW);
    }

    private static void registerDialog(final String tag) {
        DialogConfig.Builder builder = new DialogConfig.Builder().setTag(tag);
        // No message or title id is set here, so both stay at -1 and only the type and the button
        // are given.
        builder.type = DialogType.SINGLE_INJECTED_STRING;
        builder.positiveRes = R.string.screen_login_dialog_error_button_try_again;

        DialogRegistry.register(tag, builder.build());
    }

}
