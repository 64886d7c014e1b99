package unnamed;

/**
 * What the e-mail screen reports to its presenter.
 */
public interface EmailActions {
    /**
     * Called with the full text after each change.
     */
    void onEmailChanged(String text);

    void onContinue();

    void onResendClicked();

    void onRetry();

    void onClose();
}
