/*
 * Single-method contract for objects that can be asked to refresh.
 */
package net.brasaro.android.ui;

public interface Refreshable {
    void refresh();
}
