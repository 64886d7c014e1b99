/*
 * Builds button actions for exactly one dialog tag: the unconfirmed-email dialog gets a positive
 * button that calls the listener's onConfirm and a negative button that calls onCancel. Any other
 * tag gets the shared DialogActions.EMPTY.
 */
package net.brasaro.android.activity.social;

import android.content.DialogInterface;

import net.brasaro.android.ui.dialog.DialogActions;
import net.brasaro.android.ui.dialog.DialogProvider;
import net.brasaro.android.ui.dialog.LoginUnconfirmedEmailDialog;

public final class ConfirmDialogFactory implements DialogProvider {
    private final DialogActionListener presenter;

    public ConfirmDialogFactory(DialogActionListener presenter) {
        this.presenter = presenter;
    }

    @Override
    public final DialogActions provide(Object tag) {
        // Compared by reference, so only the very object held in dialogTag matches; an equal but
        // distinct tag object falls through to EMPTY.
        if (tag == LoginUnconfirmedEmailDialog.dialogTag) {
            return new DialogActions.Builder().setPositiveListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    presenter.onConfirm();
                }
            }).setNegativeListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    presenter.onCancel();
                }
            }).build();
        } else return DialogActions.EMPTY;
    }
}
