package net.brasaro.android.ui.dialog;

/**
 * Maps a dialog key to the DialogActions for that dialog; the presenter calls it each time a
 * dialog is shown.
 */
public interface DialogProvider {
    DialogActions provide(final Object type);
}
