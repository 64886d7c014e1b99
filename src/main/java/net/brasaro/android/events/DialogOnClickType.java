package net.brasaro.android.events;

/**
 * Enum to define the type of click which should occur on a dialog.
 * This can then be used in the event generic Dialog Event.
 * @see DialogClickEvent
 */
public enum DialogOnClickType {
    /**
     * Confirming choice on the dialog.
     */
    POSITIVE,
    NEGATIVE
}
