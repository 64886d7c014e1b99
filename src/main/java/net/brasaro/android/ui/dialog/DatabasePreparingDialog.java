/*
 * Registers a spinner config that has only the database-preparing message, with no title or
 * buttons, under this class's canonical name on first class initialisation.
 */
package net.brasaro.android.ui.dialog;

import net.brasaro.android.R;

public class DatabasePreparingDialog {

    public static final String dialogTag = DatabasePreparingDialog.class.getCanonicalName();

    static {
        DialogConfig.Builder builder = new DialogConfig.Builder().setTag(dialogTag);
        builder.messageRes = R.string.database_preparing;

        DialogRegistry.register(dialogTag, builder.spinner().build());
    }

}
