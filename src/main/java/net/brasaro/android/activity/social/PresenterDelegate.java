package net.brasaro.android.activity.social;

import unnamed.EmailActions;
import unnamed.SocialRegisterCallbacks;

/**
 * Hands the register dialogs' buttons on to the e-mail screen's presenter. Both ways out of the
 * flow close the screen, which leaves the user on the search screen.
 */
final class PresenterDelegate implements SocialRegisterCallbacks {
    private final EmailActions presenter;

    PresenterDelegate(EmailActions presenter) {
        this.presenter = presenter;
    }

    @Override
    public void close() {
        // The dialog's close and open-search buttons both end up in onClose, so there is a single
        // exit path.
        presenter.onClose();
    }

    @Override
    public void openSearch() {
        // Same call as close; the presenter decides where the user lands.
        presenter.onClose();
    }

    @Override
    public void retry() {
        presenter.onRetry();
    }
}
