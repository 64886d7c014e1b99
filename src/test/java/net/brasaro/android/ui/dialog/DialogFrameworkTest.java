/*
 * Tests the dialog registry on a FragmentActivity wired the way the app's base activity is. A
 * dialog is shown by tag through the presenter, found as a DialogFragment under that tag, and its
 * title, message and buttons are checked. The positive click reaches the listener that a
 * MappedDialogProvider built for the host. After the activity is recreated, the restored dialog
 * must report its click to the new instance. Clicks go into a static list, with each entry naming
 * the host instance and the button, so a test can tell which instance answered.
 */
package net.brasaro.android.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.DialogFragment;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.brasaro.android.R;
import net.brasaro.android.api.delegates.Func0;
import net.brasaro.android.events.DialogClickEvent;
import net.brasaro.android.events.EventBusProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import unnamed.BundleWrapper;
import unnamed.CompositeLifecycleListener;

@RunWith(RobolectricTestRunner.class)
public class DialogFrameworkTest {

    /**
     * Static because Robolectric creates the Host instances; each test clears it before starting.
     */
    static final List<String> clicks = new ArrayList<>();

    /** Wires the dialogs as the app's base activity does. */
    public static class Host extends FragmentActivity {
        /**
         * Field initialisers run in order, so lifecycle and events exist before attach receives
         * them along with the fragment manager.
         */
        final CompositeLifecycleListener lifecycle = new CompositeLifecycleListener();
        final DialogEventDispatcher events = new DialogEventDispatcher();
        final DialogPresenter dialogs = DialogRegistry.attach(getSupportFragmentManager(), lifecycle, events);

        public Host() {
            // Each Host registers its own provider, and its listener captures that Host. A click
            // therefore names whichever instance built the dialog's actions.
            events.addListener(new MappedDialogProvider(NoTicketsDialogs.tag, new Func0<DialogActions>() {
                @Override
                public DialogActions call() {
                    return new DialogActions.Builder().setPositiveListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            clicks.add(Host.this + " " + which);
                        }
                    }).build();
                }
            }));
        }

        @Override
        protected void onResume() {
            super.onResume();
            // Click events reach the dispatcher only while the host is resumed; onPause
            // unregisters it before the activity pauses.
            EventBusProvider.getBus().register(events, DialogClickEvent.class);
            lifecycle.onResume();
            lifecycle.onLoadViews();
        }

        @Override
        protected void onPause() {
            EventBusProvider.getBus().unregister(events);
            super.onPause();
        }

        @Override
        protected void onSaveInstanceState(Bundle outState) {
            // The lifecycle listeners write their state after the activity has saved its own into
            // the same bundle.
            super.onSaveInstanceState(outState);
            lifecycle.onSaveInstanceState(new BundleWrapper(outState));
        }
    }

    private static AlertDialog shown(Host host) {
        // Runs the pending transaction so a fragment added by show can be found at once; the
        // method returns null when no fragment has the tag.
        host.getSupportFragmentManager().executePendingTransactions();
        DialogFragment f = (DialogFragment) host.getSupportFragmentManager().findFragmentByTag(NoTicketsDialogs.tag);
        return f == null ? null : (AlertDialog) f.getDialog();
    }

    private static void checkTexts(Host host, AlertDialog dialog) {
        assertTrue(dialog.isShowing());
        // The title is read through the dialog's shadow, and the message from the view with id
        // dialog_message.
        assertEquals(host.getString(R.string.journeyresult_notickets_title), shadowOf(dialog).getTitle().toString());
        assertEquals(host.getString(R.string.journeyresult_notickets_message),
                ((TextView) dialog.findViewById(R.id.dialog_message)).getText().toString());
    }

    @Test
    public void registeredDialogShowsAndReportsItsButton() {
        clicks.clear();
        Host host = Robolectric.setupActivity(Host.class);
        host.dialogs.show(NoTicketsDialogs.tag);
        AlertDialog dialog = shown(host);
        checkTexts(host, dialog);
        assertEquals(host.getString(R.string.journeyresult_invalid_ok),
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        // Only a positive listener was set, so the negative button is not shown.
        assertTrue(!dialog.getButton(DialogInterface.BUTTON_NEGATIVE).isShown());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs any work the click posted to the main looper before the click list is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(clicks.contains(host + " " + DialogInterface.BUTTON_POSITIVE));

        host.dialogs.dismiss(NoTicketsDialogs.tag);
        assertNull(shown(host));
    }

    @Test
    public void dialogComesBackAfterRecreateAndAnswersTheNewScreen() {
        clicks.clear();
        ActivityController<Host> controller = Robolectric.buildActivity(Host.class).setup();
        Host first = controller.get();
        first.dialogs.show(NoTicketsDialogs.tag);
        // Executes the pending show, so the dialog fragment is already in the manager when the
        // activity is recreated.
        shown(first);

        // Destroys the host and builds a new Host from the saved state, and the fragment manager
        // brings back the dialog fragment.
        controller.recreate();
        Host second = controller.get();
        assertNotSame(first, second);
        AlertDialog dialog = shown(second);
        checkTexts(second, dialog);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The click is recorded under the second host, not the first.
        assertTrue(clicks.contains(second + " " + DialogInterface.BUTTON_POSITIVE));

        second.dialogs.dismiss(NoTicketsDialogs.tag);
        assertNull(shown(second));
    }
}
