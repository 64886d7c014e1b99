package unnamed;

/**
 * Called by the spinner date picker once its views, and then its menu view, exist.
 */
public interface DatePickerSpinnerCallbacks {
    /**
     * Called first, once the picker's views exist.
     */
    void showSpinnerPicker();

    /**
     * Called after the menu view exists.
     */
    void showPickerButton();
}
