package net.brasaro.android.ui.dialog;

import net.brasaro.android.R;

/**
 * An error the screen cannot go on after. It cannot be cancelled and shows a single OK.
 */
public class FatalErrorDialog {

    public static final String tag = FatalErrorDialog.class.getCanonicalName();

    static {
        DialogConfig.Builder builder = new DialogConfig.Builder().setTag(tag);
        builder.titleRes = R.string.application_servererror_title;
        builder.messageRes = R.string.application_servererror_message;
        builder.positiveRes = R.string.journeyresult_invalid_ok;

        // Only loading this class runs the registration; until then the registry has no entry
        // under this tag.
        DialogRegistry.register(tag, builder.notCancellable().build());
    }

}
