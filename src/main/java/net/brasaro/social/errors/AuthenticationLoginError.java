/*
 * Lists the outcomes a login attempt can report, from None through specific failures to
 * Unrecognised.
 */
package net.brasaro.social.errors;

public enum AuthenticationLoginError {
    None,
    NoConnection,
    InvalidEmail,
    InvalidCredentials,
    Blocked,
    EmailNotYetVerified,
    ServerError,
    Conflict,
    RegisteredValidEmail,
    EmailSent,

    Unrecognised,



}
