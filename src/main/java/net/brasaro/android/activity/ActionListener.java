/*
 * Callback interface with a single no-argument method, onAction.
 */
package net.brasaro.android.activity;

public interface ActionListener {
    void onAction();
}
