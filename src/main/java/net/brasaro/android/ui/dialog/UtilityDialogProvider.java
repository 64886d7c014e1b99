/*
 * DialogProvider that gives the exit dialog a positive action which finishes through the
 * navigator, and no actions to any other dialog.
 */
package net.brasaro.android.ui.dialog;

import android.content.DialogInterface;

import net.brasaro.android.utility.ActivityNavigator;

public final class UtilityDialogProvider implements DialogProvider {
    public UtilityDialogProvider(final ActivityNavigator utility) {
        this.utility = utility;
    }

    @Override
    public final DialogActions provide(final Object type) {
        // Keys are compared with ==, so the caller must pass this same tag String object; an equal
        // but distinct string gets EMPTY. Reading the tag also initializes its class and registers
        // its config.
        if (type == XiaomiExitDialogs.tag) {
            return new DialogActions.Builder().setPositiveListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(final DialogInterface dialog, final int which) {
                    utility.finish();
                }
            }).build();
        }
        // Every other key, including null, gets the shared actions with null listeners and items.
        return DialogActions.EMPTY;
    }

    private ActivityNavigator utility;
}
