/*
 * Adapts booking options for a spinner whose ordered list can hold the mobile-site and
 * desktop-site header constants between the options. BookingOptionSorter fixes the order. The
 * header constants become disabled rows with their own view type and a header layout in the
 * dropdown. The closed spinner view comes from a ResultItemBinder over a
 * BookingOptionLabelProvider that reads the same ordered list.
 */
package net.brasaro.android.activity.journey;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.brasaro.android.R;
import net.brasaro.android.api.model.journeydetails.ItineraryBookingItem;
import net.brasaro.android.ui.BookingOption;
import net.brasaro.android.ui.BookingOptionSorter;
import net.brasaro.android.ui.JourneyBookingOption;

import unnamed.ItemBinder;
import unnamed.ResourceStringProvider;
import unnamed.ResultItemBinder;
import unnamed.SpinnerUiBinder;
import unnamed.ViewWrapper;

final class GroupedBookingAgentAdapter extends ArrayAdapter<ItineraryBookingItem> {

  /**
   * A static set shared by every instance; membership depends on BookingOption's equals and
   * hashCode.
   */
  private static Set<BookingOption> separatorTypes = new HashSet<BookingOption>();

  private final List<BookingOption> items;
  private final LayoutInflater inflater;
  private final ItemBinder itemLoader;
  private final int itemCount;

  static {
    separatorTypes.add(BookingOption.MOBILE_SITES_HEADER);
    separatorTypes.add(BookingOption.DESKTOP_SITES_HEADER);
  }

  public GroupedBookingAgentAdapter(final Context context, final List<BookingOption> bookingOptions) {
    super(context, 0);
    // Taken before ordering, so the label count leaves out any header entries in the ordered list.
    itemCount = bookingOptions.size();
    items = new BookingOptionSorter().orderItems(bookingOptions);
    inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    // Only one closed view is inflated per adapter, and the binder fills it again for each
    // position.
    final ViewWrapper view = new ViewWrapper(LayoutInflater.from(getContext()).inflate(R.layout.journey_results_booking_agent_spinner_closed, null));
    final BookingOptionLabelProvider labelProvider = new BookingOptionLabelProvider(new ResourceStringProvider(getContext().getResources()), items, itemCount);
    final SpinnerUiBinder uiBinder = new SpinnerUiBinder(view);
    itemLoader = new ResultItemBinder(uiBinder, labelProvider);
  }

  @Override
  public final boolean isEnabled(int position) {
    return !separatorTypes.contains(items.get(position));
  }

  @Override
  public final int getCount() {
    return items.size();
  }

  @Override
  public final int getItemViewType(int position) {
    return separatorTypes.contains(items.get(position)) ? 0 : 1;
  }

  @Override
  public final View getView(final int position, View v, final ViewGroup parent) {
    // Ignores the reused view and returns the binder's single view, filled for this position.
    return itemLoader.bind(position).getView();
  }


  @Override
  public final View getDropDownView(final int position, View view, final ViewGroup parent) {

    final BookingOption bookingOption = items.get(position);
    // Headers are recognised by identity with the two constants.
    if (bookingOption == BookingOption.MOBILE_SITES_HEADER) {
      return createHeaderView(view, R.string.journey_detail_mobile_sites_header);
    } else if (bookingOption == BookingOption.DESKTOP_SITES_HEADER) {
      return createHeaderView(view, R.string.journey_detail_desktop_sites_header);
    } else {
      // header and option rows are different view types, so a fresh row is always created
      view = new JourneyBookingOption(getContext());
      ((JourneyBookingOption) view).bindOption(bookingOption);
      // The option is tagged on the row so that a click handler can read it back.
      view.setTag(bookingOption);
      return view;

    }
  }

  private View createHeaderView(View view, int stringResource) {
    // Ignores the view passed in and inflates a new header each time, with no parent.
    View header = inflater.inflate(R.layout.booking_agent_header, null);
    ((TextView) header.findViewById(R.id.header_text)).setText(stringResource);
    return header;
  }
}
