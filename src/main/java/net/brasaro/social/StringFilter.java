/*
 * Declares a test that accepts or rejects a given string.
 */
package net.brasaro.social;

interface StringFilter {
    boolean accept(String target);
}
