/*
 * Lists download outcomes: None, no connection, server error, not logged in, Unrecognised.
 */
package net.brasaro.social.errors;

public enum OrchestrationDownloadError {
    None,
    NoConnection,
    ServerError,
    NotLoggedIn,
    Unrecognised
}
