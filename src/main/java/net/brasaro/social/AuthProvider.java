/*
 * Supplies the current LoginState, which LoginTask reads before each import.
 */
package net.brasaro.social;

interface AuthProvider {
    LoginState getAuthState();
}
