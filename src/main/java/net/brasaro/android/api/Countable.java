/*
 * Anything that can report a count of its items as an int.
 */
package net.brasaro.android.api;

public interface Countable {
    int count();
}
