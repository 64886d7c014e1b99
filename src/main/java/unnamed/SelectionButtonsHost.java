package unnamed;

/**
 * A list screen with "select all" and "deselect all" buttons.
 */
public interface SelectionButtonsHost {
    /**
     * Read by SelectionButtonsController on every update to decide which of the two buttons to
     * switch off.
     */
    boolean isAllChecked();

    boolean isNoneChecked();

    void enableSelectAllButton();

    void disableSelectAllButton();

    void makeSelectAllButtonFocusable();

    void makeSelectAllButtonUnfocusable();

    void enableDeselectAllButton();

    void disableDeselectAllButton();

    void makeDeselectAllButtonFocusable();

    void makeDeselectAllButtonUnfocusable();
}
