/*
 * Shows compact passenger counts as number labels next to adult, child and infant icons. initViews
 * inflates the layout, keeps references to the labels and icons, and passes the three labels to
 * TextSizeMatcher.matchSizes. setPassengers writes each count followed by a times symbol from
 * resources, and hides the child or infant pair when that count is zero. adjustMargins and
 * setTextAndDrawableStatesToNormal are separate styling steps that callers apply on top.
 */
package net.brasaro.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.solvito.android.ui.AutoResizeTextView;
import com.solvito.android.ui.TextSizeMatcher;

import net.brasaro.android.R;
import net.brasaro.android.api.model.Passengers;

import unnamed.AdEligibility;

/**
 * Presents a Summary of passenger counts on Flight Search Screen
 */
public class PassengersSummary extends LinearLayout {

    ImageView childrenIcon;
    ImageView infantsIcon;
    AutoResizeTextView adultsText;
    AutoResizeTextView childrenText;
    AutoResizeTextView infantsText;
    Passengers passengers;

    public PassengersSummary(Context context) {
        super(context);
        initViews();
    }

    public PassengersSummary(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initViews();
    }

    private void initViews() {
        View layout = inflate(getContext(), R.layout.passengers_summary, null);
        // Both the inflated root and this view copy their parent's drawable state, so a pressed or
        // selected state on the container reaches the labels and icons.
        layout.setDuplicateParentStateEnabled(true);
        this.setDuplicateParentStateEnabled(true);
        addView(layout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        adultsText = (AutoResizeTextView) layout.findViewById(R.id.passengers_summary_adults_count);
        childrenText = (AutoResizeTextView) layout.findViewById(R.id.passengers_summary_children_count);
        childrenIcon = (ImageView)  layout.findViewById(R.id.passengers_summary_children_icon);
        infantsText = (AutoResizeTextView) layout.findViewById(R.id.passengers_summary_infants_count);
        infantsIcon = (ImageView)  layout.findViewById(R.id.passengers_summary_infants_icon);

        TextSizeMatcher.matchSizes(adultsText, childrenText, infantsText);
    }

    public void setPassengers(Passengers passengersIn) {
        passengers = passengersIn;
        String timesSymbol = getResources().getString(R.string.searchresults_passenger_multiply);
        // Each label is the count followed by the resource symbol, e.g. 2 adults give "2" then the
        // symbol.
        adultsText.setText(passengers.getAdult() + timesSymbol);
        childrenText.setText(passengers.getChild() + timesSymbol);
        infantsText.setText(passengers.getInfant() + timesSymbol);

        // The adult pair always stays visible; the child and infant pairs are hidden with GONE,
        // which frees their space, when the count is zero, and shown again otherwise.
        if (0 == passengers.getChild()) {
            childrenText.setVisibility(GONE);
            childrenIcon.setVisibility(GONE);
        } else {
            childrenText.setVisibility(VISIBLE);
            childrenIcon.setVisibility(VISIBLE);
        }

        if (0 == passengers.getInfant()) {
            infantsText.setVisibility(GONE);
            infantsIcon.setVisibility(GONE);
        } else {
            infantsText.setVisibility(VISIBLE);
            infantsIcon.setVisibility(VISIBLE);
        }
    }

    public final void adjustMargins() {
        // The value from dpToPx for 2 is negated, giving a negative bottom margin that moves each
        // label lower.
        int bottomMarginInPixels = -AdEligibility.dpToPx(2, getContext());
        setBottomGravity(bottomMarginInPixels, adultsText);
        setBottomGravity(bottomMarginInPixels, childrenText);
        setBottomGravity(bottomMarginInPixels, infantsText);
    }

    private void setBottomGravity(int bottomMarginInPixels, AutoResizeTextView adultsText) {
        // Applied to each of the three labels, whatever the parameter is called; the cast requires
        // the label's parent to be a LinearLayout.
        LayoutParams adultsTextLayoutParams = (LayoutParams) adultsText.getLayoutParams();
        adultsTextLayoutParams.gravity = Gravity.BOTTOM;
        adultsText.setGravity(Gravity.BOTTOM);
        adultsTextLayoutParams.setMargins(0, 0, 0, bottomMarginInPixels);
        adultsText.setLayoutParams(adultsTextLayoutParams);
    }

    public void setTextAndDrawableStatesToNormal() {
        // Resets the three labels' text style and the three icons to their normal images; the
        // adult icon has no field and is looked up here.
        adultsText.setTextAppearance(getContext(),R.style.SearchScreenTextDefaultState);
        childrenText.setTextAppearance(getContext(),R.style.SearchScreenTextDefaultState);
        infantsText.setTextAppearance(getContext(),R.style.SearchScreenTextDefaultState);
        childrenIcon.setImageResource(R.drawable.passengers_child_icon_normal);
        infantsIcon.setImageResource(R.drawable.passengers_infant_icon_normal);
        ((ImageView) findViewById(R.id.passengers_summary_adults_icon)).setImageResource(R.drawable.passengers_adult_icon_normal);
    }
}
