package unnamed;

/**
 * Shows a dialog on behalf of a screen.
 */
public interface DialogHost {
    /**
     * The interface has no way to hide the dialog it shows.
     */
    void showProgressDialog();
}
