package unnamed;

import net.brasaro.android.ui.dialog.DialogPresenter;
import net.brasaro.android.ui.dialog.NoAuthDialog;
import net.brasaro.social.LogoutCause;
import net.brasaro.social.LogoutListener;

/**
 * Tells the user on the current screen when the account was signed out by an error.
 */
public final class DialogLoginListener implements LogoutListener {

    private final DialogPresenter dialogs;

    public DialogLoginListener(DialogPresenter dialogs) {
        this.dialogs = dialogs;
    }

    @Override
    public final void onLogout(String email, LogoutCause cause) {
        // Any other cause signs out silently; only DUE_TO_ERROR shows the no-auth dialog, looked
        // up by its tag.
        if (cause == LogoutCause.DUE_TO_ERROR) {
            dialogs.show(NoAuthDialog.dialogTag);
        }
    }
}
