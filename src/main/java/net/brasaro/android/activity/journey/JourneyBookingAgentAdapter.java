/*
 * Adapts a flat list of booking options to a spinner. Dropdown rows are JourneyBookingOption
 * views, and the closed view comes from a ResultItemBinder over a BookingOptionLabelProvider. The
 * list is copied, so later changes to the caller's list do not change the rows.
 */
package net.brasaro.android.activity.journey;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.List;

import net.brasaro.android.R;
import net.brasaro.android.api.model.journeydetails.ItineraryBookingItem;
import net.brasaro.android.ui.BookingOption;
import net.brasaro.android.ui.JourneyBookingOption;

import unnamed.ItemBinder;
import unnamed.ResourceStringProvider;
import unnamed.ResultItemBinder;
import unnamed.SpinnerUiBinder;
import unnamed.ViewWrapper;

final class JourneyBookingAgentAdapter extends ArrayAdapter<ItineraryBookingItem> {

  private final List<BookingOption> bookingOptions;
  private final ItemBinder itemViewFactory;

  public JourneyBookingAgentAdapter(final Context context, final List<BookingOption> bookingOptions) {
    super(context, 0);
    this.bookingOptions = new ArrayList<BookingOption>(bookingOptions);
    final BookingOptionLabelProvider labelProvider =
            new BookingOptionLabelProvider(new ResourceStringProvider(getContext().getResources()), this.bookingOptions, this.bookingOptions.size());


    final ViewWrapper view = new ViewWrapper(LayoutInflater.from(getContext()).inflate(R.layout.journey_results_booking_agent_spinner_closed, null));
    final SpinnerUiBinder uiBinder = new SpinnerUiBinder(view);
    itemViewFactory = new ResultItemBinder(uiBinder, labelProvider);
  }

  @Override
  public final int getCount() {
    return bookingOptions.size();
  }

  @Override
  public final View getDropDownView(final int position, View view, final ViewGroup parent) {
    final BookingOption bookingOption = bookingOptions.get(position);
    // A reused view is bound again, since every row here is a JourneyBookingOption.
    if (view == null) {
      view = new JourneyBookingOption(getContext());
    }

    ((JourneyBookingOption) view).bindOption(bookingOption);

    view.setTag(bookingOption);
    return view;
  }

  @Override
  public final View getView(final int position, View v, final ViewGroup parent) {
    // Ignores the reused view and returns the binder's single view, filled for this position.
    return itemViewFactory.bind(position).getView();
  }

}
