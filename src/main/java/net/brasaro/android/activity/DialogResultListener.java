/*
 * Interface whose single method is handed a DialogProvider.
 */
package net.brasaro.android.activity;

import net.brasaro.android.ui.dialog.DialogProvider;

public interface DialogResultListener {
    void onDialogResult(DialogProvider dialogProvider);
}
