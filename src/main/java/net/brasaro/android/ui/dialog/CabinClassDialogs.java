/*
 * Registers one dialog config, with title, message and two button labels, when the class is first
 * initialized.
 */
package net.brasaro.android.ui.dialog;

import net.brasaro.android.R;

public class CabinClassDialogs {

    /**
     * Used both as the dialog's tag and as its registry key.
     */
    public static final String className = CabinClassDialogs.class.getCanonicalName();

    static {
        DialogConfig.Builder builder = new DialogConfig.Builder().setTag(className);
        builder.titleRes = R.string.searchresults_cabinClass_changeAlert_title;
        builder.messageRes = R.string.searchresults_cabinClass_changeAlert_text;
        builder.positiveRes = R.string.activity_itinerary_chartview_not_available_ok;
        builder.negativeRes = R.string.journey_cancel;
        DialogRegistry.register(className, builder.build());
    }
}
