package net.brasaro.social;

/**
 * Listen for logout events.
 *
 */
public interface LogoutListener {

    /**
     * An event called when logout occurs.
     *
     * @param email email of user who logged out
     * @param cause cause of this logout
     */
    void onLogout(final String email, final LogoutCause cause);

}
