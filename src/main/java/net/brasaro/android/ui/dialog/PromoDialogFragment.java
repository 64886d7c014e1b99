package net.brasaro.android.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import net.brasaro.android.R;

/**
 * Standalone promotion dialog with one message and a close button, not registry driven.
 */
public final class PromoDialogFragment extends DialogFragment {
    @Override
    public final Dialog onCreateDialog(final Bundle savedInstanceState) {
        // The close button is a negative button with a null listener, so tapping it only dismisses
        // the dialog. The text comes from fixed resources, so no arguments are needed.
        return new AlertDialog.Builder(getActivity())
                .setMessage(R.string.dialog_promo_message)
                .setNegativeButton(R.string.favouritesearches_dialog_delete_ok, null)
                .create();
    }
}
