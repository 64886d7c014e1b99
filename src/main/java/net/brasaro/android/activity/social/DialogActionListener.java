/*
 * Callback pair that ConfirmDialogFactory invokes from a dialog's positive and negative buttons.
 */
package net.brasaro.android.activity.social;

public interface DialogActionListener {
    void onConfirm();

    void onCancel();
}
