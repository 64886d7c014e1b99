/*
 * Builds the texts for a booking option at a given list position. The title names how many other
 * agents there are and the cheapest priced non-facilitated one; the subtitle gives the cheapest
 * facilitated price. Any case without a usable option yields the literal "INVALID".
 */
package net.brasaro.android.activity.journey;

import java.util.List;

import net.brasaro.android.R;
import net.brasaro.android.ui.BookingOption;
import net.brasaro.android.ui.TimeLabelProvider;

import unnamed.StringProvider;

public final class BookingOptionLabelProvider implements TimeLabelProvider {

  private final List<BookingOption> bookingOptions;
  private final StringProvider resources;

  private final int count;

  public BookingOptionLabelProvider(final StringProvider resources, final List<BookingOption> bookingOptions, final int count) {
    this.resources = resources;
    this.bookingOptions = bookingOptions;
    // Stored as one less than the count given, the number of other options; for example, 3 options
    // give 2.
    this.count = count - 1;
  }

  @Override
  public final String getTitle(final int position) {
    BookingOption minOption = null;
    for (BookingOption opt : this.bookingOptions) {
      if (opt == null) { continue; }
      // Compare options if we're not comparing the current item
      if (!opt.equals(bookingOptions.get(position))) {

        // facilitated options are left out of the comparison
        if (opt.facilitatedBooking) {
          continue;
        }


        // The first candidate is taken even at price 0 and replaced while the minimum stays 0;
        // after that, only cheaper options priced above 0.001 win. For example, prices 0, 50 and
        // 30 end at 30.
        if (minOption == null || minOption.price == 0) {
          minOption = opt;
        } else if (opt.price < minOption.price && opt.price > 0.001F) {
          minOption = opt;
        }
      }
    }

    String title;
    // A count of 0 or less means there is no other option, that is, one option or none in total.
    if (count <= 0) {
      title = "INVALID";
    } else {
      if (minOption == null) {
        title = "INVALID";

      } else {
        if (count == 1) {
          if (minOption.price > 0.001F) {
            title = resources.getFormattedString(R.string.journey_others_available_single, minOption.priceText);
          } else {
            title = resources.getString(R.string.journey_others_available_single_no_price);
          }
        } else {
          // With several other options, a title without a price is not produced.
          if (minOption.price > 0.001F) {
            title = String.format(resources.getString(R.string.journey_others_available), count, minOption.priceText);
          } else {
            title = "INVALID";
          }
        }
      }
    }
    return title;
  }

  @Override
  public final String getSubtitle(final int position) {
    final BookingOption currentOption = bookingOptions.get(position);
    BookingOption minOption = null;

    // A facilitated current option gets no subtitle; otherwise only facilitated options priced
    // above 0.001 are compared.
    if (!currentOption.facilitatedBooking) {
      for (BookingOption ops : bookingOptions) {

        if (ops == null || !ops.facilitatedBooking) {
          continue;
        }

        if ((minOption == null || ops.price < minOption.price)
            && ops.price > 0.001F) { // ignore 0 value options
          minOption = ops;
        }
      }
    }

    String title;
    if (minOption != null) {
      title = resources.getString(R.string.facilitated_book_via_skyscanner_text) + " " + minOption.priceText;
    } else {
      title = "INVALID";
    }
    return title;
  }

  @Override
  public String getDescription(final int position) {
    return bookingOptions.get(position).agentName;
  }


  @Override
  public String getHint(int position) {
    return bookingOptions.get(position).priceText;
  }

  @Override
  public Object getItem(int position) {
    return bookingOptions.get(position);
  }

}
