package unnamed;

import net.brasaro.android.R;

/**
 * Shows and enables the spinner picker, and shows the picker button.
 */
public final class DatePickerSpinnerShower implements DatePickerSpinnerCallbacks {
    private final DatePickerSpinnerModel model;

    public DatePickerSpinnerShower(DatePickerSpinnerModel model) { this.model = model; }

    @Override
    public void showSpinnerPicker() {
        // Shown first, then enabled, on the same view id.
        model.showSpinnerView(R.id.date_picker_spinner_picker);
        model.enableSpinnerView(R.id.date_picker_spinner_picker);
    }

    @Override
    public void showPickerButton() { model.showPickerButtonView(R.id.menu_view_date_picker_button_3); }
}
