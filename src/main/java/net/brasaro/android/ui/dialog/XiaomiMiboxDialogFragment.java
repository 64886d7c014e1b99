/*
 * Builds a standalone alert dialog whose only content is a padded text message and whose single
 * button has no listener. It is created by DialogLauncher, outside the registry and the event bus.
 */
package net.brasaro.android.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.TextView;

import net.brasaro.android.R;
import unnamed.AdEligibility;

public final class XiaomiMiboxDialogFragment extends DialogFragment {
    @Override
    public final Dialog onCreateDialog(final Bundle savedInstanceState) {
        // The same padding value is applied to all four sides of the message.
        final int padding = AdEligibility.paddingFor(8, getActivity());

        TextView message = new TextView(getActivity());
        message.setText(R.string.dialog_xiaomi_miboxone_message);
        message.setPadding(padding, padding, padding, padding);

        // A null listener means the button only closes the dialog.
        return new AlertDialog.Builder(getActivity())
                .setView(message)
                .setNegativeButton(R.string.favouritesearches_dialog_delete_ok, null)
                .create();
    }
}
