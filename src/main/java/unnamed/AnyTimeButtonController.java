package unnamed;

/**
 * Turns the "any time" button off while any duration is already selected, and on otherwise.
 */
public final class AnyTimeButtonController {
    private final AnyTimeButtonHost host;

    public AnyTimeButtonController(AnyTimeButtonHost host) {
        this.host = host;
    }

    public final void update() {
        // Enabled state and focusability change together in both branches. Call update again after
        // each duration change, because the button does not update itself.
        if (host.isAnyDurationSelected()) {
            host.disableAnyTimeButton();
            host.makeAnyTimeButtonUnfocusable();
        } else {
            host.enableAnyTimeButton();
            host.makeAnyTimeButtonFocusable();
        }
    }
}
