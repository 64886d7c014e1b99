/*
 * Registers a SPINNER_EMPTY config, with every resource id left at -1, under this class's
 * canonical name on first class initialisation.
 */
package net.brasaro.android.ui.dialog;

public class EmptySpinnerDialog {

    public static final String dialogTag = EmptySpinnerDialog.class.getCanonicalName();

    static {
        DialogConfig.Builder builder = new DialogConfig.Builder().setTag(dialogTag);
        builder.type = DialogType.SPINNER_EMPTY;

        DialogRegistry.register(dialogTag, builder.build());
    }

}
