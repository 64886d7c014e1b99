/*
 * Routes dialog button clicks to the actions of the first registered provider that knows the
 * clicked dialog's key. The dispatcher is itself a provider, so lookups and click handling share
 * one ordered search over the listeners added through addListener.
 */
package net.brasaro.android.ui.dialog;

import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.List;

import net.brasaro.android.events.DialogClickEvent;
import net.brasaro.android.events.DialogOnClickType;
import net.brasaro.android.events.EventSubscriber;

public final class DialogEventDispatcher implements EventSubscriber, DialogProvider {

    private final List<DialogProvider> listeners = new ArrayList<DialogProvider>();

    public final void addListener(final DialogProvider listener) {
        this.listeners.add(listener);
    }

    @Override
    public final DialogActions provide(final Object key) {
        // With no listeners, or when none of them answers, EMPTY is returned. The check compares
        // by reference to EMPTY, so the first provider that returns anything else wins, even if
        // later ones would also answer.
        DialogActions candidate = DialogActions.EMPTY;
        for (final DialogProvider p : this.listeners) {
            candidate = p.provide(key);
            if (candidate != DialogActions.EMPTY) {
                break;
            }
        }
        return candidate;
    }

    @Override
    public final void onEvent(final Object event, final Class eventType) {
        if (eventType == DialogClickEvent.class) {
            DialogClickEvent clickEvent = (DialogClickEvent) event;
            DialogActions actions = provide(clickEvent.value);
            DialogInterface.OnClickListener l = actions.positiveListener;
            int which = DialogInterface.BUTTON_POSITIVE;
            // Any click type other than NEGATIVE is handled as the positive button.
            if (clickEvent.clickType == DialogOnClickType.NEGATIVE) {
                l = actions.negativeListener;
                which = DialogInterface.BUTTON_NEGATIVE;
            }
            // If the actions have no listener for the pressed button, the click is ignored.
            if (l != null) {
                l.onClick(clickEvent.listener.call(), which);
            }
        }
    }

}
