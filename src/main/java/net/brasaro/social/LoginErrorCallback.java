/*
 * Receives the text and error pair produced by an auth service query.
 */
package net.brasaro.social;

interface LoginErrorCallback
{
	void onResult(LoginErrorPair data);
}
