/*
 * Shows one row per booking item of a multi-ticket itinerary option, so the user can book each
 * item on its carrier's site and tick the items already done. onCreate reads the option, journey
 * result, search, metadata and carrier URL from intent extras, then populateOptions matches each
 * booking item to a journey segment through findSegment and adds a MultibookingView per item. Row
 * callbacks either start a booking through the handler or edit the option's ticked-done
 * collection. On back, that edited option is returned to the caller as an OK result.
 */
package net.brasaro.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.widget.LinearLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.brasaro.android.R;
import net.brasaro.android.AppServices;
import net.brasaro.android.AppSettings;
import net.brasaro.android.LocalizedFormatter;
import net.brasaro.android.activity.journey.BookingType;
import net.brasaro.android.analytics.BookingEvents;
import net.brasaro.android.api.Analytics;
import net.brasaro.android.api.SearchEngine;
import net.brasaro.android.api.ServiceLocator;
import net.brasaro.android.api.model.Place;
import net.brasaro.android.api.model.Search;
import net.brasaro.android.api.model.journeydetails.ItineraryBookingItem;
import net.brasaro.android.api.model.journeydetails.ItineraryOption;
import net.brasaro.android.api.model.journeydetails.ItinerarySeg;
import net.brasaro.android.api.searchresults.JourneySearchResult;
import net.brasaro.android.ui.DrawerControllerFactory;
import net.brasaro.android.ui.MultibookingView;
import net.brasaro.android.ui.MultipleBookingsOption;
import net.brasaro.android.ui.SegmentHeaderInfo;
import net.brasaro.android.ui.TabletDetector;
import net.brasaro.android.utility.ActivityNavigatorImpl;

import unnamed.AppInstanceHolder;
import unnamed.BookingHandler;
import unnamed.BundleWrapper;
import unnamed.DialogFactoryProvider;
import unnamed.NetworkStateListener;
import unnamed.PreferenceChangeWatcher;
import unnamed.SearchSnapshot;
import unnamed.SettingsMenuListener;
import unnamed.SettingsSyncerFactory;
import unnamed.AdEligibility;

public class MultipleBookingsActivity extends SkyscannerFragmentActivity implements MultipleBookingsOption.BookingActionListener
{
    private String baseCarrierUrl;
    private SearchEngine.SearchExecutionMetaData executionMetaData;
    private BookingHandler bookingHandler;
    private ItineraryOption itineraryOption;
    private JourneySearchResult journeyResult;
    private LinearLayout optionsContainer;
    private Search searchParameters;
    
    @Override
    protected void onCreate(final Bundle state) {
        this.setContentView(R.layout.activity_multiple_bookings_drawer);
        this.getLifecycleDispatcher().addListener(new PreferenceChangeWatcher(new ActivityNavigatorImpl(this)));
        this.getLifecycleDispatcher().addListener(new NetworkStateListener(this, AppSettings.getInstance(), ServiceLocator.getNetworkService()));
        this.getLifecycleDispatcher().addListener(DrawerControllerFactory.create(this, this.getSupportActionBar(), R.string.menu_search));
        super.onCreate(state);
        this.getLifecycleDispatcher().addListener(new BackPressHandler(this));
        this.getLifecycleDispatcher().addListener(new SettingsMenuListener(this));
        final Intent intent = this.getIntent();
        this.itineraryOption = (ItineraryOption)intent.getSerializableExtra("EXTRA_BOOKING_OPTION");
        // Requires the EXTRA_BOOKING_OPTION extra. The title is the localized count format filled
        // with the screen title and the number of booking items, then rendered as HTML.
        this.getSupportActionBar().setTitle(Html.fromHtml(String.format(LocalizedFormatter.getTitleCountFormat(), this.getString(R.string.screen_book_multiple_tickets_title), this.itineraryOption.getBookingItems().size())));
        this.journeyResult = (JourneySearchResult)intent.getSerializableExtra("EXTRA_JOURNEY_RESULT");
        this.searchParameters = (Search)intent.getSerializableExtra("EXTRA_SEARCH_PARAMETERS");
        // The handler is built here from the search parameters and journey result, so both extras
        // must be read before this line.
        this.bookingHandler = SettingsSyncerFactory.create(DialogFactoryProvider.getInstance().create(new ActivityNavigatorImpl(this), new BundleWrapper(new Bundle()), this.searchParameters), this.searchParameters, this.journeyResult);
        this.executionMetaData = (SearchEngine.SearchExecutionMetaData)intent.getSerializableExtra("EXTRA_SEARCH_EXECUTION_METADATA");
        this.baseCarrierUrl = intent.getStringExtra("EXTRA_BASE_CARRIER_URL");
        this.optionsContainer = (LinearLayout)this.findViewById(R.id.multiple_bookings_options);
        this.populateOptions();
    }
    
    @Override
    protected void onStart() {
        super.onStart();
        unnamed.AnalyticsConfig.activityStart(this);
    }
    
    @Override
    protected void onStop() {
        super.onStop();
        unnamed.AnalyticsConfig.activityStop(this);
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // The dialog is scheduled only when search metadata came in the intent, keyed by that
        // execution's UUID.
        if (this.executionMetaData != null) {
            AppInstanceHolder.getInstance().scheduleDialog(this, this.executionMetaData.getExecutionUuid());
        }
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        // Cancelled on every pause, whether or not onResume scheduled anything.
        AppInstanceHolder.getInstance().cancelDialog();
    }
    
    @Override
    public void onBackPressed() {
        final Map<String, String> attrs = new HashMap<String, String>();
        attrs.put("ActivityName", "MultipleBookingsActivity");
        String value;
        // Orientation value 2 is Configuration.ORIENTATION_LANDSCAPE; every other orientation is
        // reported as "Not Landscape".
        if (this.getResources().getConfiguration().orientation == 2) {
            value = "Landscape";
        }
        else {
            value = "Not Landscape";
        }
        attrs.put("Orientation", value);
        Analytics.sendEvent("HardwareBackPressed", attrs);
        final Intent intent = new Intent();
        // Returns the same option object, including ticks changed by onBookingCompletedChanged,
        // with RESULT_OK (-1). finish() is called directly instead of super.onBackPressed().
        intent.putExtra("EXTRA_BOOKING_OPTION", (Serializable)this.itineraryOption);
        this.setResult(-1, intent);
        this.finish();
    }
    
    /**
     * Builds the rows in booking-item order while tracking the longest summary text. Rows can only
     * share a time width once the loop has seen every row, so the fixed length is applied in a
     * second pass.
     */
    private void populateOptions() {
        String string = "";
        final ArrayList<MultibookingView> list = new ArrayList<MultibookingView>();
        // Incremented once per row, so each view gets a distinct consecutive value starting here.
        int n = 8264;
        final Iterator<ItineraryBookingItem> iterator = this.itineraryOption.getBookingItems().iterator();
        while (iterator.hasNext()) {
            final ItineraryBookingItem bookingItem = iterator.next();
            // Inbound segments are searched first; outbound is tried only when no inbound segment
            // matches.
            ItinerarySeg itinerarySeg = this.findSegment(bookingItem, this.journeyResult.getInboundSegments());
            if (itinerarySeg == null) {
                itinerarySeg = this.findSegment(bookingItem, this.journeyResult.getOutboundSegments());
            }
            final MultibookingView multibookingView = new MultibookingView(this);
            SegmentHeaderInfo.HeaderType headerType;
            // If neither list matched, itinerarySeg is null, contains returns false, and the row
            // falls back to an Inbound header.
            if (this.journeyResult.getOutboundSegments().contains(itinerarySeg)) {
                headerType = SegmentHeaderInfo.HeaderType.Outbound;
            }
            else {
                headerType = SegmentHeaderInfo.HeaderType.Inbound;
            }
            // The checkbox state comes from whether the item is already in the ticked-done
            // collection, so ticks survive a return to this screen with the same option.
            multibookingView.setInfo(itinerarySeg, bookingItem, headerType, this.baseCarrierUrl, this, this.itineraryOption.getBookingItemsUserTickedDone().contains(bookingItem), n++, LocalizedFormatter.formatValue(bookingItem.getPrice(), false, false));
            list.add(multibookingView);
            // Keep the longest summary so all rows can share one time column width
            final String summaryText = multibookingView.getSummaryText();
            if (summaryText.length() > string.length()) {
                string = summaryText;
            }
            // Width MATCH_PARENT (-1), height WRAP_CONTENT (-2).
            final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
            int n2;
            // Tablets get a top margin of 10 and no side margin; phones get 5 on top and 5 on each
            // side. Both values go through AdEligibility.toPixels, and the bottom margin is always
            // 0.
            if (TabletDetector.isTablet(this)) {
                n2 = 10;
            }
            else {
                n2 = 5;
            }
            int n3;
            if (TabletDetector.isTablet(this)) {
                n3 = 0;
            }
            else {
                n3 = 5;
            }
            final int topMargin = AdEligibility.toPixels(n2, this);
            final int sideMargin = AdEligibility.toPixels(n3, this);
            layoutParams.setMargins(sideMargin, topMargin, sideMargin, 0);
            this.optionsContainer.addView(multibookingView, layoutParams);
        }
        final Iterator<MultibookingView> iterator2 = list.iterator();
        while (iterator2.hasNext()) {
            iterator2.next().setFixedLengthForTime(string);
        }
    }
    
    /**
     * Returns the first segment whose origin equals either the item's inbound or outbound origin,
     * or null if none does. Segments with a null origin are skipped.
     */
    private ItinerarySeg findSegment(final ItineraryBookingItem itineraryBookingItem, final List<ItinerarySeg> list) {
        for (final ItinerarySeg itinerarySeg : list) {
            final Place origin = itinerarySeg.origin;
            if (origin != null && (origin.equalsPlace(itineraryBookingItem.getInboundOrigin()) || origin.equalsPlace(itineraryBookingItem.getOutboundOrigin()))) {
                return itinerarySeg;
            }
        }
        return null;
    }
    
    @Override
    public final void onBookingWebClicked(final ItineraryBookingItem itineraryBookingItem) {
        // The search snapshot is posted before booking starts, so subscribers receive the current
        // search first.
        AppServices.getEventBus().post(new SearchSnapshot(this.searchParameters), SearchSnapshot.class);
        BookingEvents.trackBookByBrowser(BookingType.Multi, this);
        this.bookingHandler.book(itineraryBookingItem);
    }
    
    @Override
    public final void onBookingCompletedChanged(final ItineraryBookingItem itineraryBookingItem, final boolean b) {
        // A tick adds the item only if it is absent, so the collection never holds duplicates. An
        // untick removes it, and removing an absent item leaves the collection unchanged.
        if (b) {
            if (!this.itineraryOption.getBookingItemsUserTickedDone().contains(itineraryBookingItem)) {
                this.itineraryOption.getBookingItemsUserTickedDone().add(itineraryBookingItem);
            }
        }
        else {
            this.itineraryOption.getBookingItemsUserTickedDone().remove(itineraryBookingItem);
        }
    }
}
