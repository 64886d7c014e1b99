/*
 * Robolectric tests that use the search form as a user would: choosing places, dates, passengers
 * and cabin class, running a search, following deep links and answering the rating prompt. Pickers
 * go through pick and handBack. pick clicks a cell, pauses and stops the form, and opens the
 * started picker. handBack restarts the form, delivers the picker's result and only then resumes
 * it, the order in which the platform returns a result. Other tests check the intents the form
 * starts and the values passed on to analytics.
 */
package net.brasaro.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.analytics.tracking.android.k;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import net.brasaro.android.R;
import net.brasaro.android.api.model.Place;
import net.brasaro.android.api.model.Search;
import net.brasaro.android.host.AppTestBase;
import net.brasaro.android.ui.CalendarDatePickerButton;


/** The search form's jobs, from the launcher: fill the form, run a search, open a deep link. */
public class SearchFormJobsTest extends AppTestBase {

    @Test
    public void fillTheForm() {
        ActivityController<RealSearchActivity> form = open(RealSearchActivity.class, new Intent());

        choosePlace(form, R.id.search_from_airport_cell, "lond");
        choosePlace(form, R.id.search_to_airport_cell, "barc");
        assertTrue(text(form.get(), R.id.search_from_airport).startsWith("London"));
        assertTrue(text(form.get(), R.id.search_to_airport).startsWith("Barcelona"));

        Activity dates = pick(form, R.id.search_depart_date_cell);
        // The date button is found through the picker window's decor view and gets a real down and
        // up pair at its centre instead of a click.
        CalendarDatePickerButton tomorrow = (CalendarDatePickerButton) dates.getWindow().getDecorView().findViewById(R.id.menu_view_date_picker_button_2);
        touch(tomorrow, MotionEvent.ACTION_DOWN);
        touch(tomorrow, MotionEvent.ACTION_UP);
        // A 400 ms clock advance lets delayed work from the touch run; handBack then requires the
        // picker to have finished.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        handBack(form, dates);
        assertEquals(tomorrow.getDate().toString(), text(form.get(), R.id.search_depart_date));

        form.get().findViewById(R.id.search_return_toggle).performClick();
        // After the toggle the trip is one way. Touching the return cell must start nothing, so no
        // intent is queued.
        View returnDate = form.get().findViewById(R.id.search_return_date_cell); // one way: can't be tapped
        touch(returnDate, MotionEvent.ACTION_DOWN);
        touch(returnDate, MotionEvent.ACTION_UP);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(form.get()).peekNextStartedActivity());

        Activity passengers = pick(form, R.id.search_passengers_cell);
        // One click on the adult arrow, then back, is expected to hand the form a summary of "2×".
        passengers.findViewById(R.id.passenger_picker_adults).findViewById(R.id.passenger_picker_arrow_down).performClick();
        passengers.onBackPressed();
        handBack(form, passengers);
        assertEquals("2×", text(form.get(), R.id.passengers_summary_adults_count));

        Activity cabin = pick(form, R.id.search_cabin_class_cell);
        ((ListView) cabin.findViewById(android.R.id.list)).performItemClick(null, 2, 2);
        handBack(form, cabin);
        assertEquals(form.get().getString(R.string.cabin_class_business), text(form.get(), R.id.search_cabin_class_choice));

        form.get().onBackPressed(); // a phone has no exit dialog: back leaves the form
        assertTrue(form.get().isFinishing());
    }

    @Test
    public void runASearch() {
        Search search = Search.createDefault();
        // Only the origin is set. The place found by this oid is expected to carry the code LOND,
        // and the destination is expected to default to Place.getCurrent.
        search.setFrom(Place.findByOid(101));
        RealSearchActivity form = open(RealSearchActivity.class, new Intent().putExtra("EXTRA_SEARCH_PARAMETERS", search)).get();

        form.findViewById(R.id.search_button).performClick();

        // The search starts the destination browse screen for a result, carrying the search and
        // its execution metadata as extras.
        Intent stage = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(DestinationBrowseActivity.class.getName(), stage.getComponent().getClassName());
        Search sent = (Search) stage.getSerializableExtra("EXTRA_SEARCH_PARAMETERS");
        assertEquals("LOND", sent.getFrom().getCode());
        assertEquals(Place.getCurrent(), sent.getTo());
        assertNotNull(stage.getSerializableExtra("EXTRA_SEARCH_EXECUTION_METADATA"));
    }

    @Test
    public void openADeepLink() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("brasaro://search?oplace=LOND&iplace=BARC&rtn=no"
                + "&utm_campaign=spring&utm_medium=email&utm_source=news"));
        // The link must resolve through the manifest to the deep-link launcher before that
        // launcher is opened.
        ActivityInfo handler = app.getPackageManager().resolveActivity(link, 0).activityInfo;
        assertEquals(DeepLinkLauncherActivity.class.getName(), handler.name);
        Activity launcher = open(DeepLinkLauncherActivity.class, link).get();

        // The launcher forwards to the form through the next started intent, which the test opens
        // itself.
        RealSearchActivity form = open(RealSearchActivity.class, shadowOf(launcher).getNextStartedActivity()).get();

        assertTrue(text(form, R.id.search_from_airport).startsWith("London"));
        assertTrue(text(form, R.id.search_to_airport).startsWith("Barcelona"));
        // With both places given and rtn=no, the form at once starts the calendar browse screen
        // for the link's destination.
        Intent stage = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(CalendarBrowseActivity.class.getName(), stage.getComponent().getClassName());
        assertEquals("BARC", ((Search) stage.getSerializableExtra("EXTRA_SEARCH_PARAMETERS")).getTo().getCode());
        // The value read through k.b() must equal the three utm pairs in their link order.
        assertEquals("utm_campaign=spring&utm_medium=email&utm_source=news", k.b().campaign);
    }

    /** A home link only opens the form, and its associate id reaches analytics as the referrer. */
    @Test
    public void homeLinkOpensTheFormWithTheReferrer() {
        Activity launcher = open(DeepLinkLauncherActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("brasaro://home?associateId=partner7"))).get();

        RealSearchActivity form = open(RealSearchActivity.class, shadowOf(launcher).getNextStartedActivity()).get();

        // A home link fills nothing to search with, so the form must start no screen.
        assertNull(shadowOf(form).getNextStartedActivity());
        assertEquals("partner7", k.b().referrer);
    }

    /** After four uses over two days the form opens with the rating prompt; Yes opens the store page. */
    @Test
    public void theRatingPromptOffersYesAndNo() {
        // Four uses and a first use two days back are written with commit before the form opens,
        // so the form already reads them when it starts.
        app.getSharedPreferences("view_config", Context.MODE_PRIVATE).edit().putInt("uses", 4)
                .putLong("first_use", System.currentTimeMillis() - 2 * 24 * 60 * 60 * 1000L).commit();
        RealSearchActivity form = open(RealSearchActivity.class, new Intent()).get();

        AlertDialog rating = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(rating.isShowing());
        // No is on the neutral button and Yes on the positive one.
        assertEquals(form.getString(R.string.searchresults_no), rating.getButton(AlertDialog.BUTTON_NEUTRAL).getText().toString());
        Button yes = rating.getButton(AlertDialog.BUTTON_POSITIVE);
        assertEquals(form.getString(R.string.searchresults_yes), yes.getText().toString());
        yes.performClick();
        idle();
        // Yes must start the store page for this package, built from the package name.
        assertEquals("market://details?id=" + form.getPackageName(), shadowOf(form).getNextStartedActivity().getDataString());
    }

    /** Types a term into the place picker and takes the first place the autosuggest offers. */
    private void choosePlace(ActivityController<RealSearchActivity> form, int cell, String term) {
        Activity places = pick(form, cell);
        ((EditText) places.findViewById(R.id.destination_name)).setText(term);
        // Idling lets the suggestions for the term load before the first row is clicked.
        idle();
        ((ListView) places.findViewById(android.R.id.list)).performItemClick(null, 0, 0);
        handBack(form, places);
    }

    /** Clicks a cell of the form and opens the picker it starts, while the form is stopped. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private Activity pick(ActivityController<RealSearchActivity> form, int cell) {
        form.get().findViewById(cell).performClick();
        // The intent is peeked, not taken, so that handBack can still take it from the queue and
        // pass it to receiveResult.
        Intent request = shadowOf(form.get()).peekNextStartedActivityForResult().intent;
        // Pausing and stopping the form mirrors it going behind the picker, so handBack can bring
        // it back through restart.
        form.pause().stop();
        try {
            // forName gives a Class<?>, so a raw cast is used to satisfy open. A missing class
            // fails the test as an AssertionError.
            return (Activity) open((Class) Class.forName(request.getComponent().getClassName()), request).get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Hands the finished picker's result back to the form as it comes back to the front. */
    private void handBack(ActivityController<RealSearchActivity> form, Activity picker) {
        // A picker that has not finished has no result to hand back.
        assertTrue(picker.isFinishing());
        form.restart().start();
        // The result is delivered after the restart and before resume, which is when the platform
        // delivers it.
        shadowOf(form.get()).receiveResult(shadowOf(form.get()).getNextStartedActivity(),
                shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        form.resume();
        idle();
    }

    private static void touch(View view, int action) {
        long now = SystemClock.uptimeMillis();
        // Down and event times are the same moment, and the touch lands at the view's centre.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, view.getWidth() / 2f, view.getHeight() / 2f, 0));
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
