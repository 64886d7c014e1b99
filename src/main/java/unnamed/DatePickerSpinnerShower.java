/*
 * Spinner callbacks that turn on day and month flexibility on the spinner picker view and show the
 * picker button menu item; this is the counterpart of DatePickerSpinnerHider.
 */
package unnamed;

import net.brasaro.android.R;

public final class DatePickerSpinnerShower implements DatePickerSpinnerCallbacks {
    private final DatePickerSpinnerModel model;

    public DatePickerSpinnerShower(DatePickerSpinnerModel model) { this.model = model; }

    @Override
    public void showSpinnerPicker() {
        // Day flexibility first, then month flexibility, on the same view id.
        model.enableDayFlexibility(R.id.date_picker_spinner_picker);
        model.enableMonthFlexibility(R.id.date_picker_spinner_picker);
    }

    @Override
    public void showPickerButton() { model.showMenuItem(R.id.menu_view_date_picker_button_3); }
}
