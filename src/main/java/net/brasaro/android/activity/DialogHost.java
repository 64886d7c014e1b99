/*
 * Interface for objects that hand out their DialogPresenter through getDialogs.
 */
package net.brasaro.android.activity;

import net.brasaro.android.ui.dialog.DialogPresenter;

public interface DialogHost {
    DialogPresenter getDialogs();
}
