package net.brasaro.android.ui.dialog;

/**
 * Shows and dismisses the registered dialogs, keyed by their tags.
 */
public interface DialogPresenter {

    void show(Object type);

    void dismiss(Object type);

}
