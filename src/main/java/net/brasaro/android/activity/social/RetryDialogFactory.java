/*
 * Gives the social logout dialog a positive button that calls the presenter's onLogout. Every
 * other tag, compared by reference, gets DialogActions.EMPTY.
 */
package net.brasaro.android.activity.social;

import android.content.DialogInterface;

import net.brasaro.android.api.delegates.Func0;
import net.brasaro.android.ui.dialog.DialogActions;
import net.brasaro.android.ui.dialog.DialogProvider;
import net.brasaro.android.ui.dialog.SocialLogoutDialog;

import unnamed.ManageAccountPresenter;

public final class RetryDialogFactory implements DialogProvider {
    final ManageAccountPresenter presenter;

    public RetryDialogFactory(ManageAccountPresenter presenter) {

        this.presenter = presenter;
    }

    @Override
    public final DialogActions provide(Object tag) {
        if (tag == SocialLogoutDialog.dialogTag) {
            // The anonymous Func0 is created and called at once, so each provide call builds a
            // fresh DialogActions, exactly as inline building would.
            return new Func0<DialogActions>() {
                @Override
                public DialogActions call() {
                    return new DialogActions.Builder().setPositiveListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            presenter.onLogout();
                        }
                    }).build();
                }
            }.call();
        } else {
            return DialogActions.EMPTY;
        }
    }
}
