/*
 * Supplies the button listeners and display items for the dialogs of a social registration screen,
 * chosen by dialog tag. The constructor registers one factory per known tag, and provide looks the
 * tag up and runs that factory. Each call builds a fresh DialogActions, so the email shown is read
 * from the screen when the dialog is provided, not when this object is built. Button clicks are
 * forwarded to the callbacks passed in, and any tag that was not registered yields
 * DialogActions.EMPTY.
 */
package net.brasaro.android.activity.social;

import android.content.DialogInterface;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import com.solvito.util.StringUtils;

import net.brasaro.android.R;
import net.brasaro.android.api.delegates.Func0;
import net.brasaro.android.ui.dialog.DialogActions;
import net.brasaro.android.ui.dialog.DialogProvider;
import net.brasaro.android.ui.dialog.FacebookConflictDialogs;
import net.brasaro.android.ui.dialog.RegisterSuccessDialog;
import net.brasaro.android.ui.dialog.SocialLoginEmailCheckDialog;
import net.brasaro.android.ui.dialog.SocialRegistrationErrorDialog;
import net.brasaro.android.utility.ViewTextRestorer;

import unnamed.ActivityViews;
import unnamed.SocialRegisterCallbacks;

public final class SocialDialogProvider implements DialogProvider {
    /**
     * Keys are the dialog tag objects, matched by equals and hashCode; each value builds that
     * dialog's actions when asked.
     */
    private final Map<Object, Func0<DialogActions>> delegates = new HashMap<Object, Func0<DialogActions>>();
    final SocialRegisterCallbacks callbacks;

    public SocialDialogProvider(final SocialRegisterCallbacks callbacks,
                                final ActivityViews activityViews,
                                final ViewTextRestorer viewTextRestorer) {
        this.callbacks = callbacks;
        delegates.put(RegisterSuccessDialog.dialogTag, new Func0<DialogActions>() {
            @Override
            public DialogActions call() {
                // Parameter 1: email
                String enteredEmail = ((TextView) activityViews.getView(R.id.activity_entry_email)).getText().toString();
                // A blank field, such as "" or "  ", falls back to the restorer's text, so the
                // dialog still shows an email after the field has been cleared.
                String email = StringUtils.isBlank(enteredEmail) ? viewTextRestorer.getText() : enteredEmail;

                // Positive closes the flow and negative opens search; the email, wrapped in bold
                // markup, is the dialog's only item.
                return new DialogActions.Builder()
                        .setPositiveListener(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                callbacks.close();
                            }
                        })
                        .setNegativeListener(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                callbacks.openSearch();
                            }
                        })
                        .setItems("<b>" + email + "</b>")
                        .build();
            }
        });
        // Only a negative button is wired, to retry the registration; no positive listener and no
        // items are set.
        delegates.put(SocialRegistrationErrorDialog.dialogTag, new Func0<DialogActions>() {
            @Override
            public DialogActions call() {
                return new DialogActions.Builder()
                        .setNegativeListener(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                callbacks.retry();
                            }
                        })
                        .build();
            }
        });
        // Uses the same blank-field fallback as the success dialog, but sets only the bold email
        // item and no button listeners.
        delegates.put(SocialLoginEmailCheckDialog.dialogTag, new Func0<DialogActions>() {
            @Override
            public DialogActions call() {
                // Parameter 1: email
                String enteredEmail = ((TextView) activityViews.getView(R.id.activity_entry_email)).getText().toString();
                String email = StringUtils.isBlank(enteredEmail) ? viewTextRestorer.getText() : enteredEmail;
                return new DialogActions.Builder()
                        .setItems("<b>" + email + "</b>")
                        .build();
            }
        });
        // The conflict dialog's positive button closes the flow, just as in the success dialog.
        delegates.put(FacebookConflictDialogs.tag, new Func0<DialogActions>() {
            @Override
            public DialogActions call() {
                return new DialogActions.Builder()
                        .setPositiveListener(new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                callbacks.close();
                            }
                        })
                        .build();
            }
        });
    }

    @Override
    public DialogActions provide(Object dialogTag) {
        Func0<DialogActions> delegate = delegates.get(dialogTag);
        // A tag with no registered factory, including null, returns the shared empty actions
        // instead of failing.
        return delegate == null ? DialogActions.EMPTY : delegate.call();
    }
}
