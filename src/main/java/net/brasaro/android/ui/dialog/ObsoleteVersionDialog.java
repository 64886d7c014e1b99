/*
 * Registers a non-cancellable config with the obsolete-version title, the obsolete-version message
 * and an OK button under this class's canonical name when the class is first initialised.
 */
package net.brasaro.android.ui.dialog;

import net.brasaro.android.R;

public class ObsoleteVersionDialog {

    public static final String dialogTag = ObsoleteVersionDialog.class.getCanonicalName();

    static {
        DialogConfig.Builder builder = new DialogConfig.Builder().setTag(dialogTag);
        builder.titleRes = R.string.application_obsoleteversion_title;
        builder.messageRes = R.string.application_obsoleteversion_message;
        builder.positiveRes = R.string.journeyresult_invalid_ok;

        DialogRegistry.register(dialogTag, builder.notCancellable().build());
    }

}
