package net.brasaro.android.ui.dialog;

/**
 * Notified when a dialog is confirmed or dismissed, together with its data.
 */
public interface DialogPresenter {

    void onConfirm(Object data);

    void onDismiss(Object data);

}
