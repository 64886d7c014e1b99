package unnamed;

/**
 * Told when the verified user was the one logged in, and was logged out.
 */
public interface VerificationView {
    /**
     * Same shape as VerificationListener, used for the logged-out case.
     */
    void onVerified(String userId);
}
