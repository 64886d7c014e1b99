/*
 * Immutable event describing a dialog button press. The private constructor leaves positive and
 * negative as the only factories, each fixing the click type, while the value and Func0 listener
 * are stored as given for subscribers to read.
 */
package net.brasaro.android.events;

import android.content.DialogInterface;

import net.brasaro.android.api.delegates.Func0;

public class DialogClickEvent {

    public final Object value;
    public final DialogOnClickType clickType;
    public final Func0<DialogInterface> listener;

    private DialogClickEvent(Object value, DialogOnClickType clickType, Func0<DialogInterface> listener) {
        this.value = value;
        this.clickType = clickType;
        this.listener = listener;
    }

    public static DialogClickEvent positive(Object value, Func0<DialogInterface> listener) {
        return new DialogClickEvent(value, DialogOnClickType.POSITIVE, listener);
    }

    public static DialogClickEvent negative(Object value, Func0<DialogInterface> listener) {
        return new DialogClickEvent(value, DialogOnClickType.NEGATIVE, listener);
    }

}
