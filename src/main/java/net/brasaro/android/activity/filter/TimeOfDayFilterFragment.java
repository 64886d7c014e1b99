/*
 * Lets the user narrow departure times and, for return journeys, return times to an hour range,
 * with one slider per leg, and keeps the shared Filter in step. onLoadState reads the return flag
 * and the Filter from the arguments or from saved state. setFilter turns the Filter into four hour
 * fields, and createContentView builds the bars from those fields, so the fields must be set
 * before the view is built. Each slider change stores the new hours, refreshes that leg's any-time
 * button and the combined one, and passes getFilter's result to the host TabbedFilterActivity.
 * getFilter writes the bars back into the same Filter object it was handed.
 */
package net.brasaro.android.activity.filter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.solvito.android.ui.TextSizeMatcher;
import com.solvito.android.ui.AutoResizeTextView;
import com.solvito.android.ui.TruncatableTextView;
import com.solvito.android.ui.activity.SolvitoBaseFragment;

import net.brasaro.android.R;
import net.brasaro.android.api.Analytics;
import net.brasaro.android.api.model.Filter;
import net.brasaro.android.ui.TimeRangeSeekBar;

public class TimeOfDayFilterFragment extends SolvitoBaseFragment implements TabbedFilterActivity.FilterHolder {

  /**
   * Decides whether the return views are wired at all; when it is false the return bar, text and
   * button fields stay null.
   */
  private boolean returnJourney;
  private Filter filter;

  private TimeRangeSeekBar departureSeekBar;
  private TruncatableTextView departureOutputText;
  private Button departureAnyTimeButton;
  private TimeRangeSeekBar returnSeekBar;
  private TruncatableTextView returnOutputText;
  private Button returnAnyTimeButton;
  private Button combinedAnyTimeButton;

  /**
   * All four hours hold -10 until setFilter fills them from the Filter; setupTimeRange reads them
   * and onSaveInstanceState stores them.
   */
  private int departureMinHour = -10;
  private int departureMaxHour = -10;
  private int returnMinHour = -10;
  private int returnMaxHour = -10;
  private ViewGroup departureLayout;
  private ViewGroup returnLayout;

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putInt("EXTRA_TOD_DEPART_MIN", departureMinHour);
    outState.putInt("EXTRA_TOD_DEPART_MAX", departureMaxHour);
    // The return hours are saved for every trip, but onLoadState reads them back only when
    // returnJourney is true.
    outState.putInt("EXTRA_TOD_RETURN_MIN", returnMinHour);
    outState.putInt("EXTRA_TOD_RETURN_MAX", returnMaxHour);
    outState.putBoolean("EXTRA_RETURN", returnJourney);
    outState.putSerializable("EXTRA_FILTER", filter);
  }

  @Override
  protected final void onLoadState(Bundle savedInstanceState) {

    // A null bundle means a fresh start, so the return flag and the Filter come from the fragment
    // arguments.
    if (savedInstanceState == null) {
      Bundle extras = getArguments();
      returnJourney = extras.getBoolean("EXTRA_RETURN", false);
      setFilter((Filter) extras.getSerializable("EXTRA_FILTER"));
    } else {
      departureMinHour = savedInstanceState.getInt("EXTRA_TOD_DEPART_MIN");
      departureMaxHour = savedInstanceState.getInt("EXTRA_TOD_DEPART_MAX");
      returnJourney = savedInstanceState.getBoolean("EXTRA_RETURN", false);
      if (returnJourney) {
        returnMinHour = savedInstanceState.getInt("EXTRA_TOD_RETURN_MIN");
        returnMaxHour = savedInstanceState.getInt("EXTRA_TOD_RETURN_MAX");
      }
      // setFilter runs last and recomputes all four hours from the Filter, replacing the values
      // read just above; a bundle with no Filter makes it throw IllegalStateException.
      setFilter((Filter) savedInstanceState.getSerializable("EXTRA_FILTER"));
    }
  }

  /**
   * The shared "any time" button is enabled when at least one bar reports isRangeLimited; the return
   * bar only counts when it exists.
   */
  public final void updateFooterButton() {
    boolean atLeastOneRangeIsWide = departureSeekBar.isRangeLimited();
    if (returnSeekBar != null) {
      atLeastOneRangeIsWide = atLeastOneRangeIsWide || returnSeekBar.isRangeLimited();
    }
    // For one-way trips the combined footer is GONE, so this setting only shows on return
    // journeys.
    combinedAnyTimeButton.setEnabled(atLeastOneRangeIsWide);
  }

  @Override
  protected final View createContentView(LayoutInflater inflater,
                                         ViewGroup container) {
    View view = inflater.inflate(R.layout.activity_time_of_day_filter_selector,
                                 container, false);

    // The combined button is looked up for every trip type; on one-way trips its footer is hidden
    // and the per-leg departure footer is shown instead.
    View combinedAnyTimeLayout = view.findViewById(R.id.filter_layout_combined_footer);
    combinedAnyTimeButton = (Button) combinedAnyTimeLayout.findViewById(R.id.filter_any_time_button);

    departureLayout = (ViewGroup) view.findViewById(R.id.filter_layout_departure);
    departureSeekBar = (TimeRangeSeekBar) departureLayout.findViewById(R.id.filter_time_range);
    departureOutputText = (TruncatableTextView) departureLayout.findViewById(R.id.view_time_output_text);
    View departureLayoutFooter = view.findViewById(R.id.filter_layout_departure_footer);
    departureAnyTimeButton = (Button) departureLayoutFooter.findViewById(R.id.filter_any_time_button);
    // Reads the departure hours that setFilter set; the header it returns is kept for size
    // matching further down.
    AutoResizeTextView headerTextOut = setupTimeRange(departureLayout, departureSeekBar, departureAnyTimeButton, getString(R.string.timesrefine_outbound), departureMinHour, departureMaxHour);
    departureSeekBar.setListener(new TimeRangeSeekBar.TimeRangeListener() {

      @Override
      public final void onRangeChanged(String rangeText, TimeRangeSeekBar rangeSlider) {
        // The hours are recorded first, so that a later onSaveInstanceState keeps the bar's
        // position; the cast further down throws ClassCastException unless the host activity is a
        // TabbedFilterActivity.
        departureMinHour = rangeSlider.getSelectedMinimum();
        departureMaxHour = rangeSlider.getSelectedMaximum();
        departureOutputText.setTruncatableText(rangeText);
        departureAnyTimeButton.setEnabled(rangeSlider.isRangeLimited());

        updateFooterButton();

        ((TabbedFilterActivity) getActivity()).updateTabsForFilter(getFilter());
      }
    });


    // If this is not a return journey, hide the return filter
    AutoResizeTextView headerTextRet = null;
    // INVISIBLE keeps the return layout's space in the screen, while the footers set to GONE give
    // up theirs.
    if (!returnJourney) {

      final View divider = view.findViewById(R.id.filter_duration_layout_divider);
      if (divider != null) {
        divider.setVisibility(View.INVISIBLE);
      }

      final View duration = view.findViewById(R.id.filter_duration_return_container);
      if (duration != null) {
        duration.setVisibility(View.INVISIBLE);
      }

      view.findViewById(R.id.filter_layout_return).setVisibility(View.INVISIBLE);
      view.findViewById(R.id.filter_layout_return_footer).setVisibility(View.GONE);
      view.findViewById(R.id.filter_layout_combined_footer).setVisibility(View.GONE);
      view.findViewById(R.id.filter_layout_departure_footer).setVisibility(View.VISIBLE);
    } else {

      // The return layout reuses the departure layout's child ids, so every lookup is scoped to
      // returnLayout rather than to the whole view.
      returnLayout = (ViewGroup) view.findViewById(R.id.filter_layout_return);
      returnSeekBar = (TimeRangeSeekBar) returnLayout.findViewById(R.id.filter_time_range);
      returnOutputText = (TruncatableTextView) returnLayout.findViewById(R.id.view_time_output_text);
      View returnLayoutFooter = view.findViewById(R.id.filter_layout_return_footer);
      returnAnyTimeButton = (Button) returnLayoutFooter.findViewById(R.id.filter_any_time_button);
      headerTextRet = setupTimeRange(returnLayout, returnSeekBar, returnAnyTimeButton, getString(R.string.timesrefine_return), returnMinHour, returnMaxHour);
      returnSeekBar.setListener(new TimeRangeSeekBar.TimeRangeListener() {

        @Override
        public final void onRangeChanged(String rangeText, TimeRangeSeekBar rangeSlider) {
          returnMinHour = rangeSlider.getSelectedMinimum();
          returnMaxHour = rangeSlider.getSelectedMaximum();
          returnOutputText.setTruncatableText(rangeText);
          returnAnyTimeButton.setEnabled(rangeSlider.isRangeLimited());

          updateFooterButton();

          ((TabbedFilterActivity) getActivity()).updateTabsForFilter(getFilter());
        }
      });

    }

    // Resets every bar that exists to the full 0 to 24 span, the same values setFilter uses for a
    // leg with no time filter, and logs the same event as the per-leg buttons.
    if (combinedAnyTimeButton != null) {
      combinedAnyTimeButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public final void onClick(View view) {
          departureSeekBar.setSelectedMinimum(0);
          departureSeekBar.setSelectedMaximum(24);
          if (returnSeekBar != null) {
            returnSeekBar.setSelectedMinimum(0);
            returnSeekBar.setSelectedMaximum(24);
          }
          Analytics.trackEvent("RefineTimeOfDaySelectAll");
        }
      });
    }

    // Both headers exist only on return journeys; matching gives the outbound and return titles
    // one text size.
    if (headerTextOut != null && headerTextRet != null) {
      TextSizeMatcher.matchSizes(headerTextOut, headerTextRet);
    }

    return view;
  }

  /**
   * Sets the title, makes the any-time button reset the bar to 0 and 24 and log an event, then
   * applies the given hours and returns the header. setFilter calls it again, and each call
   * replaces the earlier click listener.
   */
  private AutoResizeTextView setupTimeRange(ViewGroup layout, final TimeRangeSeekBar seekBar,
                                            final Button anyTimeButton, String title, int startHour, int endHour) {
    AutoResizeTextView header = (AutoResizeTextView) layout.findViewById(R.id.filter_header);
    header.setText(title);

    if (anyTimeButton != null) {
      anyTimeButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          seekBar.setSelectedMinimum(0);
          seekBar.setSelectedMaximum(24);
          Analytics.trackEvent("RefineTimeOfDaySelectAll");
        }
      });
    }

    seekBar.setSelectedMinimum(startHour);
    seekBar.setSelectedMaximum(endHour);

    // The button is disabled when isRangeLimited is false and is never re-enabled here; the range
    // listener re-enables it later.
    if (!seekBar.isRangeLimited()) {
      if (anyTimeButton != null) {
        anyTimeButton.setEnabled(false);
      }
    }
    return header;
  }

  @Override
  public final void setFilter(Filter filter) {

    // A missing Filter is treated as a broken state rather than as a default filter.
    if (filter == null) {
      throw new IllegalStateException("Filter should always be passed through state");
    }

    this.filter = filter;

    // For example, a Filter without a departure time filter yields 0 and 24, the full day the
    // any-time buttons also select.
    departureMinHour = filter.hasDepartTimeFilter() ? filter.getTimeOfDayDepartMin() : 0;
    departureMaxHour = filter.hasDepartTimeFilter() ? filter.getTimeOfDayDepartMax() : 24;

    returnMinHour = filter.hasReturnTimeFilter() ? filter.getTimeOfDayReturnMin() : 0;
    returnMaxHour = filter.hasReturnTimeFilter() ? filter.getTimeOfDayReturnMax() : 24;

    // The views are null until createContentView has run; before that this method only stores the
    // hours, and afterwards it pushes them onto the existing bars.
    if (departureLayout != null && departureSeekBar != null && departureAnyTimeButton != null) {
      setupTimeRange(departureLayout, departureSeekBar, departureAnyTimeButton, getString(R.string.timesrefine_outbound), departureMinHour, departureMaxHour);

      if (returnJourney && returnLayout != null && returnSeekBar != null && returnAnyTimeButton != null) {
        setupTimeRange(returnLayout, returnSeekBar, returnAnyTimeButton, getString(R.string.timesrefine_return), returnMinHour, returnMaxHour);
      }
    }
  }

  /**
   * Reads departureSeekBar, so it can only run after createContentView. For example, a limited bar
   * at 6 to 18 writes 6 and 18.
   */
  @Override
  public final Filter getFilter() {
    // Writes 0 for both ends when isRangeLimited is false, otherwise the selected hours.
    filter.setTimeOfDayDepartMin(departureSeekBar.isRangeLimited() ? departureSeekBar.getSelectedMinimum() : 0);
    filter.setTimeOfDayDepartMax(departureSeekBar.isRangeLimited() ? departureSeekBar.getSelectedMaximum() : 0);

    // One-way trips, or a missing return bar, always clear both return hours to 0.
    if (returnJourney && returnSeekBar != null) {
      filter.setTimeOfDayReturnMin(returnSeekBar.isRangeLimited() ? returnSeekBar.getSelectedMinimum() : 0);
      filter.setTimeOfDayReturnMax(returnSeekBar.isRangeLimited() ? returnSeekBar.getSelectedMaximum() : 0);
    } else {
      filter.setTimeOfDayReturnMin(0);
      filter.setTimeOfDayReturnMax(0);
    }

    // Returns the same instance that setFilter stored, now changed in place.
    return filter;
  }
}
