package net.brasaro.social;

/**
 * Event about logout - enum containing causes of logout.
 */
public enum LogoutCause {
    /**
     * Logout occurred due to user logging out.
     */
    DUE_TO_USER,
    /**
     * Logout occurred due to an error.
     */
    DUE_TO_ERROR,
}
