package net.brasaro.android.ui.dialog;

/**
 * Kind of dialog a DialogConfig describes.
 */
enum DialogType {
    /**
     * Progress spinner showing a message
     */
    SPINNER,
    /**
     * Alert dialog with a message and buttons
     */
    ALERT,
    /**
     * Spinner without title or message
     */
    SPINNER_EMPTY,
    /**
     * Fragment that can't be force closed by the user
     */
    NOT_CANCELLABLE,
    /**
     * Alert dialog showing a single injected string
     */
    SINGLE_INJECTED_STRING
}
