/*
 * Shows a promotional dialog fragment, under the tag "dialog", on the given activity's support
 * fragment manager, but only when the current date falls inside a fixed window.
 */
package net.brasaro.android.ui.dialog;

import android.text.format.Time;

import net.brasaro.android.activity.SkyscannerFragmentActivity;

public final class PromoDialogHelper {

    private SkyscannerFragmentActivity activity;

    public PromoDialogHelper(final SkyscannerFragmentActivity activity) {
        this.activity = activity;
    }

    public final void showPromo() {
        // The fragment is created on every call, even when the date check then skips showing it.
        PromoDialogFragment promoFragment = new PromoDialogFragment();

        // Any exception from reading the clock or showing the fragment is caught here and not
        // passed on to the caller.
        try {
            Time today = new Time();
            today.setToNow();

            if (today.year == 2015 && today.month == 1 && today.monthDay >= 17 && today.monthDay <= 25) {
                promoFragment.show(activity.getSupportFragmentManager(), "dialog");
            }
        } catch (Exception e) {
        }
    }
}
