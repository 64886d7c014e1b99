/*
 * Pairs an HTTP response with the login error from the auth state used to send it. A null response
 * means the request produced none.
 */
package net.brasaro.social;

import net.brasaro.social.errors.AuthenticationLoginError;

import org.apache.http.HttpResponse;

final class ApiResponse {
	public final HttpResponse response;
	public final AuthenticationLoginError error;
	
	public ApiResponse(final HttpResponse response, final AuthenticationLoginError error) {
		this.response = response;
		this.error = error;
	}
	
	/**
	 * Shared result for requests that failed outright: no response and an Unrecognised login
	 * error.
	 */
	public static final ApiResponse unrecognised = new ApiResponse(null, AuthenticationLoginError.Unrecognised);
}
