/*
 * Immutable pairing of a text value with a login error, both set at construction.
 */
package net.brasaro.social;

import net.brasaro.social.errors.AuthenticationLoginError;

final class LoginErrorPair {
	public final String text;
	public final AuthenticationLoginError error;
	
	public LoginErrorPair(final String text, final AuthenticationLoginError error) {
		this.text = text;
		this.error = error;
	}
}
