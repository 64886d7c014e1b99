package net.brasaro.android.activity.journey;

import android.view.View;

import net.brasaro.android.api.model.Search;

/**
 * Click handler for the dialog's negative button, passing the same selected option and search as
 * the positive one.
 */
final class BookingOptionsDialogActivity$2 implements android.view.View.OnClickListener {
    private final Search search;
    private final BookingOptionsDialogActivity activity;

    BookingOptionsDialogActivity$2(final BookingOptionsDialogActivity activity, final Search search) {
        this.activity = activity;
        this.search = search;
    }

    @Override
    public final void onClick(View v) {
        activity.onNegativeButtonClicked(activity.bookingOptionsView.getSelectedItem(), this.search);
    }
}
