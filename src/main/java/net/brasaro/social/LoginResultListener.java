package net.brasaro.social;

/**
 * Receives the outcome of AuthService.login.
 */
interface LoginResultListener {
	/**
	 * Called with the result of a login request.
	 */
	void onLoginResult(LoginResult result);

}
