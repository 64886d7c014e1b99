/*
 * Shows the booking options from EXTRA_ITINERARY_OPTIONS in a spinner, above OK and Cancel
 * buttons, in a layout built in code. Each button's listener reads the spinner's selection at
 * click time and hands it, along with the search from the intent, to one of two handlers. Only the
 * OK handler returns the selection and the search.
 */
package net.brasaro.android.activity.journey;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.brasaro.android.R;
import net.brasaro.android.api.model.Search;
import net.brasaro.android.api.model.journeydetails.ItineraryOption;

/**
 * Dialog that lets the user pick one of the booking options passed in EXTRA_ITINERARY_OPTIONS.
 * OK returns the picked option in EXTRA_BOOKING_OPTION with RESULT_OK; Cancel returns
 * RESULT_CANCELED.
 */
public class BookingOptionsDialogActivity extends Activity {

  /**
   * Read by both button listeners when they are clicked, not when they are created.
   */
  Spinner bookingOptionsView;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    final Intent intent = getIntent();
    List<ItineraryOption> options = intent.getParcelableArrayListExtra("EXTRA_ITINERARY_OPTIONS");
    // A missing extra gives an empty spinner; its selected item is then null, so OK returns a null
    // option.
    if (options == null) {
      options = new ArrayList<ItineraryOption>();
    }
    // Passed back unchanged with the chosen option.
    final Search search = (Search) intent.getSerializableExtra("EXTRA_SEARCH_PARAMETERS");

    LinearLayout root = new LinearLayout(this);
    root.setOrientation(LinearLayout.VERTICAL);
    bookingOptionsView = new Spinner(this);
    bookingOptionsView.setAdapter(new OptionAdapter(this, options));
    root.addView(bookingOptionsView);

    Button positive = new Button(this);
    positive.setText(R.string.journey_ok);
    positive.setOnClickListener(new PositiveButtonListener(this, search));
    root.addView(positive);
    Button negative = new Button(this);
    negative.setText(R.string.journey_cancel);
    negative.setOnClickListener(new NegativeButtonListener(this, search));
    root.addView(negative);
    setContentView(root);
  }

  final void onPositiveButtonClicked(Object item, Search search) {
    Intent data = new Intent();
    // The cast selects the Parcelable overload of putExtra; a null item is stored as null.
    data.putExtra("EXTRA_BOOKING_OPTION", (android.os.Parcelable) item);
    data.putExtra("EXTRA_SEARCH_PARAMETERS", search);
    setResult(RESULT_OK, data);
    finish();
  }

  /**
   * Both arguments are ignored, so Cancel returns no data.
   */
  final void onNegativeButtonClicked(Object item, Search search) {
    setResult(RESULT_CANCELED);
    finish();
  }

  /**
   * Shows each option by its first agent's name and total price.
   */
  static final class OptionAdapter extends ArrayAdapter<ItineraryOption> {
    OptionAdapter(Context context, List<ItineraryOption> options) {
      super(context, android.R.layout.simple_spinner_item, options);
      // The open list uses the dropdown row layout, while the closed spinner uses the plain item
      // layout.
      setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      return label(super.getView(position, convertView, parent), position);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
      return label(super.getDropDownView(position, convertView, parent), position);
    }

    /**
     * Both layouts have a TextView as their root, which the cast relies on. A missing first agent
     * gives an empty name, but the price is still shown.
     */
    private View label(View view, int position) {
      ItineraryOption option = getItem(position);
      String name = option.getFirstAgent() == null ? "" : option.getFirstAgent().getName();
      ((TextView) view).setText(name + " " + net.brasaro.android.LocalizedFormatter.formatValue(option.getTotalPrice(), false, false));
      return view;
    }
  }

  /**
   * Holds the search captured in onCreate; only the selection is read at click time.
   */
  private static final class PositiveButtonListener implements android.view.View.OnClickListener {
    private final Search search;
    private final BookingOptionsDialogActivity activity;

    PositiveButtonListener(final BookingOptionsDialogActivity activity, final Search search) {
      this.activity = activity;
      this.search = search;
    }

    @Override
    public final void onClick(View v) {
      activity.onPositiveButtonClicked(activity.bookingOptionsView.getSelectedItem(), this.search);
    }
  }

  private static final class NegativeButtonListener implements android.view.View.OnClickListener {
    private final Search search;
    private final BookingOptionsDialogActivity activity;

    NegativeButtonListener(final BookingOptionsDialogActivity activity, final Search search) {
      this.activity = activity;
      this.search = search;
    }

    @Override
    public final void onClick(View v) {
      activity.onNegativeButtonClicked(activity.bookingOptionsView.getSelectedItem(), this.search);
    }
  }
}
