/*
 * Maps error-related dialog tags to the actions for their buttons and items during a social login.
 * The constructor registers a factory for the registration-success tag and one for the retry tag,
 * which is taken from the caller's tag map. provide runs the matching factory, and an unknown tag
 * gets DialogActions.EMPTY.
 */
package net.brasaro.android.activity.social;

import android.content.DialogInterface;

import java.util.HashMap;
import java.util.Map;

import net.brasaro.android.api.delegates.Func0;
import net.brasaro.android.ui.dialog.DialogActions;
import net.brasaro.android.ui.dialog.DialogProvider;
import net.brasaro.android.ui.dialog.RegisterSuccessDialog;

import unnamed.LoginHandler;
import unnamed.RetryDialogProvider;

public final class SocialErrorDialogProvider implements DialogProvider {
    private Map<Object, Func0<DialogActions>> delegates = new HashMap<Object, Func0<DialogActions>>();

    final LoginHandler navigator;


    public SocialErrorDialogProvider(final LoginHandler navigator, Map<Integer, Object> tagMap) {
        this.navigator = navigator;

        // Under this provider the success tag shows a fixed bold item; positive asks the handler
        // to resend and negative does nothing beyond the click.
        delegates.put(RegisterSuccessDialog.dialogTag, new Func0<DialogActions>() {
            @Override
            public DialogActions call() {
                return new DialogActions.Builder()
                        .setItems("<b>X_X</b>")
                        .setPositiveListener(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                navigator.onResend();
                            }
                        })
                        .setNegativeListener(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .build();
            }

        });

        // The retry tag is whatever the map holds under key 1; if the key is absent this is null,
        // and the factory is then stored under the null key, which HashMap allows.
        final Object retryTag = tagMap.get(1);
        delegates.put(retryTag, new Func0<DialogActions>()
        {
            @Override
            public DialogActions call()
            {
                // A new RetryDialogProvider is built on each call and asked for the same tag, so
                // this provider passes retry handling on to it.
                final RetryDialogProvider retryActivityDialogProvider = new RetryDialogProvider(navigator, retryTag);
                return retryActivityDialogProvider.provide(retryTag);
            }
        });

    }

    @Override
    public DialogActions provide(Object dialogTag) {
        Func0<DialogActions> delegate = delegates.get(dialogTag);
        return delegate == null ? DialogActions.EMPTY : delegate.call();
    }
}
