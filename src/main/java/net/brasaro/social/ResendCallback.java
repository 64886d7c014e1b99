/*
 * Receives the result of a request to resend the confirmation email.
 */
package net.brasaro.social;

interface ResendCallback {
    void onResendResult(ResendEmailResult result);
}
