/*
 * Immutable login outcome holding one login error, created only through the static factories, one
 * per error. Two results are equal when their errors match, which lets callers detect success by
 * comparing with none(). The hash follows the error.
 */
package net.brasaro.social;

import net.brasaro.social.errors.AuthenticationLoginError;

final class LoginResult {
	public final AuthenticationLoginError error;
	
	private LoginResult(final AuthenticationLoginError error) {
		this.error = error;
	}
	
	/**
	 * Each call builds a new instance, so compare results with equals, not ==.
	 */
	public static LoginResult none() {
		return new LoginResult(AuthenticationLoginError.None);
	}
	
	public static LoginResult emailSent() {
		return new LoginResult(AuthenticationLoginError.EmailSent);
	}
	
	public static LoginResult invalidCredentials() {
		return new LoginResult(AuthenticationLoginError.InvalidCredentials);
	}
	
	public static LoginResult unrecognised() {
		return new LoginResult(AuthenticationLoginError.Unrecognised);
	}
	
	public static LoginResult emailNotYetVerified() {
		return new LoginResult(AuthenticationLoginError.EmailNotYetVerified);
	}
	
	public static LoginResult blocked() {
		return new LoginResult(AuthenticationLoginError.Blocked);
	}
	
	public static LoginResult serverError() {
		return new LoginResult(AuthenticationLoginError.ServerError);
	}
	
	public static LoginResult invalidEmail() {
		return new LoginResult(AuthenticationLoginError.InvalidEmail);
	}
	
	public static LoginResult conflict() {
		return new LoginResult(AuthenticationLoginError.Conflict);
	}
	
	public static LoginResult noConnection() {
		return new LoginResult(AuthenticationLoginError.NoConnection);
	}

	@Override
	final public String toString() {
		return "net.brasaro.social.authentication.LoginResult{" +
				"status=" + error +
				'}';
	}

	@Override
	final public boolean equals(final Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		final LoginResult result = (LoginResult) o;

		if (error != result.error) return false;

		return true;
	}

	@Override
	final public int hashCode() {
		return error.hashCode();
	}
}
