/*
 * Dialog listener that shows the date picker settings row again on cancel and, when the dialog is
 * built, asks the model to add a cancel button for the given which value.
 */
package unnamed;

import android.app.AlertDialog;

import net.brasaro.android.R;

public final class DatePickerSettingsEnabler implements DialogListener {
    private final DatePickerSettingsModel binder;

    public DatePickerSettingsEnabler(DatePickerSettingsModel binder) { this.binder = binder; }

    @Override
    public void onCancel() {
        binder.showRow(R.id.settings_item_date_picker);
    }

    @Override
    public void onBuild(AlertDialog.Builder builder, int which) {
        binder.addCancelButton(builder, which);
    }
}
