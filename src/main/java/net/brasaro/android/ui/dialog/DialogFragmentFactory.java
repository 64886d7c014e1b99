/*
 * Supplies new ConfigurableDialogFragment instances to the presenter whenever a dialog must be
 * created.
 */
package net.brasaro.android.ui.dialog;

public interface DialogFragmentFactory {
    ConfigurableDialogFragment create();
}
