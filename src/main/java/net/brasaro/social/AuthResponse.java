package net.brasaro.social;

/**
 * Receives the result of a registration attempt.
 */
interface AuthResponse {
    /**
     * Receives the outcome that HttpAuthCallback maps from the HTTP status or from a failed
     * request.
     */
    void onRegistrationResult(RegistrationResult result);
}
