package net.brasaro.social;

import unnamed.VerificationListener;
import unnamed.VerificationView;

/*
 * When the received user id matches the stored verified user id,
 * the current user is logged out and the listener is notified.
 */
public final class VerifiedUserListener implements VerificationListener {
    private VerificationView listener;
    private AuthService authService;

    public VerifiedUserListener(VerificationView listener, AuthService authService) {
        this.listener = listener;
        this.authService = authService;
    }

    @Override
    public final void onVerified(String userId) {
        // userId must not be null. An id that differs from the current user is ignored, and the
        // view is not notified.
        if (userId.equals(authService.getUserId())) {
            // Logout happens before the view is notified.
            authService.logout();
            listener.onVerified(userId);
        }
    }
}
