package unnamed;

/**
 * The spinner date picker screen: the day and month flexibility of its picker and its menu items.
 */
public interface DatePickerSpinnerModel {
    /**
     * Each enable has a matching disable for the same layout id.
     */
    void enableDayFlexibility(int layoutInt);

    void disableDayFlexibility(int layoutInt);

    void enableMonthFlexibility(int layoutInt);

    void disableMonthFlexibility(int layoutInt);

    void showMenuItem(int itemId);

    void hideMenuItem(int itemId);
}
