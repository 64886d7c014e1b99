/*
 * Lists registration outcomes: None, connection, password and email failures, existing users, bad
 * requests, server errors, Unrecognised.
 */
package net.brasaro.social.errors;

public enum AuthenticationRegistrationError {
    None,
    NoConnection,
    PasswordMismatch,
    InvalidEmail,
    PasswordTooShort,
    InvalidPassword,
    UnconfirmedEmail,
    UserAlreadyExists,
    BadRequestPleaseTryAgain,
    ServerError,
    Unrecognised,
}
