/*
 * Dialog listener whose cancel hides the date picker settings row.
 */
package unnamed;

import android.app.AlertDialog;

import net.brasaro.android.R;

public final class DatePickerSettingsDisabler implements DialogListener {
    private final DatePickerSettingsModel binder;

    public DatePickerSettingsDisabler(DatePickerSettingsModel binder) { this.binder = binder; }

    @Override
    public void onCancel() {
        binder.hideRow(R.id.settings_item_date_picker);
    }

    @Override
    public void onBuild(AlertDialog.Builder builder, int which) {}
}
