package unnamed;

import net.brasaro.android.ui.BookingOption;

/**
 * Callback that is told when a booking option entry changes.
 */
public interface BookingOptionListener {

	void onEntryChanged(BookingOption entry);
}
