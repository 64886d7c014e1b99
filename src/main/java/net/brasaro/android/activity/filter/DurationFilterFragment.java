/*
 * Lets the user limit itinerary duration with a picker bounded by the search's filter statistics,
 * or reset it to -1 with the any-time button, the value isAnyDurationSelected checks for. The
 * filter's duration is the shared value: the picker listener, the button and setFilter all write
 * it, then refreshView updates the any-time controller, the host activity's tabs and the
 * description text. State comes from the arguments on first load or from the saved bundle later,
 * and createContentView needs filter and filterStats already loaded.
 */
package net.brasaro.android.activity.filter;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.solvito.android.ui.activity.SolvitoBaseFragment;

import net.brasaro.android.R;
import net.brasaro.android.api.Analytics;
import net.brasaro.android.api.model.Filter;
import net.brasaro.android.api.model.filterStats.FilterStats;
import net.brasaro.android.api.searchresults.ItinerariesSearchResult;
import net.brasaro.android.ui.DurationPickerNew;

import unnamed.AnyTimeButtonController;
import unnamed.AnyTimeButtonHost;
import unnamed.SettingsSyncerFactory;

public class DurationFilterFragment extends SolvitoBaseFragment implements AnyTimeButtonHost, TabbedFilterActivity.FilterHolder, TabbedFilterActivity.ItinerariesConsumer, DurationPickerNew.OnDurationChangedListener {

    private DurationPickerNew durationPicker;


    private Button anyTimeButton;
    private Filter filter;
    private FilterStats filterStats;
    private TextView durationText;
    private AnyTimeButtonController controller;
    private boolean hasMultipleLegs;
    /**
     * Key used both in the arguments and in saved state for whether the search has several legs;
     * it picks the description text.
     */
    static String hasMultipleLegsKey = "EXTRA_HAS_MULTIPLE_LEGS";

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved through getFilter so the picker's current value is included.
        outState.putSerializable("EXTRA_FILTER", getFilter());
        outState.putSerializable("EXTRA_FILTER_STATS", filterStats);
        outState.putBoolean(DurationFilterFragment.hasMultipleLegsKey, hasMultipleLegs);
    }

    @Override
    protected final void onLoadState(Bundle savedInstanceState) {
        super.onLoadState(savedInstanceState);

        Bundle args = getArguments();

        // On restore the saved bundle is read only when arguments are present as well; otherwise
        // the fields keep their current values.
        if (savedInstanceState == null) {

            // State has not been cached; read it from the arguments

            filterStats = (FilterStats) args.getSerializable("EXTRA_FILTER_STATS");
            hasMultipleLegs = args.getBoolean(DurationFilterFragment.hasMultipleLegsKey);
            // Runs after filterStats is set so the duration is clamped to the stats range. No
            // picker exists yet, so nothing is shown.
            setFilter((Filter) args.getSerializable("EXTRA_FILTER"));

        } else if (args != null) {

            // Restoring from saved state
            filterStats = (FilterStats) savedInstanceState.getSerializable("EXTRA_FILTER_STATS");
            hasMultipleLegs = savedInstanceState.getBoolean(DurationFilterFragment.hasMultipleLegsKey);
            setFilter((Filter) savedInstanceState.getSerializable("EXTRA_FILTER"));

        }
    }

    /**
     * @param inflater  the inflater to use to build your view
     * @param container the parent view (optional)
     * @return your view
     */
    @Override
    protected final View createContentView(LayoutInflater inflater, ViewGroup container) {

        // Created before refreshView is first called, since refreshView updates it once the button
        // exists.
        controller = SettingsSyncerFactory.createAnyTimeController(this);

        View view = inflater.inflate(R.layout.duration_filter_selector, container, false);

        durationPicker = ((DurationPickerNew) view.findViewById(R.id.duration_filter_durationpicker));
        // The picker's bounds come from the stats, and its starting value from the filter.
        durationPicker.setMinDuration(filterStats.getMinDuration());
        durationPicker.setMaxDuration(filterStats.getMaxDuration());
        durationPicker.setDuration(filter.getDuration());
        durationPicker.setListener(this);

        durationText = (TextView) view.findViewById(R.id.duration_main_text);
        anyTimeButton = (Button) view.findViewById(R.id.filter_any_time_button);
        makeAnyTimeButtonFocusable();

        anyTimeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Sets both the picker and the filter to -1, then follows the same refresh path as
                // a picker change.
                durationPicker.setDuration(-1);
                onDurationChanged(-1);
                Analytics.trackEvent("RefineDurationSelectAll");
            }
        });

        refreshView();

        return view;
    }

    private void refreshView() {

        // The controller is updated only after the button exists, since its callbacks act on that
        // button.
        if (anyTimeButton != null) {
            controller.update();
        }

        FragmentActivity activity = getActivity();
        if (activity != null) {
            ((TabbedFilterActivity) activity).updateTabsForFilter(filter);
        }

        if (durationText != null) {
            int id = R.string.duration_single_description;
            // The multi-leg text is used only when the search has more than one leg.
            if (hasMultipleLegs) {
                id = R.string.duration_description;
            }
            durationText.setText(id);
        }
    }

    @Override
    public final void setFilter(Filter newFilter) {
        if (newFilter == null) {
            throw new IllegalStateException("Filter should always be passed through state");
        }
        this.filter = newFilter;
        int dur = filter.getDuration();

        // A real duration is clamped into the stats range, while -1 is left unchanged. Example:
        // min 120, max 600 and duration 700 give 600.
        if (filterStats != null && dur != -1) {
            dur = Math.min(Math.max(dur, filterStats.getMinDuration()), filterStats.getMaxDuration());
        }

        if (durationPicker != null) {
            durationPicker.setDuration(dur);
            // The value is read back from the picker, so the filter stores what the picker
            // accepted.
            dur = durationPicker.getDuration();
        }
        filter.setDuration(dur);
        refreshView();
    }

    @Override
    public final Filter getFilter() {

        // Once the view exists, the picker is the source of the duration.
        if (durationPicker != null) {
            if (durationPicker.getDuration() == -1) {
                filter.setDuration(-1);
            } else {
                filter.setDuration(durationPicker.getDuration());
            }
        }

        return filter;
    }

    @Override
    public final void onDurationChanged(int duration) {
        filter.setDuration(duration);
        refreshView();
    }

    @Override
    public final void setSearchResult(ItinerariesSearchResult searchResult) {
        filterStats = searchResult.getFilterStats();

        if (durationPicker != null) {
            // The picker bounds move to the new stats first, then the current duration goes back
            // through setFilter to be clamped to them.
            durationPicker.setMinDuration(filterStats.getMinDuration());
            durationPicker.setMaxDuration(filterStats.getMaxDuration());
        }

        setFilter(getFilter());
    }

    @Override
    public final void enableAnyTimeButton() {
        // These any-time controller callbacks need the button, so they work only after
        // createContentView.
        anyTimeButton.setEnabled(true);
    }

    @Override
    public final void disableAnyTimeButton() {
        anyTimeButton.setEnabled(false);
    }

    @Override
    public final void makeAnyTimeButtonFocusable() {
        anyTimeButton.setFocusable(true);
    }

    @Override
    public final void makeAnyTimeButtonUnfocusable() {
        anyTimeButton.setFocusable(false);
    }

    @Override
    public final boolean isAnyDurationSelected() {
        // -1 is the value the any-time button sets.
        return filter.getDuration() == -1;
    }


}
