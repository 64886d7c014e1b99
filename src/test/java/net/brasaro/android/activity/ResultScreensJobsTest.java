/*
 * Tests that drive the result screens (route browse, calendar browse, itinerary results, filters)
 * against the server that AppTestBase runs. Each test builds a Search and starts a screen with it
 * under "EXTRA_SEARCH_PARAMETERS", then polls with until() while the results arrive. It then taps
 * a row, a day or a button and checks the class and extras of the intent the screen starts next.
 * The search() and day() helpers build the searches. The prices() and tapDay() helpers read and
 * touch a Timeline the way the calendar screen lays it out.
 */
package net.brasaro.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.solvito.android.database.DatabaseLocation;
import com.solvito.android.database.DatabaseLocationFactory;
import com.solvito.android.ui.HorizontalListView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Stack;
import java.util.function.BooleanSupplier;
import java.util.function.Function;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import net.brasaro.android.R;
import net.brasaro.android.activity.filter.TabbedFilterActivity;
import net.brasaro.android.activity.journey.JourneyResultActivity;
import net.brasaro.android.api.model.Filter;
import net.brasaro.android.api.model.Place;
import net.brasaro.android.api.model.Search;
import net.brasaro.android.api.model.destinations.BrowseRoute;
import net.brasaro.android.api.model.destinations.FlexibleDateSkyscanner;
import net.brasaro.android.api.model.routedate.Itinerary;
import net.brasaro.android.api.searchresults.SearchStateProvider;
import net.brasaro.android.host.AppTestBase;
import net.brasaro.android.ui.dialog.NoSearchResultsDialog;
import net.brasaro.android.ui.timeline.Timeline;
import net.brasaro.android.ui.timeline.TimelineItem;

import unnamed.DatabaseBootstrap;

/** The result screens as the app starts them: route browse, calendar browse, itineraries, filters. */
public class ResultScreensJobsTest extends AppTestBase {

    /**
     * Passing null for back makes a one-way search: setReturnTrip gets false and the return date
     * stays null.
     */
    private static Search search(String from, String to, FlexibleDateSkyscanner out, FlexibleDateSkyscanner back) {
        Search search = new Search();
        search.setFrom(Place.findByName(from));
        search.setTo(Place.findByName(to));
        search.setDepartureDate(out);
        search.setReturnTrip(back != null);
        search.setReturnDate(back);
        return search;
    }

    /**
     * The offset is in whole days from the current instant, and a negative value goes back in
     * time. The long literal makes the multiply 64-bit: 30 days is 2,592,000,000 ms, which would
     * overflow an int.
     */
    private static FlexibleDateSkyscanner day(int fromToday) {
        return new FlexibleDateSkyscanner(new Date(System.currentTimeMillis() + fromToday * 86400000L));
    }

    @Test
    public void routeBrowseListsRoutesAndOpensTheNextStage() {
        Search search = search("LHR", "FR", FlexibleDateSkyscanner.anytime, FlexibleDateSkyscanner.anytime);
        DestinationBrowseActivity screen = open(DestinationBrowseActivity.class,
                new Intent().putExtra("EXTRA_SEARCH_PARAMETERS", search)).get();
        ListView list = (ListView) screen.findViewById(android.R.id.list);
        // Waiting for more than one row makes sure real routes have loaded before row 0 is read
        // and clicked.
        until(() -> list.getAdapter().getCount() > 1);
        BrowseRoute first = (BrowseRoute) list.getAdapter().getItem(0);
        assertTrue(first.getMinimumPrice() > 0);

        // The click passes a null view with position 0 and id 0, so the list's item-click listener
        // handles the first route just as a tap would.
        list.performItemClick(null, 0, 0);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(CalendarBrowseActivity.class.getName(), next.getComponent().getClassName());
        Search nextSearch = (Search) next.getSerializableExtra("EXTRA_SEARCH_PARAMETERS");
        // The next stage's destination must be the destination of the route that was clicked, not
        // the original search's.
        assertEquals(first.getDestination().nodeCode, nextSearch.getTo().nodeCode);
        assertTrue(next.hasExtra("EXTRA_SEARCH_EXECUTION_METADATA"));
    }

    /** The price of each day a timeline shows (-1 for none). */
    private static List<Double> prices(Timeline timeline) {
        // Only adapter positions whose item id is not -1 are read, so the returned list can be
        // shorter than getCount(). Each item that is read is cast to Double.
        ListAdapter days = ((HorizontalListView) timeline.findViewById(R.id.listview)).getListAdapter();
        List<Double> prices = new ArrayList<Double>();
        for (int i = 0; i < days.getCount(); i++) {
            if (days.getItemId(i) != -1) {
                prices.add((Double) days.getItem(i));
            }
        }
        return prices;
    }

    /** Taps the n-th day that a timeline shows, as a finger does. */
    private static void tapDay(Timeline timeline, int n) {
        ViewGroup days = (ViewGroup) timeline.findViewById(R.id.listview);
        View day = null;
        // Only TimelineItem children count toward n, and the loop stops once n drops below zero.
        // For example, n = 1 with children [other, item, item] gives: i=0 keeps n=1, i=1 makes
        // n=0, i=2 makes n=-1, so day is child 2. The attached children must therefore include at
        // least n+1 TimelineItems.
        for (int i = 0; n >= 0; i++) {
            day = days.getChildAt(i);
            n -= day instanceof TimelineItem ? 1 : 0;
        }
        // The touch lands at the horizontal centre of the chosen child, at a fixed y of 10. A DOWN
        // and an UP at the same point make a tap for the list.
        float x = day.getLeft() + day.getWidth() / 2f;
        days.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 10, 0));
        days.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 10, 0));
    }

    @Test
    public void calendarBrowseShowsDayPricesOfEachMonthAndOpensTheTappedDays() {
        Search search = search("EDI", "AMS", FlexibleDateSkyscanner.anytime, FlexibleDateSkyscanner.anytime);
        CalendarBrowseActivity screen = open(CalendarBrowseActivity.class,
                new Intent().putExtra("EXTRA_SEARCH_PARAMETERS", search)).get();
        Timeline outbound = (Timeline) screen.findViewById(R.id.calendar_browse_outbound);
        Timeline inbound = (Timeline) screen.findViewById(R.id.calendar_browse_inbound);
        // A maximum above zero means that at least one day on each timeline has received a price.
        until(() -> Collections.max(prices(outbound)) > 0 && Collections.max(prices(inbound)) > 0);
        for (int day : new int[] {180, 0}) { // a later month gets its prices, the first keeps its own
            // Each scroll is followed by 100 ms of main-looper time, so the timeline can request
            // the month it moved to before the next scroll.
            outbound.scrollToDate(day(day).getDate(), 0);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // Entries 170–189 and 0–19 of the priced list are the windows around the two dates
        // scrolled to, so both months must now hold prices.
        until(() -> Collections.max(prices(outbound).subList(170, 190)) > 0 && Collections.max(prices(outbound).subList(0, 20)) > 0);

        // These are the second visible outbound day and the ninth visible inbound day. Both
        // timelines need a selection before the search button is pressed.
        tapDay(outbound, 1);
        tapDay(inbound, 8);
        assertTrue(outbound.hasSelection() && inbound.hasSelection());
        screen.findViewById(R.id.calendar_browse_search_button).performClick();

        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ItineraryResultsActivity.class.getName(), next.getComponent().getClassName());
        Search daySearch = (Search) next.getSerializableExtra("EXTRA_SEARCH_PARAMETERS");
        // The tapped dates must carry over unchanged into the day-level search the screen starts.
        assertEquals(outbound.getSelectedDate(), daySearch.getDepartureDate().getDate());
        assertEquals(inbound.getSelectedDate(), daySearch.getReturnDate().getDate());
    }

    @Test
    public void itineraryResultsListTheSearchAndOpenTheJourney() {
        Search search = search("LHR", "JFK", day(30), day(37));
        ItineraryResultsActivity screen = open(ItineraryResultsActivity.class,
                new Intent().putExtra("EXTRA_SEARCH_PARAMETERS", search)).get();
        ListView list = (ListView) screen.findViewById(android.R.id.list);
        // The list must be final before the click: more than one row and no results still pending.
        until(() -> list.getAdapter().getCount() > 1 && !screen.resultHolder.getSearchResult().isMoreResultsPending());

        list.performItemClick(null, 0, 0);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(JourneyResultActivity.class.getName(), next.getComponent().getClassName());
        Itinerary itinerary = (Itinerary) next.getSerializableExtra("EXTRA_ITINERARY");
        assertEquals("LHR", itinerary.getOutBoundLeg().getOrigin().nodeCode);
        // Every one of these extras must travel to the journey screen; the extra's name serves as
        // the failure message.
        for (String extra : new String[]{"EXTRA_SEARCH_EXECUTION_METADATA", "EXTRA_ITINERARY_SEARCH_EXECUTION_METADATA",
                "EXTRA_SEARCH_PARAMETERS", "EXTRA_SEARCH_RESULT_METADATA"}) {
            assertTrue(extra, next.hasExtra(extra));
        }
    }

    @Test
    public void sortingTheResultsReordersTheRowsByEachModeOfTheComparator() {
        ItineraryResultsActivity screen = open(ItineraryResultsActivity.class,
                new Intent().putExtra("EXTRA_SEARCH_PARAMETERS", search("LHR", "JFK", day(30), day(37)))).get();
        until(() -> screen.itineraries.getCount() > 1 && !screen.resultHolder.getSearchResult().isMoreResultsPending());
        // Index i of this list must match item i of the sort dialog, because mode picks both the
        // dialog item and the key. Math.ceil compares prices in whole units, so 100.2 and 100.7
        // both map to 101 and count as equal. The carrier key is the lowercased name of the
        // outbound leg's first marketing carrier.
        List<Function<Itinerary, Comparable>> keys = Arrays.asList(i -> Math.ceil(i.getFirstPrice()),
                i -> i.getOutBoundLeg().getDepartureTime(), i -> i.getOutBoundLeg().getArrivalTime(),
                i -> i.getInBoundLeg().getDepartureTime(), i -> i.getInBoundLeg().getArrivalTime(), // the stand-in flies an itinerary with one airline
                i -> i.getOutBoundLeg().getMarketingCarriers().get(0).getName().toLowerCase(), i -> i.getTotalDuration());
        // The modes run from last to first. Each pass reopens the sort dialog, picks one item, and
        // then checks that every adjacent pair of rows is non-decreasing under that key.
        for (int mode = keys.size() - 1; mode >= 0; mode--) {
            screen.findViewById(R.id.itinerary_results_sort_button).performClick();
            shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(mode);
            for (int row = 1; row < screen.itineraries.getCount(); row++) {
                assertTrue(keys.get(mode).apply(screen.itineraries.getItinerary(row - 1))
                        .compareTo(keys.get(mode).apply(screen.itineraries.getItinerary(row))) <= 0);
            }
        }
    }

    @Test
    public void theResultsHeaderShowsTheSearchAndNoFlightsRaiseTheNoResultsDialog() {
        ItineraryResultsActivity screen = open(ItineraryResultsActivity.class,
                new Intent().putExtra("EXTRA_SEARCH_PARAMETERS", search("LHR", "STN", day(30), null))).get();
        TextView to = (TextView) screen.findViewById(R.id.search_results_summary_destination);
        // The header text itself is the failure message, so a mismatch shows what the header did
        // display.
        assertTrue(to.getText().toString(), to.getText().toString().contains("Stansted"));
        // The screen shows the no-results dialog as a fragment, which the test finds by its tag.
        until(() -> screen.getSupportFragmentManager().findFragmentByTag(NoSearchResultsDialog.dialogTag) != null);
    }

    @Test
    public void aStoppedServerRaisesTheErrorDialogOnEachStageScreen() {
        // Stopping the shared server before any screen opens makes every request of this test
        // fail.
        server.stop();
        FlexibleDateSkyscanner anytime = FlexibleDateSkyscanner.anytime;
        // searches[i] belongs to stages[i]; both arrays hold three entries, matching the loop
        // bound.
        Search[] searches = {search("LHR", "FR", anytime, anytime), search("EDI", "AMS", anytime, anytime), search("EDI", "AMS", day(30), null)};
        Class<?>[] stages = {DestinationBrowseActivity.class, CalendarBrowseActivity.class, ItineraryResultsActivity.class};
        for (int i = 0; i < 3; i++) {
            Activity screen = open(stages[i].asSubclass(Activity.class), new Intent().putExtra("EXTRA_SEARCH_PARAMETERS", searches[i])).get();
            // Checking the owner activity matters because getLatestDialog() still returns the
            // previous screen's dialog until this screen shows its own.
            until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().getOwnerActivity() == screen);
        }
    }

    @Test
    public void oldResultsRaiseTheExpiredResultsPrompt() throws Exception {
        ActivityController<ItineraryResultsActivity> results = open(ItineraryResultsActivity.class,
                new Intent().putExtra("EXTRA_SEARCH_PARAMETERS", search("LHR", "JFK", day(30), null)));
        ItineraryResultsActivity screen = results.get();
        // The expiry is changed only after the final result has arrived, so the execution UUID and
        // its stored entry exist.
        until(() -> screen.resultHolder.hasSearchResult() && !screen.resultHolder.getSearchResult().isMoreResultsPending());
        // a short lifetime, in the store where the search engine keeps the results' expiry
        SearchStateProvider.getStore().saveDate(screen.itineraryExecutionMetaData.getExecutionUuid(),
                new Date(System.currentTimeMillis() + 300));
        // The saved expiry is 300 ms ahead. The pause and resume happen before that point, and the
        // 400 ms sleep moves the clock past it before idle() runs the pending main-looper work.
        results.pause().resume();
        Thread.sleep(400);
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.searchresults_refresh_oldresults), shadowOf(dialog).getTitle());
        // The positive button is expected to start the same screen again with the same Search,
        // which equals() must match.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick(); // refresh: the search again
        idle();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ItineraryResultsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(screen.search, next.getSerializableExtra("EXTRA_SEARCH_PARAMETERS"));
    }

    @Test
    public void theWatchButtonOnTheResultsAddsTheSearchToTheWatchedList() {
        ItineraryResultsActivity screen = open(ItineraryResultsActivity.class,
                new Intent().putExtra("EXTRA_SEARCH_PARAMETERS", search("EDI", "LHR", day(30), day(37)))).get();
        screen.findViewById(R.id.search_results_watched_button).performClick();
        idle();
        // The watched list opened afterwards must hold exactly the one search the button added.
        ListView list = (ListView) open(WatchedSearchListActivity.class, new Intent()).get().findViewById(android.R.id.list);
        assertEquals(1, list.getAdapter().getCount());
    }

    @Test
    public void filterFromTheResultsLeavesFewerRows() {
        ItineraryResultsActivity results = open(ItineraryResultsActivity.class,
                new Intent().putExtra("EXTRA_SEARCH_PARAMETERS", search("LHR", "JFK", day(30), day(37)))).get();
        ListView rows = (ListView) results.findViewById(android.R.id.list);
        until(() -> rows.getAdapter().getCount() > 1 && !results.resultHolder.getSearchResult().isMoreResultsPending());
        int before = rows.getAdapter().getCount();

        results.findViewById(R.id.itinerary_results_filter_button).performClick();
        // The filter button's intent is captured and then used both to open the filter screen and,
        // later, as the request that the result answers.
        Intent filterIntent = shadowOf(results).getNextStartedActivity();
        TabbedFilterActivity filters = open(TabbedFilterActivity.class, filterIntent).get();
        TabHost tabs = (TabHost) filters.findViewById(android.R.id.tabhost);
        // A width above zero shows that the views were laid out, not just created.
        assertTrue(tabs.getTabWidget().getChildTabViewAt(1).getWidth() > 0 // the stops tab and Clear filters show
                && filters.findViewById(R.id.tab_filter_clear_all).getWidth() > 0);
        tabs.setCurrentTabByTag("stops");
        ListView stops = (ListView) filters.findViewById(android.R.id.list);
        // The first row of the stops tab is clicked. Back then sets the screen's result intent
        // carrying the chosen Filter.
        stops.performItemClick(stops.getChildAt(0), 0, 0);
        filters.onBackPressed();

        Intent returned = shadowOf(filters).getResultIntent();
        // Clicking that first row sets the filter's stop value to 6.
        assertEquals(6, ((Filter) returned.getSerializableExtra("EXTRA_FILTER")).getStops());
        // Delivering the result under the original request intent lets the results screen apply
        // the filter, which must remove some rows.
        shadowOf(results).receiveResult(filterIntent, Activity.RESULT_OK, returned);
        assertTrue(rows.getAdapter().getCount() < before);
    }
}
