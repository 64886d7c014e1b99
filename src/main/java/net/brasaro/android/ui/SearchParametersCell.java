/*
 * Displays one search in a list row, choosing its contents from whatever the resolver returns for
 * the view's tag. A Search is shown with plane icons, passengers and cabin class; a SearchQuery is
 * shown with car pickup and dropoff icons and a tail label; a SavedSearch is shown with hotel
 * check-in and check-out icons and room and adult counts. Setting the tag fills route, dates,
 * icons and colours, and shows or hides the optional views for that kind. Taps on the delete
 * button go to the listener's onDeleteRequested, and taps anywhere else on the cell go to
 * onCellSelected.
 */
package net.brasaro.android.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvito.android.dateFormatter.DateFormatType;
import com.solvito.android.ui.TextSizeMatcher;
import com.solvito.android.ui.AutoResizeTextView;
import com.solvito.android.ui.ReorderListView;
import com.solvito.android.ui.TruncatableTextView;
import com.solvito.util.Logs;

import net.brasaro.android.R;
import net.brasaro.android.api.model.Passengers;
import net.brasaro.android.api.model.Place;
import net.brasaro.android.api.model.SavedSearch;
import net.brasaro.android.api.model.Search;
import net.brasaro.android.api.model.SearchQuery;

import unnamed.PlaceFormatterHolder;

public class SearchParametersCell extends LinearLayout implements View.OnClickListener, ReorderListView.ReorderableItem {

    private static final String LOG_TAG = Logs.buildTag("farefinder", SearchParametersCell.class);
    /**
     * Called from setTag every time, turning the tag into the model that is displayed.
     */
    private final SearchItemResolver resolver;

    private VerticalTextView verticalTypeText;
    private TruncatableTextView routeText;
    private TextView cabinClassText;
    private PassengersSummary passengersSummary;
    private AutoResizeTextView departDateText;
    private AutoResizeTextView returnDateText;
    private TextView tailText;
    private ImageView deleteButton;

    /**
     * Starts true, so the delete button shows until setEnableDeletion(false) is called.
     */
    private boolean deletionEnabled = true;

    private SearchCellListener listener;

    /**
     * A result that is not a Search, SearchQuery or SavedSearch, including null, leaves the cell
     * unchanged.
     */
    public interface SearchItemResolver {
        Object resolve(Object tag);
    }

    public interface SearchCellListener {
        void onCellSelected(SearchParametersCell cell);

        void onDeleteRequested(SearchParametersCell cell);
    }

    /**
     * Reached only through the public two-argument constructor, which passes null for attrs.
     */
    private SearchParametersCell(Context context, AttributeSet attrs, SearchItemResolver itemResolver) {
        super(context, null);

        resolver = itemResolver;

        LayoutInflater.from(getContext()).inflate(R.layout.search_parameters_cell, this);

        verticalTypeText = (VerticalTextView) findViewById(R.id.search_type_vertical);
        routeText = (TruncatableTextView) findViewById(R.id.search_route);
        cabinClassText = (TextView) findViewById(R.id.search_summary_entry_cabin_class);
        passengersSummary = (PassengersSummary) findViewById(R.id.search_summary_entry_passengers);
        departDateText = (AutoResizeTextView) findViewById(R.id.search_summary_entry_depart_date);
        returnDateText = (AutoResizeTextView) findViewById(R.id.search_summary_entry_return_or_oneway_date);

        TextSizeMatcher.matchSizes(new AutoResizeTextView[]{departDateText, returnDateText});

        tailText = (TextView) findViewById(R.id.search_tail_text);
        deleteButton = (ImageView) findViewById(R.id.delete_button);
        // The cell and its delete button share one handler, which tells them apart by the view
        // clicked.
        deleteButton.setOnClickListener(this);
        setOnClickListener(this);
    }

    @Override
    public void setTag(Object tag) {
        // The tag is stored first so that getTag hands the new tag to the resolver. Each branch
        // sets the visibility of all four optional views, so a reused cell does not keep the
        // previous kind's layout.
        super.setTag(tag);
        Object searchParams = resolver.resolve(getTag());

        if (searchParams instanceof Search) {
            Search searchQuery = (Search) searchParams;

            Context context = getContext();

            setRouteText(searchQuery.getFrom(), searchQuery.getTo(), context);

            cabinClassText.setText(context.getString(searchQuery.getCabinClass().getStringId()));
            passengersSummary.setPassengers(searchQuery.getPassengers());

            ColorStateList colorStateList = getResources().getColorStateList(R.color.text_default);
            departDateText.setTextColor(colorStateList);
            returnDateText.setTextColor(colorStateList);
            routeText.setTextColor(colorStateList);

            // Flight dates are formatted without a time, car-hire dates below with hours and
            // minutes.
            setDates(searchQuery, DateFormatType.DateFormatTypeEEEddMMMyyyy);
            setHeaderIcon(searchQuery);
            setReturnIcon(searchQuery);
            updateDeleteButton();

            passengersSummary.setVisibility(View.VISIBLE);
            cabinClassText.setVisibility(View.VISIBLE);
            verticalTypeText.setVisibility(View.GONE);
            tailText.setVisibility(View.GONE);

        } else if (searchParams instanceof SearchQuery) {
            SearchQuery searchQuery = (SearchQuery) searchParams;

            Context context = getContext();

            // If either place is unresolved, the typed text is shown instead: two bold lines when
            // both texts exist and differ, otherwise only the origin. originText must be non-null
            // whenever destinationText is, because equals is called on it.
            if (searchQuery.getOriginPlace() == null || searchQuery.getDestinationPlace() == null) {
                String originText = searchQuery.getOriginText();
                String destinationText = searchQuery.getDestinationText();

                if (destinationText != null && !originText.equals(destinationText)) {
                    routeText.setLines(2);
                    routeText.setTruncatableText("<b>" + originText + "</b><br><b>" + destinationText + "</b>");
                } else {
                    routeText.setLines(1);
                    routeText.setTruncatableText("<b>" + originText + "</b>");
                }
            } else {
                setRouteText(searchQuery.getOriginPlace(), searchQuery.getDestinationPlace(), context);
            }

            String minimumAge = context.getString(R.string.recentsearches_drivers_age);
            // The label string, a colon and space, then the value from getStops.
            String tailString = minimumAge + ": " + searchQuery.getStops();
            tailText.setText(tailString);

            ColorStateList colorStateList = getResources().getColorStateList(R.color.text_car_hire_recent);
            departDateText.setTextColor(colorStateList);
            returnDateText.setTextColor(colorStateList);
            routeText.setTextColor(colorStateList);

            setDates(searchQuery, DateFormatType.DateFormatTypeEEEddMMMyyyyHHmm);
            setHeaderIcon(searchQuery);
            setReturnIcon(searchQuery);
            updateDeleteButton();

            passengersSummary.setVisibility(View.GONE);
            cabinClassText.setVisibility(View.GONE);
            verticalTypeText.setVisibility(View.VISIBLE);
            verticalTypeText.setText(R.string.recentsearches_carhire_title);
            tailText.setVisibility(View.VISIBLE);

        } else if (searchParams instanceof SavedSearch) {
            SavedSearch savedHotelQuery = (SavedSearch) searchParams;
            Context context = getContext();

            String destination = savedHotelQuery.getName();

            routeText.setLines(1);
            routeText.setTruncatableText("<b>" + destination + "</b>");

            // Exactly 1 uses the singular string; any other count, including 0, goes into the
            // plural format string.
            int childCount = savedHotelQuery.getChildCount();
            if (childCount == 1) {
                cabinClassText.setText(R.string.recentsearches_hotel_room_singular);
            } else {
                cabinClassText.setText(String.format(context.getString(R.string.recentsearches_hotel_room_plural), childCount));
            }

            // Only adults are shown; the other two counts are passed as 0.
            passengersSummary.setPassengers(new Passengers(savedHotelQuery.getAdultCount(), 0, 0));

            ColorStateList colorStateList = getResources().getColorStateList(R.color.text_car_hire_recent);
            departDateText.setTextColor(colorStateList);
            returnDateText.setTextColor(colorStateList);
            routeText.setTextColor(colorStateList);

            setDates(savedHotelQuery, DateFormatType.DateFormatTypeEEEddMMMyyyy);
            setHeaderIcon(savedHotelQuery);
            setReturnIcon(savedHotelQuery);
            updateDeleteButton();

            passengersSummary.setVisibility(View.VISIBLE);
            cabinClassText.setVisibility(View.VISIBLE);
            verticalTypeText.setVisibility(View.VISIBLE);
            verticalTypeText.setText(R.string.recentsearches_hotel_title);
            tailText.setVisibility(View.GONE);
        }
    }

    public void setEnableDeletion(boolean deletionEnabled) {
        this.deletionEnabled = deletionEnabled;
        updateDeleteButton();
    }

    public void setSearchCellListener(SearchCellListener listener) {
        this.listener = listener;
    }

    public SearchParametersCell(Context context, SearchItemResolver itemResolver) {
        this(context, null, itemResolver);
    }

    /**
     * SearchQuery and SavedSearch always show both dates. A Search shows both only for a return
     * trip; a one-way trip puts its departure date into the return view and makes the depart view
     * INVISIBLE, which keeps its space so the row does not shift.
     */
    private void setDates(Object searchParams, DateFormatType dateFormat) {
        Context context = getContext();
        if (searchParams instanceof SearchQuery) {
            departDateText.setVisibility(VISIBLE);
            departDateText.setText(((SearchQuery) searchParams).getDepartureDate().getFormattedDisplayText(context, R.string.searchscreen_date_anyday, dateFormat));
            returnDateText.setText(((SearchQuery) searchParams).getReturnDate().getFormattedDisplayText(context, R.string.searchscreen_date_anyday, dateFormat));

        } else if (searchParams instanceof SavedSearch) {
            departDateText.setVisibility(VISIBLE);
            departDateText.setText(((SavedSearch) searchParams).getDepartureDate()
                    .getFormattedDisplayText(context, R.string.searchscreen_date_anyday, dateFormat));
            returnDateText.setText(((SavedSearch) searchParams).getReturnDate()
                    .getFormattedDisplayText(context, R.string.searchscreen_date_anyday, dateFormat));

        } else if (searchParams instanceof Search) {
            if (((Search) searchParams).isReturnTrip()) {
                departDateText.setVisibility(VISIBLE);
                departDateText.setText(((Search) searchParams).getDepartureDate().getFormattedDisplayText(context, R.string.searchscreen_date_anyday, dateFormat));
                returnDateText.setText(((Search) searchParams).getReturnDate().getFormattedDisplayText(context, R.string.searchscreen_date_anyday, dateFormat));
            } else {
                departDateText.setVisibility(INVISIBLE);
                returnDateText.setText(((Search) searchParams).getDepartureDate().getFormattedDisplayText(context, R.string.searchscreen_date_anyday, dateFormat));
            }
        }

    }

    /**
     * Sets the left icon of the depart view; any model that is neither a Search nor a SearchQuery
     * gets the hotel check-in icon.
     */
    private void setHeaderIcon(Object searchParams) {
        Drawable icon;

        if (searchParams instanceof Search) {
            icon = getResources().getDrawable(R.drawable.searchresults_tableheader_plane_ne);
        } else if (searchParams instanceof SearchQuery) {
            icon = getResources().getDrawable(R.drawable.ic_recents_car_pickup);
        } else {
            icon = getResources().getDrawable(R.drawable.ic_recents_hotel_check_in);
        }

        departDateText.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
    }


    private void setReturnIcon(Object searchParams) {
        Drawable icon;

        if (searchParams instanceof Search) {

            // A one-way flight gets the outbound plane icon here too, since this view then holds
            // the departure date.
            if (((Search) searchParams).isReturnTrip()) {
                icon = getResources().getDrawable(R.drawable.searchresults_tableheader_plane_nw);
            } else {
                icon = getResources().getDrawable(R.drawable.searchresults_tableheader_plane_ne);
            }

        } else if (searchParams instanceof SearchQuery) {
            icon = getResources().getDrawable(R.drawable.ic_recents_car_dropoff);
        } else {
            icon = getResources().getDrawable(R.drawable.ic_recents_hotel_check_out);
        }

        returnDateText.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
    }

    /**
     * Uses one line when there is no destination or both places are equal, for example the same
     * city twice; otherwise it shows the origin and the destination on two lines. origin must be
     * non-null whenever destination is.
     */
    private void setRouteText(Place origin, Place destination, Context context) {

        // a destination of node type 15 is always shown on its own line
        if (destination == null || (origin.equalsPlace(destination) && destination.nodeType != 15)) {
            routeText.setLines(1);
            routeText.setTruncatableText(PlaceFormatterHolder.get().getFormattedName(origin, null, null, true));
        } else {
            routeText.setLines(2);
            routeText.setTruncatableText(PlaceFormatterHolder.get().getFormattedName(origin, null, null, true) + "<br>" +
                    PlaceFormatterHolder.get().getFormattedName(destination, null, null, true));
        }
    }

    private void updateDeleteButton() {
        if (deletionEnabled) {
            deleteButton.setVisibility(VISIBLE);
        } else {
            deleteButton.setVisibility(GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks with no listener set are ignored.
        if (listener != null) {
            if (v.equals(deleteButton)) {
                listener.onDeleteRequested(this);
            } else {
                listener.onCellSelected(this);
            }
        }
    }

    public final void refreshPassengers() {
        passengersSummary.adjustMargins();
    }
}
