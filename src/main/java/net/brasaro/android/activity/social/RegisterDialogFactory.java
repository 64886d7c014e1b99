/*
 * Supplies dialog button actions from a map of builders filled in the constructor. provide runs
 * the matching builder on every call instead of caching, so the email-check dialog reflects the
 * email field at that moment; unknown tags get DialogActions.EMPTY. The server-error dialog's
 * negative button starts forgot-password, and the email-check dialog lists the entered email in
 * bold.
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
import net.brasaro.android.ui.dialog.SocialLoginEmailCheckDialog;
import net.brasaro.android.ui.dialog.SocialLoginServerErrorDialog;
import net.brasaro.android.utility.ViewTextRestorer;

import unnamed.ActivityViews;
import unnamed.LoginActions;

public final class RegisterDialogFactory implements DialogProvider {
    /**
     * HashMap keys, so tags match by equals and hashCode, not by reference as in
     * ConfirmDialogFactory and RetryDialogFactory.
     */
    private final Map<Object, Func0<DialogActions>> dialogBuilders = new HashMap<>();
    final LoginActions presenter;

    public RegisterDialogFactory(final LoginActions presenter, final ViewTextRestorer viewTextRestorer, final ActivityViews activityViews) {
        this.presenter = presenter;

        dialogBuilders.put(SocialLoginServerErrorDialog.dialogTag, new Func0<DialogActions>() {
            @Override
            public DialogActions call() {
                return new DialogActions.Builder().setNegativeListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        presenter.onForgotPassword();
                    }
                }).build();
            }
        });
        dialogBuilders.put(SocialLoginEmailCheckDialog.dialogTag, new Func0<DialogActions>() {
            @Override
            public DialogActions call() {
                // Read from the registered views each time the builder runs. The cast requires the
                // view under activity_entry_email to be a TextView.
                String emailText = ((TextView) activityViews.getView(R.id.activity_entry_email)).getText().toString();
                // fall back to the remembered email when the field is empty
                if (StringUtils.isBlank(emailText)) {
                    emailText = viewTextRestorer.getText();
                }
                return new DialogActions.Builder().setItems("<b>" + emailText + "</b>").build();
            }
        });
    }

    @Override
    public final DialogActions provide(Object tag) {
        Func0<DialogActions> action = dialogBuilders.get(tag);
        return action == null ? DialogActions.EMPTY : action.call();
    }
}
