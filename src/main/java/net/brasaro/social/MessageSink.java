/*
 * Displays a message string to the user.
 */
package net.brasaro.social;

interface MessageSink {
    void showMessage(String s);
}
