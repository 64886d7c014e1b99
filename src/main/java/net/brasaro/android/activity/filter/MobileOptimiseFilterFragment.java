/*
 * Shows a single checkbox row that sets whether the filter keeps only mobile sites. The checkbox
 * is built in code and added to the inflated row. Ticking it writes the filter, sends an analytics
 * event and asks the host activity to update its tabs. setFilter keeps the box in step with a
 * filter passed in later, and the filter is the only state loaded from the arguments or the saved
 * bundle.
 */
package net.brasaro.android.activity.filter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.solvito.android.ui.activity.SolvitoBaseFragment;

import net.brasaro.android.R;
import net.brasaro.android.api.Analytics;
import net.brasaro.android.api.model.Filter;

import unnamed.AdEligibility;

import java.util.HashMap;
import java.util.Map;

public class MobileOptimiseFilterFragment extends SolvitoBaseFragment implements TabbedFilterActivity.FilterHolder {

    private CompoundButton optimiseCheckBox;

    Filter filter = null;

    @Override
    protected final void onLoadState(Bundle savedInstanceState) {
        Bundle args = getArguments();

        // On restore the saved bundle is read only when arguments are present as well.
        if (savedInstanceState == null) {
            setFilter((Filter) args.getSerializable("EXTRA_FILTER"));
        } else if (args != null) {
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

        View ret = inflater.inflate(R.layout.activity_filter_mobile_site_optimise, container, false);

        ViewGroup rowLayout = (ViewGroup) ret.findViewById(R.id.mobile_optimised_row_layout);

        rowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping anywhere on the row toggles the box, which then fires the listener
                // below.
                optimiseCheckBox.toggle();
            }
        });

        //Build a checkbox
        optimiseCheckBox = new CheckBox(getActivity());
        optimiseCheckBox.setButtonDrawable(R.drawable.btn_checkbox);

        // A right padding of 5 dip, converted to pixels for this screen.
        int rightPadding = AdEligibility.dipToPixels(5, getActivity());
        optimiseCheckBox.setPadding(0, 0, rightPadding, 0);

        // The box takes its drawable state from the row, so pressing the row shows the box as
        // pressed.
        optimiseCheckBox.setDuplicateParentStateEnabled(true);

        //Set our filter's current values

        optimiseCheckBox.setChecked(filter.isMobileSitesOnly());

        // Attached after the starting value is set, so loading the filter's value sends no
        // analytics event.
        optimiseCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                filter.setMobileSitesOnly(isChecked);

                Map<String, String> m = new HashMap<String, String>();
                // The event parameter is YES or NO, matching the new state.
                m.put("MobileSitesOnlySetTo", isChecked ? "YES" : "NO");
                Analytics.sendEvent(Analytics.refineMobileSitesOnly, m);

                ((TabbedFilterActivity) getActivity()).updateTabsForFilter(filter);
            }
        });

        LinearLayout.LayoutParams checkBoxLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        rowLayout.addView(optimiseCheckBox, checkBoxLayoutParams);

        return ret;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Saves the field as it is; the checkbox listener keeps it current.
        outState.putSerializable("EXTRA_FILTER", filter);
    }

    @Override
    public final void setFilter(Filter newFilter) {
        if (newFilter == null) {
            throw new IllegalStateException("Filter should always be passed through state");
        }

        this.filter = newFilter;

        // Before the view exists, only the field changes. Afterwards, setChecked fires the
        // listener if the value differs, which logs an event and updates the tabs.
        if (optimiseCheckBox != null) {
            optimiseCheckBox.setChecked(filter.isMobileSitesOnly());
        }
    }

    @Override
    public final Filter getFilter() {

        return filter;
    }


}
