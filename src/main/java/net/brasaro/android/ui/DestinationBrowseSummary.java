/*
 * Header for a route browse search that shows the from and to places, each as a label plus text
 * coloured by its state. Place colours and the select-country and select-airport prompts live in
 * static fields shared by all instances. The constructor loads them, builds the layout and sets
 * the labels. updateSearch passes the search, those colours and prompts, and a place-naming
 * function to SearchRouteMapper, then copies the resulting texts and colours onto the four views.
 */
package net.brasaro.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.brasaro.android.R;
import net.brasaro.android.api.delegates.Func1;
import net.brasaro.android.api.model.Place;
import net.brasaro.android.api.model.Search;

import unnamed.AdEligibility;
import unnamed.PlaceFormatterHolder;

public class DestinationBrowseSummary extends LinearLayout {
    /**
     * Static, so the colour lookup runs once per process. -1 marks "not loaded yet". It is also
     * opaque white, so a white resource colour would simply be reloaded on each construction.
     */
    private static int placeFixedColor = -1;
    private static int placeVariableColor = -1;
    /**
     * These are public statics rewritten by every instance on construction and on each refresh, so
     * they hold the strings from whichever instance loaded last.
     */
    public static String selectCountryLabel;
    public static String selectAirportLabel;

    private Search search;

    private TextView fromLabel;
    private TextView fromText;
    private TextView toLabel;
    private TextView toText;
    private IndicativePriceLayout indicativePriceLayout;

    public DestinationBrowseSummary(Context context) {
        this(context, null);
    }

    public DestinationBrowseSummary(Context context, AttributeSet attrs) {
        super(context, attrs);

        if (placeFixedColor == -1 || placeVariableColor == -1) {
            placeFixedColor = getResources().getColor(R.color.browse_summary_place_fixed);
            placeVariableColor = getResources().getColor(R.color.browse_summary_place_variable);
        }

        loadSelectLabels();

        // Horizontal when the context is ad-eligible, vertical otherwise.
        if (AdEligibility.isEligible(getContext())) {
            setOrientation(HORIZONTAL);
        } else {
            setOrientation(VERTICAL);
        }

        // Inflated without a parent and added with fill-parent params. findViewById below searches
        // this view's hierarchy, so it finds the inflated children.
        View inflatedView = LayoutInflater.from(getContext()).inflate(R.layout.destination_browse_summary, null, false);
        addView(inflatedView, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));

        fromLabel = (TextView) findViewById(R.id.from_label);
        fromText = (TextView) findViewById(R.id.from_text);
        toLabel = (TextView) findViewById(R.id.to_label);
        toText = (TextView) findViewById(R.id.to_text);
        indicativePriceLayout = (IndicativePriceLayout) findViewById(R.id.destination_browse_indicative_price_layout);

        // Must come after the lookups above, because refreshLabels writes to the found views.
        refreshLabels();
    }

    public final void updateSearch(Search search) {
        this.search = search;

        // Reloads the select prompts before the mapper below reads them from the static fields.
        refreshLabels();

        SearchHeaderInfo info = new SearchRouteMapper(placeFixedColor, placeVariableColor, selectCountryLabel, selectAirportLabel,
                new Func1<Place, String>() {
                    // Names a place for the header. A city node shows its place name with the
                    // localized any-city label in brackets. Any other node shows its name with its
                    // node code, for example a name N and code C give "N (C)".
                    @Override
                    public final String call(Place place) {
                        if (place.isCityNode()) {
                            return String.format("%s (%s)", PlaceFormatterHolder.get().getPlaceName(place),
                                    getResources().getString(R.string.city_any_label));
                        } else {
                            return String.format("%s (%s)", PlaceFormatterHolder.get().getPlaceName(place), place.nodeCode);
                        }
                    }
                }
        ).buildHeader(this.search);

        fromText.setText(info.fromText);
        toText.setText(info.toText);

        fromLabel.setTextColor(info.fromColor);
        fromText.setTextColor(info.fromColor);

        toLabel.setTextColor(info.toColor);
        toText.setTextColor(info.toColor);
    }

    private void refreshLabels() {
        loadSelectLabels();

        toLabel.setText(getResources().getString(R.string.routebrowse_to));
        fromLabel.setText(getResources().getString(R.string.routebrowse_from));

        // Guards against the inflated layout having no view with that id.
        if (indicativePriceLayout != null) {
            indicativePriceLayout.refreshText();
        }
    }

    private void loadSelectLabels() {
        selectCountryLabel = getResources().getString(R.string.routebrowse_select_country);
        selectAirportLabel = getResources().getString(R.string.routebrowse_select_airport);
    }
}
