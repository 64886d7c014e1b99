package unnamed;

/**
 * What a provider sign-in shows: progress, the result dialogs by slot, and the closing toast.
 */
public interface AuthContext {
    /**
     * SignInProvider.login calls this before it checks for a host.
     */
    void showPrimaryAction();

    void hidePrimaryAction();

    void finishActivity();

    void onError(String error);

    void showSecondaryAction();

    void showQuaternaryAction();

    void showQuinaryAction();

    void showSenaryAction();

    void showSeptenaryAction();

    void showOctonaryAction();

    void showNonaryAction();

    void onEmailChanged(String email);

    void onResendEmailSuccess();
}
