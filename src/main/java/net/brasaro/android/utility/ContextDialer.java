/*
 * Opens the phone dialer with a number filled in, through an ACTION_DIAL intent started from the
 * stored context.
 */
package net.brasaro.android.utility;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 *         Dials numbers
 */
public final class ContextDialer implements Dialer {

    private final Context context;

    public ContextDialer(final Context context) {
        this.context = context;
    }

    @Override
    public final void dial(final String number) {
        // number is appended to "tel:" unchanged; ACTION_DIAL fills in the dialer without placing
        // the call.
        final Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
        context.startActivity(intent);
    }
}
