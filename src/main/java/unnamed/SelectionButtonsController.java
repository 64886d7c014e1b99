/*
 * Sets whether the select-all and deselect-all buttons are enabled and focusable, from the host's
 * checked state.
 */
package unnamed;

/**
 * "Select all" is off when all items are checked, "deselect all" when none is.
 */
public final class SelectionButtonsController {
    private final SelectionButtonsHost host;

    public SelectionButtonsController(SelectionButtonsHost host) {
        this.host = host;
    }

    /**
     * Each button is decided on its own. If the host reports both all and none checked, both
     * buttons end up disabled and unfocusable; when only some items are checked, both stay usable.
     */
    public final void update() {
        if (host.isAllChecked()) {
            host.disableSelectAllButton();
            host.makeSelectAllButtonUnfocusable();
        } else {
            host.enableSelectAllButton();
            host.makeSelectAllButtonFocusable();
        }
        if (host.isNoneChecked()) {
            host.disableDeselectAllButton();
            host.makeDeselectAllButtonUnfocusable();
        } else {
            host.enableDeselectAllButton();
            host.makeDeselectAllButtonFocusable();
        }
    }
}
