/*
 * Callback that receives credentials together with their authentication response.
 */
package net.brasaro.social;

interface AuthCallback
{
	void signIn(LoginCredentials credentials, AuthResponse response);
}
