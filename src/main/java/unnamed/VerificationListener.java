package unnamed;

/**
 * Told the id of a user whose e-mail was verified.
 */
public interface VerificationListener {
    /**
     * userId is the verified user's, who need not be the one logged in.
     */
    void onVerified(String userId);
}
