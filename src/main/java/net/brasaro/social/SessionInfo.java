/*
 * Read-only view of login status, user id, e-mail and social network.
 */
package net.brasaro.social;

public interface SessionInfo {
    boolean isLoggedIn();

    String getUserId();

    String getEmail();

    String getSocialNetwork();
}
