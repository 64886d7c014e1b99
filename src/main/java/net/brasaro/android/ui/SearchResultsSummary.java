/*
 * Shows the origin, destination and cabin class of a Search in a horizontal header.
 * ScreenWidthPolicy decides whether the place names go in as HTML or as truncatable text. Economy
 * hides the cabin-class label, and any other class shows its name in bold.
 */
package net.brasaro.android.ui;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvito.android.ui.TruncatableTextView;

import net.brasaro.android.R;
import net.brasaro.android.api.model.Search;

import unnamed.DeviceInfo;
import unnamed.PlaceFormatterHolder;

public class SearchResultsSummary extends LinearLayout {

    private TextView originText;
    private TextView destinationText;
    private TextView cabinClassText;

    @SuppressWarnings("UnusedDeclaration")
    public SearchResultsSummary(Context context) {
        this(context, null);
    }

    public SearchResultsSummary(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.search_results_summary, this, true);
        // The view sets its own layout params, matching the parent's width and wrapping its
        // content height.
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        setGravity(Gravity.CENTER_VERTICAL);
        setOrientation(HORIZONTAL);

        originText = (TextView) findViewById(R.id.search_results_summary_origin);
        destinationText = (TextView) findViewById(R.id.search_results_summary_destination);
        cabinClassText = (TextView) findViewById(R.id.search_results_cabin_class_name);
    }

    public void setSearch(Search search) {
        // When the policy is selected, names are formatted with the last flag false and rendered
        // with Html.fromHtml. Otherwise the flag is true and both views must be
        // TruncatableTextView instances for the casts to work.
        ScreenWidthPolicy widthPolicy = new ScreenWidthPolicy(this.getContext(), DeviceInfo.getInstance());

        if (widthPolicy.isSelected()) {
            originText.setText(Html.fromHtml(PlaceFormatterHolder.get().getFormattedName(search.getFrom(), null, null, false)));
            destinationText.setText(Html.fromHtml(PlaceFormatterHolder.get().getFormattedName(search.getTo(), null, null, false)));
        } else {
            ((TruncatableTextView) originText).setTruncatableText(PlaceFormatterHolder.get().getFormattedName(search.getFrom(), null, null, true));
            ((TruncatableTextView) destinationText).setTruncatableText(PlaceFormatterHolder.get().getFormattedName(search.getTo(), null, null, true));
        }

        int cabinClassVisibility;

        // Visibility is chosen in each branch and applied once below.
        if (search.getCabinClass() == Search.CabinClass.Economy) {
            cabinClassVisibility = GONE;
        } else {
            String cabinClassString = getResources().getString(search.getCabinClass().getStringId());
            cabinClassText.setText(Html.fromHtml("<b>" + cabinClassString + "</b>"));
            cabinClassVisibility = VISIBLE;
        }
        cabinClassText.setVisibility(cabinClassVisibility);
    }
}
