/*
 * Sends the user back to the search screen after an authentication error. Any result other than
 * None posts a task to the given handler. That task starts RealSearchActivity from the stored
 * context with FLAG_ACTIVITY_CLEAR_TOP; None does nothing.
 */
package net.brasaro.android;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import net.brasaro.android.activity.RealSearchActivity;
import net.brasaro.social.errors.AuthenticationLoginError;

import unnamed.AuthErrorHandler;

public final class LoginErrorRedirect implements AuthErrorHandler {
    private final Context context;
    private final Handler handler;

    public LoginErrorRedirect(final Context context, final Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    @Override
    public void onAuthError(final AuthenticationLoginError errorCode) {
        if (errorCode != AuthenticationLoginError.None) {
            // Posting runs the launch on the handler's thread rather than the caller's.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    final Intent latestSearchIntent = new Intent(context, RealSearchActivity.class);
                    latestSearchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(latestSearchIntent);
                }
            });
        }
    }
}
