/*
 * Robolectric tests that drive the settings, about, debug plugin and ad-config, recent-search,
 * watched-search, window-overview and drawer screens by clicks, dialog choices and menu items.
 * They then check saved settings, started intents and list contents. Screens are opened with the
 * base class's open and given time to finish queued work with idle or until. When one screen
 * starts another, nothing launches it automatically, so a test reads the next started intent from
 * the shadow and opens that activity itself. The helpers choose, start and slide turn a row click
 * plus dialog pick, a chain of started intents and a drawer animation into single steps.
 */
package net.brasaro.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;


import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import com.google.analytics.tracking.android.q;

import net.brasaro.android.AppServices;
import net.brasaro.android.AppSettings;
import net.brasaro.android.LocaleSettings;
import net.brasaro.android.R;
import net.brasaro.android.activity.multiwindow.MultiWindowActivity;
import net.brasaro.android.activity.plugin.PluginActivity;
import net.brasaro.android.api.model.Place;
import net.brasaro.android.api.model.Search;
import net.brasaro.android.api.model.destinations.FlexibleDateSkyscanner;
import net.brasaro.android.host.AppTestBase;
import net.brasaro.android.ui.dialog.SettingsLanguageDialogs;
import net.brasaro.android.ui.dialog.WatchedClearDialogs;

import unnamed.Plugins;
import unnamed.WatchSearchRequest;

/** The jobs of the settings, about, recent and watched screens and the drawer, from the app's start. */
public class ListsJobsTest extends AppTestBase {

    /**
     * Clicks a settings row and picks the item at the given index from the most recently shown
     * dialog. The cast relies on the row showing an AlertDialog. Idling afterwards lets the choice
     * take effect before the caller asserts on it.
     */
    private void choose(SettingsActivity screen, int row, int item) {
        screen.findViewById(row).performClick();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(item);
        idle();
    }

    @Test
    public void settingsSaveCurrencyCountryLanguageAndDistance() {
        SettingsActivity screen = open(SettingsActivity.class, new Intent()).get();
        AppSettings settings = AppSettings.getInstance(app);
        // The code is read at index 3 of the screen's own currency list, the same index the next
        // choice clicks, so the saved currency can be compared to it.
        String currency = screen.getCurrencyCodes().get(3);
        choose(screen, R.id.settings_item_currency, 3);
        assertEquals(currency, LocaleSettings.getCurrency());
        // Picking the first country row is expected to make LocaleSettings report the same country
        // that AppSettings.getCountry2 holds.
        choose(screen, R.id.settings_item_country, 0);
        assertEquals(settings.getCountry2(), LocaleSettings.getCountry());
        // The language is picked by hand instead of with choose, because the test must see the
        // language dialog fragment while it is still showing and before idling lets it finish.
        screen.findViewById(R.id.settings_item_language).performClick();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(2);
        FragmentManager dialogs = screen.getSupportFragmentManager();
        // Pending fragment transactions are run now so that findFragmentByTag can find the newly
        // shown dialog fragment.
        dialogs.executePendingTransactions();
        assertTrue(((DialogFragment) dialogs.findFragmentByTag(SettingsLanguageDialogs.className)).getDialog().isShowing());
        // The fragment's removal marks the end of the language switch. Only after that are the
        // saved language (item 2 gives "zh-hant") and the redrawn row checked.
        until(() -> dialogs.findFragmentByTag(SettingsLanguageDialogs.className) == null);
        assertEquals("zh-hant", settings.getLanguage2());
        TextView language = (TextView) screen.findViewById(R.id.settings_item_language).findViewById(R.id.settings_description);
        assertTrue(language.getText().toString().endsWith("(zh-hant)")); // the rows are back in the new language
        choose(screen, R.id.settings_item_distance_unit, 1);
        assertEquals(1, settings.getDistanceUnit());
        // The hit log reached through q is turned into one string. It doubles as the failure
        // message, so a miss prints every recorded hit.
        String hits = q.a(app).a().hits.toString();
        assertTrue(hits, hits.contains("event:Settings/Currency/") && hits.contains("event:Settings/Location/"));
        // a language change has the widgets refreshed when the screen is left
        assertTrue(screen.languageChanged);
        // A screen opened after the switch is expected to search in the new language: typing
        // "lond" must yield the Traditional Chinese name of London as its first place.
        DestinationSearchActivity places = open(DestinationSearchActivity.class, new Intent()).get(); // in the new language
        ((TextView) places.findViewById(R.id.destination_name)).setText("lond");
        ListView found = (ListView) places.findViewById(android.R.id.list);
        until(() -> found.getCount() > 0);
        assertEquals("倫敦", ((Place) found.getItemAtPosition(0)).name);
    }

    @Test
    public void aboutShowsItsButtonsAndFeedbackStartsAMail() {
        InformationActivity screen = open(InformationActivity.class, new Intent()).get();
        // Each of the four buttons must be on screen and carry a non-empty label.
        for (int id : new int[] {R.id.info_email_button, R.id.info_rate_button, R.id.info_facebook_button, R.id.info_terms_button}) {
            TextView button = (TextView) screen.findViewById(id);
            assertTrue(button.isShown() && button.getText().length() > 0);
        }
        screen.findViewById(R.id.info_email_button).performClick();
        // The feedback button must start an ACTION_SEND with exactly one recipient address.
        Intent mail = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals(1, mail.getStringArrayExtra(Intent.EXTRA_EMAIL).length);
        // a device with no store app: rating leaves the screen running
        shadowOf(screen.getApplication()).checkActivities(true);
        screen.findViewById(R.id.info_rate_button).performClick();
    }

    @Test
    public void theDebugScreensListTheConfiguredPluginAndAnAddedAdConfigUrl() {
        open(InformationActivity.class, new Intent()); // which fetches the remote configuration
        // The plugin registry fills only once the remote configuration has arrived, so the test
        // waits for the named plugin to appear.
        until(() -> Plugins.getInstance().getPlugin("Xtify") != null);
        ActivityController<PluginActivity> plugins = open(PluginActivity.class, new Intent());
        // The plugin list has no id of its own, so it is reached as the first child of the content
        // view.
        ListView list = (ListView) ((ViewGroup) plugins.get().findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(1, list.getCount());
        assertEquals("Xtify", list.getItemAtPosition(0));
        // A real row view from the adapter is passed in, so the click handler gets a view to work
        // with.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // the open editor, restored after the process died, closes
        Bundle saved = new Bundle();
        plugins.saveInstanceState(saved);
        // A fresh PluginActivity is built from the bundle saved by the first one, as happens when
        // the process is recreated.
        Robolectric.buildActivity(PluginActivity.class, new Intent(app, PluginActivity.class)).setup(saved);
        idle();
        // All dialogs shown so far are counted. The first screen's editor was never dismissed, so
        // a count of one means the recreated screen left no editor of its own open.
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(Dialog::isShowing).count());

        AdConfigActivity ads = open(AdConfigActivity.class, new Intent()).get();
        ListView urls = (ListView) ads.findViewById(android.R.id.list);
        // Rows are counted before the add so the new URL's expected index is the old count, for
        // example 3 rows before the add puts it at index 3.
        int rows = urls.getCount();
        shadowOf(ads).clickMenuItem(R.id.menuitem_ad_config_add);
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        ((TextView) prompt.findViewById(R.id.dialog_text)).setText("http://localhost/ads.json");
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(rows + 1, urls.getCount());
        assertEquals("http://localhost/ads.json", urls.getItemAtPosition(rows));
        urls.performItemClick(null, rows, rows);
        TextView added = (TextView) urls.getAdapter().getView(rows, null, urls).findViewById(R.id.section_list_cell_text);
        // getCompoundDrawables returns left, top, right and bottom, so index 2 is the right-hand
        // tick marking the selected URL.
        assertTrue(added.getCompoundDrawables()[2] != null); // the tick
    }

    @Test
    public void aSearchFromTheFormIsListedInRecentsAndReopens() throws Exception {
        Search search = Search.createDefault();
        search.setFrom(Place.findByCode("EDI"));
        search.setTo(Place.findByCode("LHR"));
        RealSearchActivity form = open(RealSearchActivity.class, new Intent().putExtra("EXTRA_SEARCH_PARAMETERS", search)).get();
        form.findViewById(R.id.search_button).performClick();
        idle();
        RecentSearchListActivity recents = open(RecentSearchListActivity.class, new Intent()).get();
        ListView list = (ListView) recents.findViewById(android.R.id.list);
        // Two adapter rows are expected: the single search run above and the promo card after it.
        assertEquals(2, list.getAdapter().getCount()); // the search, then the social promo card
        // Clears the queue of started intents left by opening the form and the list, so start
        // afterwards opens only what the row click began.
        shadowOf(recents).clearNextStartedActivities();
        list.getAdapter().getView(0, null, list).performClick();
        // Passing null launches nothing new; start only opens the intents already queued and
        // returns the last screen opened.
        Activity again = start(null); // the form restarts its window from the saved windows
        assertEquals(RealSearchActivity.class, again.getClass());
        assertTrue(((TextView) again.findViewById(R.id.search_to_airport)).getText().toString().contains("(LHR)"));
    }

    /** Starts the intent as the launcher or a link does, then each screen that was started; gives the last. */
    private Activity start(Intent intent) throws Exception {
        // Without an intent the helper only drains the queue of activities already started.
        if (intent != null) {
            // Setting the package limits resolution to this app's activities. NEW_TASK is set
            // because the application context, not an activity, starts the intent.
            app.startActivity(intent.setPackage(app.getPackageName()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
        Activity screen = null;
        // Opening a screen can start another, which joins the same queue, so the loop follows the
        // whole chain until the queue is empty. If nothing was started, the method returns null.
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            // The intent is resolved through the package manager and the activity class is loaded
            // by name, so intents with only an action or a data URI reach the right screen.
            String name = app.getPackageManager().resolveActivity(next, 0).activityInfo.name;
            screen = open(Class.forName(name).asSubclass(Activity.class), next).get();
        }
        return screen;
    }

    @Test
    public void watchedSearchesAreListedWithAPriceDeletedAndCleared() throws Exception {
        // Idling first lets the app's service connection finish before watch requests are posted.
        idle(); // the app's service connects
        Search search = Search.createDefault();
        search.setFrom(Place.findByCode("EDI"));
        search.setTo(Place.findByCode("LHR"));
        // One day is 86,400,000 ms. The long literal keeps 30 * day (2,592,000,000) from passing
        // the int maximum of 2,147,483,647.
        long day = 24L * 3600 * 1000;
        search.setDepartureDate(new FlexibleDateSkyscanner(System.currentTimeMillis() + 30 * day));
        search.setReturnDate(new FlexibleDateSkyscanner(System.currentTimeMillis() + 37 * day));
        // what the watched button and menu post for the search they show
        AppServices.getEventBus().post(new WatchSearchRequest(search), WatchSearchRequest.class);
        // A copy with only the destination changed gives a second, distinct watched search, so two
        // rows are expected.
        Search other = search.copy();
        other.setTo(Place.findByCode("CDG"));
        AppServices.getEventBus().post(new WatchSearchRequest(other), WatchSearchRequest.class);
        WatchedSearchListActivity screen = open(WatchedSearchListActivity.class, new Intent()).get();
        ListView list = (ListView) screen.findViewById(android.R.id.list);
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        // getView builds a new row from the current data on each call, so the row is rebuilt after
        // every idle. The wait stops after 20 idles or once the price cell is visible.
        for (int wait = 0; wait < 20 && row.findViewById(R.id.cell_price).getVisibility() != View.VISIBLE; wait++) {
            idle(); // the price search polls the server until its answer is complete
            row = list.getAdapter().getView(0, null, list);
        }
        assertEquals(View.VISIBLE, row.findViewById(R.id.cell_price).getVisibility());
        assertTrue(((TextView) row.findViewById(R.id.cell_price_text)).getText().length() > 0);
        // Deleting asks for confirmation first; only the positive button removes the row, leaving
        // 1 of 2.
        row.findViewById(R.id.delete_button).performClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(1, list.getAdapter().getCount());
        // Confirming the clear dialog is expected to empty the list and finish the screen.
        screen.getDialogs().show(WatchedClearDialogs.tag); // as the clear menu item does
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(screen.isFinishing());
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void theWindowsOverviewOpensFromTheFirstFormAndBackAfterACloseOpensAKeptWindow() throws Exception {
        // The launcher intent goes through start, which opens the first form and any screen that
        // form starts in turn.
        start(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)); // the first form
        start(new Intent(Intent.ACTION_VIEW, Uri.parse("brasaro://home"))); // a second window
        MultiWindowActivity screen = open(MultiWindowActivity.class, new Intent()).get();
        // One position indicator per open window: the launcher's form and the deep-linked one.
        assertEquals(2, ((ViewGroup) screen.findViewById(R.id.window_position_layout)).getChildCount());
        // The window tiles sit in the single child of the scroll view.
        ViewGroup tiles = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.scroll_view)).getChildAt(0);
        tiles.getChildAt(1).findViewWithTag("close").performClick(); // closes the first window
        // Moves the main looper's clock forward 500 ms so that delayed work queued by the close
        // runs before back is pressed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        screen.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)); // the scroll back to the window
        // Back must start a window with stack index 0. The default of -1 would mean the extra was
        // missing.
        assertEquals(0, shadowOf(screen).getNextStartedActivity().getIntExtra("EXTRA_STACK_INDEX", -1));
    }

    /** Runs the drawer's slide to its end, frame by frame. */
    private void slide(DrawerLayout drawer) {
        // Forty frames of 20 ms each move the clock forward 800 ms in all. computeScroll, which
        // drawing would normally call, moves the drawer's settle one step on each frame.
        for (int frame = 0; frame < 40; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            drawer.computeScroll();
        }
    }

    @Test
    public void theDrawerListsTheScreensAndOpensOne() {
        SettingsActivity screen = open(SettingsActivity.class, new Intent()).get();
        ListView entries = (ListView) screen.findViewById(R.id.drawer_menu_list);
        ListAdapter rows = entries.getAdapter();
        // The last adapter row is built on its own so its label can be checked against the About
        // string.
        TextView last = (TextView) rows.getView(rows.getCount() - 1, null, entries).findViewById(R.id.cell_menu_row_text);
        assertEquals(screen.getString(R.string.menu_about), last.getText().toString());
        DrawerLayout drawer = (DrawerLayout) screen.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START);
        slide(drawer);
        // The click is made only after the drawer has fully opened.
        shadowOf(entries).performItemClick(rows.getCount() - 1);
        slide(drawer); // the entry's screen starts once the drawer has closed
        // The About screen must be the next started activity, which happens only once the second
        // slide has closed the drawer.
        Intent about = shadowOf(screen).getNextStartedActivity();
        assertEquals(InformationActivity.class.getName(), about.getComponent().getClassName());
    }
}
