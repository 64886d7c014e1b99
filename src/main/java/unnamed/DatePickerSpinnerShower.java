package unnamed;

import net.brasaro.android.AppResources;

/**
 * Shows and enables the spinner picker, and shows the picker button.
 */
public final class DatePickerSpinnerShower implements DatePickerSpinnerCallbacks {
    private final DatePickerSpinnerModel model;

    public DatePickerSpinnerShower(DatePickerSpinnerModel model) { this.model = model; }

    @Override
    public void showSpinnerPicker() {
        // Shown first, then enabled, on the same view id.
        model.showSpinnerView(AppResources.id.date_picker_spinner_picker);
        model.enableSpinnerView(AppResources.id.date_picker_spinner_picker);
    }

    @Override
    public void showPickerButton() { model.showPickerButtonView(AppResources.id.menu_view_date_picker_button_3); }
}
