/*
 * What the search presenter calls on the form: date texts or their any-day form, the state of the
 * return date and swap button, the date picker activity, and the QR code with focus on the origin.
 */
package unnamed;

/**
 * The search form as its presenter sees it.
 */
public interface SearchFormView {
    void addInfoMenuHandler();

    Class getCalendarActivityClass();

    Class getSpinnerActivityClass();

    boolean isCalendarPicker();

    void updateDepartDateText();

    void updateReturnDateText();

    void updateDepartDateAnyday();

    void updateReturnDateAnyday();

    boolean isReturnToggleChecked();

    void enableReturnDate();

    void disableReturnDate();

    void clearReturnDateText();

    void setReturnDateFocusable();

    void setReturnDateNotFocusable();

    void enableSwapButton();

    void disableSwapButton();

    void setSwapFocusable();

    void setSwapNotFocusable();

    boolean isAnywhereDestination();

    void inflateQrCode();

    void requestFocusOnFrom();
}
