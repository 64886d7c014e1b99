/*
 * Single-method contract through which callers ask whether something is currently enabled.
 */
package net.brasaro.android.ui;

public interface BooleanProvider {
    boolean isEnabled();
}
