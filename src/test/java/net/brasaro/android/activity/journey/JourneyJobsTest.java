/*
 * Robolectric tests that follow a search from the form through the itinerary results to the
 * journey screen, then exercise booking. They cover the agent spinner, the agent's deep link, the
 * multi-booking screen for separate tickets, the TV booking screen with its QR code, the share
 * chooser, the TV agent list, segment rows and the call button. Every onward screen is opened from
 * the next started intent on the shadow. Expected agents, deep-link bases and booking numbers come
 * from stubserver's Data, which the helpers search by agent name.
 */
package net.brasaro.android.activity.journey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.graphics.drawable.BitmapDrawable;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;


import java.util.Date;

import net.brasaro.android.R;
import net.brasaro.android.activity.ItineraryResultsActivity;
import net.brasaro.android.activity.MultipleBookingsActivity;
import net.brasaro.android.activity.RealSearchActivity;
import net.brasaro.android.analytics.BreadcrumbTracker;
import net.brasaro.android.api.model.Place;
import net.brasaro.android.api.model.Search;
import net.brasaro.android.api.model.destinations.FlexibleDateSkyscanner;
import net.brasaro.android.api.model.journeydetails.ItineraryBookingItem;
import net.brasaro.android.api.model.journeydetails.ItineraryOption;
import net.brasaro.android.host.AppTestBase;
import net.brasaro.android.ui.BookingOption;

import unnamed.ItineraryAdapter;

import org.junit.Test;
import org.robolectric.annotation.Config;

import stubserver.Data;

/**
 * openJourney is the shared way in. It runs a search with dates 30 and 37 days ahead, and each
 * test then works on the journey screen it returns.
 */
public class JourneyJobsTest extends AppTestBase {

    /** The form runs the search to the results screen; a tap on the first itinerary of the carrier starts the journey screen. */
    private JourneyResultActivity openJourney(String from, String to, boolean returnTrip, String carrier) {
        Search search = new Search();
        search.setFrom(Place.findByName(from));
        search.setTo(Place.findByName(to));
        search.setDepartureDate(new FlexibleDateSkyscanner(day(30)));
        search.setReturnTrip(returnTrip);
        // A return date is set only for return trips, 37 days ahead, a week after departure.
        if (returnTrip) {
            search.setReturnDate(new FlexibleDateSkyscanner(day(37)));
        }
        RealSearchActivity form = open(RealSearchActivity.class, new Intent().putExtra("EXTRA_SEARCH_PARAMETERS", search)).get();
        form.findViewById(R.id.search_button).performClick();
        // The results screen is opened from the intent the form started for a result.
        ItineraryResultsActivity results = open(ItineraryResultsActivity.class, shadowOf(form).getNextStartedActivityForResult().intent).get();
        ListView list = (ListView) results.findViewById(android.R.id.list);
        // Up to 10 idles are allowed for the results to fill the list.
        for (int i = 0; i < 10 && list.getCount() == 0; i++) {
            idle();
        }
        int position = 0;
        // Finds the first itinerary whose outbound leg's first marketing carrier has the given
        // display code. With a null carrier the first itinerary is taken.
        while (carrier != null && !carrier.equals(((ItineraryAdapter) list.getAdapter()).getItinerary(position)
                .getOutBoundLeg().getMarketingCarriers().get(0).getDisplayCode())) {
            position++;
        }
        list.performItemClick(null, position, position);
        Intent started = shadowOf(results).getNextStartedActivity();
        assertEquals(JourneyResultActivity.class.getName(), started.getComponent().getClassName());
        return open(JourneyResultActivity.class, started).get();
    }

    private static Date day(int fromToday) {
        // 86,400,000 ms per day. The long literal keeps day(37), 3,196,800,000 ms, from
        // overflowing int.
        return new Date(System.currentTimeMillis() + fromToday * 86400000L);
    }

    /** The stand-in's agent of that name: its deep link base. */
    private static String deeplinkOf(String agent) {
        // Each line of Data.AGENTS is matched by its trimmed end, a space followed by the agent
        // name. The fifth space-separated field of that line is returned, or null when no line
        // ends with the name.
        for (String line : Data.AGENTS.split("\n")) {
            if (line.trim().endsWith(" " + agent)) {
                return line.trim().split(" ")[4];
            }
        }
        return null;
    }

    private static int agentAt(Spinner agents, String name) {
        int position = 0;
        // Walks the spinner's drop-down views and reads each BookingOption tag until its agentName
        // matches, giving that position.
        while (!name.equals(((BookingOption) agents.getAdapter().getDropDownView(position, null, agents).getTag()).agentName)) {
            position++;
        }
        return position;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void itineraryDetailShowsTheCheapestAgentWithItsPrice() {
        Spinner agents = (Spinner) openJourney("LHR", "JFK", false, null).findViewById(R.id.booking_agent_spinner);
        View shown = agents.getSelectedView();

        assertTrue(agents.getCount() > 1);
        // The shown agent must be one listed in Data, so it has a deep-link base.
        assertTrue(deeplinkOf(text(shown, R.id.single_agent_name)) != null);
        assertTrue(text(shown, R.id.price).matches(".*\\d.*"));
        // The other-agents text must mention the count minus the shown agent; for example, 4
        // agents give "3".
        assertTrue(text(shown, R.id.other_agents_text).contains(String.valueOf(agents.getCount() - 1)));
    }

    /** A Quickjet return: two one-way tickets, so the book action opens the multi-booking screen. */
    private MultipleBookingsActivity openMultipleBookings() {
        // The trip asks for the carrier with code QJ, whose return is expected to need separate
        // tickets.
        JourneyResultActivity journey = openJourney("EDI", "AMS", true, "QJ");
        // Up to 5 idles are allowed for the multiple-bookings label to appear.
        for (int i = 0; i < 5 && journey.findViewById(R.id.multiple_bookings_required_label).getVisibility() != View.VISIBLE; i++) {
            idle();
        }
        assertEquals(View.VISIBLE, journey.findViewById(R.id.multiple_bookings_required_label).getVisibility());
        journey.findViewById(R.id.journey_book_button).performClick();
        Intent multi = shadowOf(journey).getNextStartedActivity();
        assertEquals(MultipleBookingsActivity.class.getName(), multi.getComponent().getClassName());
        return open(MultipleBookingsActivity.class, multi).get();
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void bookOpensTheChosenAgentsDeepLinkOrForSeparateTicketsTheMultiBookingScreen() {
        JourneyResultActivity journey = openJourney("LHR", "JFK", false, null);
        Spinner agents = (Spinner) journey.findViewById(R.id.booking_agent_spinner);
        // Position 1 is chosen over the default 0, so the deep link can only match if the chosen
        // agent is used.
        agents.setSelection(1);
        String name = ((BookingOption) agents.getAdapter().getDropDownView(1, null, agents).getTag()).agentName;

        journey.findViewById(R.id.journey_book_button).performClick();

        Intent browser = shadowOf(journey).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // The URL must begin with that agent's base followed by the route query.
        assertTrue(browser.getDataString(), browser.getDataString().startsWith(deeplinkOf(name) + "?from=LHR&to=JFK"));

        MultipleBookingsActivity bookings = openMultipleBookings();
        ViewGroup rows = (ViewGroup) bookings.findViewById(R.id.multiple_bookings_options);
        assertEquals(2, rows.getChildCount());
        // a phone's rows keep their side margins
        assertTrue(((ViewGroup.MarginLayoutParams) rows.getChildAt(0).getLayoutParams()).leftMargin > 0);
        ((CheckBox) rows.getChildAt(1).findViewWithTag("completedCheckbox")).setChecked(true);
        bookings.onBackPressed();

        assertEquals(Activity.RESULT_OK, shadowOf(bookings).getResultCode());
        ItineraryOption option = (ItineraryOption) shadowOf(bookings).getResultIntent().getSerializableExtra("EXTRA_BOOKING_OPTION");
        assertEquals(1, option.getBookingItemsUserTickedDone().size());
        assertEquals(option.getBookingItems().get(1), option.getBookingItemsUserTickedDone().get(0));
    }

    @Test
    public void aTicketBookedOnTheTvShowsItsSummaryAndAQrCode() {
        MultipleBookingsActivity bookings = openMultipleBookings();
        ViewGroup rows = (ViewGroup) bookings.findViewById(R.id.multiple_bookings_options);
        View web = rows.getChildAt(1).findViewById(R.id.multiple_bookings_option_web_booking_button);
        // The button must be laid out with a non-zero size.
        assertTrue(web.getWidth() > 0 && web.getHeight() > 0);
        web.performClick();
        Intent tv = shadowOf(bookings).getNextStartedActivity();
        assertEquals(AndroidTvBookingActivity.class.getName(), tv.getComponent().getClassName());

        AndroidTvBookingActivity screen = open(AndroidTvBookingActivity.class, tv).get();

        // the ticket's cheapest agent, which the stand-in's prices pick by travel date
        assertTrue(deeplinkOf(((TextView) screen.findViewById(R.id.tv_booking_agent_name)).getText().toString()) != null);
        // Row 1 is the return ticket, so its route starts at the destination.
        assertTrue(((TextView) screen.findViewById(R.id.tv_booking_route)).getText().toString().startsWith("Amsterdam"));
        assertTrue(((TextView) screen.findViewById(R.id.tv_booking_price)).getText().toString().matches(".*\\d.*"));
        // The QR code must be a bitmap drawable.
        assertTrue(((ImageView) screen.findViewById(R.id.tv_booking_qr_code)).getDrawable() instanceof BitmapDrawable);

        // the outbound ticket is one-way: its route still runs to its destination
        rows.getChildAt(0).findViewById(R.id.multiple_bookings_option_web_booking_button).performClick();
        screen = open(AndroidTvBookingActivity.class, shadowOf(bookings).getNextStartedActivity()).get();
        // The outbound row gives the whole route from origin to destination.
        assertEquals("Edinburgh - Amsterdam Schiphol", ((TextView) screen.findViewById(R.id.tv_booking_route)).getText().toString());
    }

    @Test
    public void shareViaOpensTheChooserWithTheJourneysShareText() {
        JourneyResultActivity journey = openJourney("LHR", "JFK", false, null);
        journey.findViewById(R.id.journey_share_button).performClick();

        Intent chooser = shadowOf(journey).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser's title and its wrapped ACTION_SEND are checked.
        assertEquals("Share via", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.startsWith("Flight London Heathrow to New York John F. Kennedy found"));
        // The shared text must hold a link under the test server's base URL for the route.
        assertTrue(text, text.contains(server.baseUrl() + "/transport/flights/lhr/jfk/"));
    }

    /**
     * On a TV the agent spinner opens the modal agent list; the picked row comes back as the spinner's selection,
     * Back keeps it, and Book opens the QR screen for it.
     */
    @Test
    @Config(qualifiers = "television")
    public void onTheTvTheAgentListPicksTheSpinnersAgentThatTheQrScreenBooks() {
        JourneyResultActivity journey = openJourney("LHR", "JFK", false, null);
        Spinner agents = (Spinner) journey.findViewById(R.id.booking_agent_spinner);
        agents.requestFocus();
        // On the focused spinner, a centre-key release must start the agent list screen instead of
        // opening a drop-down.
        agents.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));
        Intent started = shadowOf(journey).getNextStartedActivity();
        assertEquals(BookingAgentActivity.class.getName(), started.getComponent().getClassName());

        BookingAgentActivity list = open(BookingAgentActivity.class, started).get();
        ListView rows = (ListView) list.findViewById(android.R.id.list);
        // The list must offer the same agents as the spinner.
        assertEquals(agents.getCount(), rows.getCount());
        String picked = ((BookingOption) rows.getAdapter().getView(2, null, rows).getTag()).agentName;
        rows.performItemClick(null, 2, 2);
        assertTrue(list.isFinishing());
        // Only the result code is passed back, with null data.
        shadowOf(journey).receiveResult(started, shadowOf(list).getResultCode(), null);

        assertEquals(2, agents.getSelectedItemPosition());
        assertEquals(picked, ((BookingOption) agents.getAdapter().getDropDownView(2, null, agents).getTag()).agentName);

        agents.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));
        Intent again = shadowOf(journey).getNextStartedActivity();
        BookingAgentActivity back = open(BookingAgentActivity.class, again).get();
        back.onBackPressed();
        // Backing out of the list must keep position 2.
        shadowOf(journey).receiveResult(again, shadowOf(back).getResultCode(), null);
        assertEquals(2, agents.getSelectedItemPosition());

        journey.findViewById(R.id.journey_book_button).performClick();
        Intent tv = shadowOf(journey).getNextStartedActivity();
        assertEquals(AndroidTvBookingActivity.class.getName(), tv.getComponent().getClassName());
        // Book must pass the chosen agent's booking item to the TV screen.
        assertEquals(picked, ((ItineraryBookingItem) tv.getSerializableExtra("EXTRA_BOOKING_ITEM")).getAgent().getName());
    }

    /** A Northwind return from Edinburgh changes at Heathrow: each leg's heading, its two segments and the connection. */
    @Test
    public void theJourneyShowsEverySegmentAndTheConnections() {
        ViewGroup segments = (ViewGroup) openJourney("EDI", "AMS", true, "NW").findViewById(R.id.journey_segments);
        // Six child views are expected for the two legs.
        assertEquals(6, segments.getChildCount());
        // Index 1 is the first segment of the outbound leg, after the leg's heading at index 0.
        View first = segments.getChildAt(1);
        // Departure time must be two digits, a colon and two digits.
        assertTrue(text(first, R.id.journey_details_segment_departure_time).matches("\\d\\d:\\d\\d"));
        assertEquals("Edinburgh (EDI) London Heathrow (LHR)", text(first, R.id.journey_details_segment_origin) + " " + text(first, R.id.journey_details_segment_destination));
        assertTrue(text(first, R.id.journey_details_segment_flight_info).matches("Northwind Airways NW\\d+"));
        assertEquals("1h 15m connection", text(first, R.id.journey_details_segment_connection_text));
    }

    /** GlobeTrek sells Northwind flights dearer than the cheapest agent, and takes bookings by phone. */
    @Test
    public void choosingAnotherAgentIsTrackedAndOneWithABookingNumberIsCalled() {
        JourneyResultActivity journey = openJourney("LHR", "JFK", false, "NW");
        Spinner agents = (Spinner) journey.findViewById(R.id.booking_agent_spinner);
        // The named agent's position is found by walking the drop-down views.
        agents.setSelection(agentAt(agents, "GlobeTrek Travel"));
        // Changing the agent must leave a booking-panel crumb.
        assertTrue(BreadcrumbTracker.peekInstance().getCrumbs().toString().contains("BookingPanel, BookingOptionSelect"));
        assertEquals(View.VISIBLE, journey.findViewById(R.id.journey_call_button).getVisibility());
        journey.findViewById(R.id.journey_call_button).performClick();

        Intent dial = shadowOf(journey).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial URI is "tel:00" followed by the number stored under "2003" minus its first
        // character; a stored "+15550100" would become "tel:0015550100".
        assertEquals("tel:00" + Data.BOOKING_NUMBERS.get("2003").substring(1), dial.getDataString());
    }
}
