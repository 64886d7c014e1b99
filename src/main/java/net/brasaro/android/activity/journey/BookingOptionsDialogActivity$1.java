package net.brasaro.android.activity.journey;

import android.view.View;

import net.brasaro.android.api.model.Search;

/**
 * Click handler for the dialog's positive button, passing the selected booking option and the
 * search it belongs to.
 */
final class BookingOptionsDialogActivity$1 implements android.view.View.OnClickListener {
    private final Search search;
    private final BookingOptionsDialogActivity activity;

    BookingOptionsDialogActivity$1(final BookingOptionsDialogActivity activity, final Search search) {
        this.activity = activity;
        this.search = search;
    }

    @Override
    public final void onClick(View v) {
        activity.onPositiveButtonClicked(activity.bookingOptionsView.getSelectedItem(), this.search);
    }
}
