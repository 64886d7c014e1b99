/*
 * Dials a phone number; ContextDialer implements it with an ACTION_DIAL intent.
 */
package net.brasaro.android.utility;

public interface Dialer {
    void dial(String number);
}
