/*
 * Turns an encoded input string into its decoded text.
 */
package net.brasaro.social;

interface Decryptor {
    String decrypt(String input);
}
