/*
 * Immutable registration outcome holding one status, created through static factories that each
 * fix a status. Equality and hash depend only on the status, so results from separate factory
 * calls are equal when their statuses match.
 */
package net.brasaro.social;

final class RegistrationResult {
	public final Status status;

	private RegistrationResult(final Status status) {
		this.status = status;
	}

	/**
	 * Every factory call returns a new instance.
	 */
	public static RegistrationResult success() {
		return new RegistrationResult(Status.Success);
	}

	public static RegistrationResult unconfirmedRegistration() {
		return new RegistrationResult(Status.UnconfirmedRegistration);
	}

	public static RegistrationResult badRequest() {
		return new RegistrationResult(Status.BadRequest);
	}

	public static RegistrationResult alreadyRegistered() {
		return new RegistrationResult(Status.AlreadyRegistered);
	}

	public static RegistrationResult serverError() {
		return new RegistrationResult(Status.ServerError);
	}

	public static RegistrationResult unspecifiedFailure() {
		return new RegistrationResult(Status.UnspecifiedFailure);
	}

    public static RegistrationResult noConnection() {
        return new RegistrationResult(Status.NoConnection);
    }

	public enum Status {
		Success, UnconfirmedRegistration, UnspecifiedFailure, AlreadyRegistered, ServerError, BadRequest, InvalidEmail, PasswordTooShort, PasswordContainsUserName, NoConnection, NonMatchingPasswords,
	}

	@Override
	final public String toString() {
		return "net.brasaro.social.authentication.LoginResult{" + "status=" + status + '}';
	}

	@Override
	final public boolean equals(final Object o) {
		if (this == o) {
			return true;
		}
		if (o == null || getClass() != o.getClass()) {
			return false;
		}

		final RegistrationResult result = (RegistrationResult) o;

		if (status != result.status) {
			return false;
		}

		return true;
	}

	@Override
	final public int hashCode() {
		return status.hashCode();
	}
}
