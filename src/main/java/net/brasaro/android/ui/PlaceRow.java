/*
 * Shows one place in a list row: the constructor inflates the row layout once and keeps its name,
 * subtitle, distance and icon views, and bind refills them for each Place. For airports and
 * cities, bind builds the subtitle from the parent place, plus the grandparent when the parent is
 * not a country. It also formats the distance and may indent the row. showCurrentLocation then
 * reuses the destination and highlight text stored by bind to restyle the same row as a
 * location-tracking entry. The locationTracking flag is set only by showCurrentLocation, and the
 * next bind clears it again.
 */
package net.brasaro.android.ui;

import android.content.Context;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvito.android.ui.TruncatableTextView;

import net.brasaro.android.R;
import net.brasaro.android.api.AppConfig;
import net.brasaro.android.api.model.Place;

import unnamed.AdEligibility;
import unnamed.FormatUtils;
import unnamed.PlaceFormatterHolder;

/**
 * This widget displays information about a place (i.e. airport, city, country, everywhere, etc)
 */
public class PlaceRow extends LinearLayout {

    /**
     * Left padding for the name and subtitle, taken from AdEligibility.dpToPx(20, ...). It is
     * applied only to airports and cities whose isIndentRequired returns true.
     */
    private final int indentPx;

    private TruncatableTextView nameView;
    private TextView countryView;
    private TextView distanceView;
    private ImageView iconView;

    private Place destination;
    private String highlightText;

    /**
     * True from a call to showCurrentLocation until the next bind resets it.
     */
    private boolean locationTracking = false;

    public PlaceRow(Context context) {
        this(context, null);
    }

    public PlaceRow(Context context, AttributeSet attrs) {
        super(context, attrs);

        indentPx = AdEligibility.dpToPx(20, context);

        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without a parent, so the row is added below with explicit params: full width
        // and content height.
        View content = inflater.inflate(R.layout.destination_row, null);
        addView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        nameView = (TruncatableTextView) content.findViewById(R.id.destination_row_name);
        countryView = (TextView) content.findViewById(R.id.destination_row_country);
        distanceView = (TextView) content.findViewById(R.id.destination_row_distance);
        iconView = (ImageView) content.findViewById(R.id.destination_row_image);
    }

    public final boolean getLocationTracking() {
        return locationTracking;
    }

    /**
     * The visibility set from showCountry and showDistance is read back further down as the flags.
     * Every text, padding and icon is reset on each call, so a reused row keeps nothing from the
     * place it showed before.
     */
    public final void bind(Place destination, boolean showCountry, boolean showDistance, String highlightText) {
        this.locationTracking = false;

        countryView.setVisibility(showCountry ? View.VISIBLE : View.GONE);
        distanceView.setVisibility(showDistance ? View.VISIBLE : View.GONE);

        this.destination = destination;
        this.highlightText = highlightText;

        nameView.setText("");
        countryView.setText("");
        distanceView.setText("");

        Context ctx = getContext();
        Spanned parentName = null;
        String tempDistance = null;
        int padding = 0;

        // Node types outside the switch keep the airport icon, no subtitle, no distance and no
        // indent.
        int imageRes = R.drawable.destination_icon_airport;
        switch (this.destination.nodeType) {
            case 11: // airport
            case 12: // city
                if (this.destination.isIndentRequired()) {
                    padding = indentPx;
                }

                // For an airport whose parent is a city inside a country, the subtitle becomes
                // "City, Country". If the parent is itself a country (type 15), only the country
                // name is used.
                Place parent = Place.findByOid(this.destination.parentId);
                String parentDisplayName = parent.getDisplayName();
                if (parent.nodeType != 15) {
                    Place parent2 = Place.findByOid(parent.parentId);
                    if (parent2 != null) {
                        parentDisplayName = parentDisplayName.concat(", " + parent2.getDisplayName());
                    }
                }

                // Parts of the subtitle that match highlightText are highlighted by
                // FormatUtils.highlightSpans.
                parentName = FormatUtils.highlightSpans(getContext(), parentDisplayName, this.highlightText);
                tempDistance = AppConfig.formatDistance(this.destination.distance);

                if (this.destination.nodeType == 12) {
                    imageRes = R.drawable.destination_icon_city;
                } else {
                    imageRes = R.drawable.destination_icon_airport;
                }

                break;

            case 15: // country
                imageRes = R.drawable.destination_icon_country;
                break;

            case 17:
            case 18:
                imageRes = R.drawable.destination_icon_everywhere;
                break;

        }

        highlightName(nameView, this.destination, this.highlightText);
        // Padding is set even when it is 0, so an indent from an earlier bind is removed.
        nameView.setPadding(padding, 0, 0, 0);
        countryView.setPadding(padding, 0, 0, 0);

        // tempDistance stays null for countries and the other non-airport types.
        if (distanceView.getVisibility() == View.VISIBLE) {
            distanceView.setText(tempDistance);
        }

        // The subtitle is hidden whenever parentName is null or empty, even if showCountry was
        // true. This means countries and the "everywhere" types (17, 18) never show one.
        if (countryView.getVisibility() == View.VISIBLE && parentName != null && parentName.length() > 0) {
            countryView.setText(parentName);
            countryView.setVisibility(View.VISIBLE);
        } else {
            countryView.setVisibility(View.GONE);
        }

        iconView.setImageDrawable(ctx.getResources().getDrawable(imageRes));

    }

    /**
     * Keeps the bound place's name but with no highlight, and replaces the subtitle with the
     * widget_from_auto string. Subtitle visibility is not changed, so a subtitle hidden by bind
     * stays hidden. With no prior bind, destination is null and the name is cleared.
     */
    public final void showCurrentLocation() {
        this.locationTracking = true;

        Context ctx = getContext();

        highlightName(nameView, destination, null);
        countryView.setText(FormatUtils.highlightSpans(ctx, ctx.getResources().getString(R.string.widget_from_auto), highlightText));

        iconView.setImageDrawable(ctx.getResources().getDrawable(R.drawable.destination_icon_location_tracking));
    }

    /**
     * The divider lives in the inflated layout and is looked up by id on every call.
     */
    public void setDivider(boolean show) {
        View divider = findViewById(R.id.destination_row_divider);
        divider.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * A null view is ignored and a null destination clears the name. Otherwise the highlight
     * colour resource is turned into a hex string by ColorHexFormatter and passed to the shared
     * place formatter.
     */
    private void highlightName(TruncatableTextView tv, Place destination, String highlightText) {
        if (tv != null) {
            if (destination == null) {
                tv.setTruncatableText("");

            } else {
                int color = getContext().getResources().getColor(R.color.destination_search_highlight_normal);
                tv.setTruncatableText(PlaceFormatterHolder.get().getFormattedName(destination, highlightText, new ColorHexFormatter(color).toHexColor(), true));
            }
        }
    }

}
