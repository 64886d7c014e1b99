/*
 * Picks the spinner adapter for a journey's booking agents. When the journey's first option is not
 * the default, it returns a BookingAgentSpinnerAdapter. Otherwise it maps every itinerary option
 * through the item factory and groups the results under headers for a mobile-only filter, or lists
 * them flat.
 */
package net.brasaro.android.activity.journey;

import android.content.Context;
import android.widget.SpinnerAdapter;

import java.util.ArrayList;
import java.util.List;

import net.brasaro.android.api.model.Filter;
import net.brasaro.android.api.model.journeydetails.ItineraryOption;
import net.brasaro.android.api.searchresults.JourneySearchResult;
import net.brasaro.android.ui.BookingOption;

import unnamed.BookingOptionFactory;

public final class BookingAgentAdapterFactory {

  private final Context context;
  private final JourneyBookingPlaceholder helper;
  private final BookingOptionFactory itemFactory;

  public BookingAgentAdapterFactory(Context context, JourneyBookingPlaceholder helper, BookingOptionFactory itemFactory) {
    this.helper = helper;
    this.context = context;
    this.itemFactory = itemFactory;
  }

  public final SpinnerAdapter createAdapter(JourneySearchResult journey, Filter filter) {
    if (!journey.isFirstOptionDefault()) {
      return new BookingAgentSpinnerAdapter(this.context);
    } else {
      final List<BookingOption> bookingOptions = new ArrayList<BookingOption>();
      int i = 0;
      for (ItineraryOption itineraryOption : journey.getItineraryOptions()) {
        // i counts every itinerary option, including those that map to EMPTY and are skipped, so
        // the indices kept can have gaps.
        final BookingOption mappedOption = itemFactory.createBookingOption(itineraryOption, i++, journey.getMetadata().getAgentImageBaseUrl());
        if (mappedOption != BookingOption.EMPTY) {
          bookingOptions.add(mappedOption);
        }
      }
      if (filter.isMobileOnlyFilter()) {
        return new GroupedBookingAgentAdapter(context, bookingOptions);
      } else {
        return new JourneyBookingAgentAdapter(context, bookingOptions);
      }
    }


  }
}
