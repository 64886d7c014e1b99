/*
 * Immutable pair of session token and login error. Two states are equal when their errors are the
 * same and their sessions are equal or both null.
 */
package net.brasaro.social;

import net.brasaro.social.errors.AuthenticationLoginError;

/* package */ final class LoginState
{
	public final TimedToken session;
	public final AuthenticationLoginError error;

	public LoginState(TimedToken session, AuthenticationLoginError error)
	{
		this.session = session;
		this.error = error;
	}

	@Override
	public final boolean equals(Object o)
	{
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		LoginState that = (LoginState) o;

		if (error != that.error) return false;
		if (session != null ? !session.equals(that.session) : that.session != null) return false;

		return true;
	}

	@Override
	public final int hashCode()
	{
		int result = session != null ? session.hashCode() : 0;
		// Standard 31-multiplier combination; a null field contributes 0.
		result = 31 * result + (error != null ? error.hashCode() : 0);
		return result;
	}
}
