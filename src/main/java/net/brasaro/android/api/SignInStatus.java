/*
 * Reports whether a user is signed in and whether social sign-in is available.
 */
package net.brasaro.android.api;

public interface SignInStatus {
    boolean isLoggedIn();
    boolean isSocialEnabled();
}
