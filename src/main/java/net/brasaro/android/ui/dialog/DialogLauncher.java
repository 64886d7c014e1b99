/*
 * Shows a fixed message-only dialog fragment in the given activity, using its support fragment
 * manager.
 */
package net.brasaro.android.ui.dialog;

import net.brasaro.android.activity.SkyscannerFragmentActivity;

public final class DialogLauncher {
    public DialogLauncher(final SkyscannerFragmentActivity activity) { this.activity = activity; }

    public final void show() {
        // Each call creates a new instance and adds it under the tag "dialog".
        XiaomiMiboxDialogFragment f = new XiaomiMiboxDialogFragment();
        f.show(activity.getSupportFragmentManager(), "dialog");
    }

    private SkyscannerFragmentActivity activity;
}
