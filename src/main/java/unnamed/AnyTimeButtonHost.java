package unnamed;

/**
 * A screen with an "any time" button.
 */
public interface AnyTimeButtonHost {
    /**
     * Read by AnyTimeButtonController.update to choose the button state.
     */
    boolean isAnyDurationSelected();

    void enableAnyTimeButton();

    void disableAnyTimeButton();

    void makeAnyTimeButtonFocusable();

    void makeAnyTimeButtonUnfocusable();
}
