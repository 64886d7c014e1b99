/*
 * Turns a search passed in an intent into a new navigation stack and then finishes itself. It
 * copies the search and logs a widget analytics event when the launch came from a widget search or
 * a widget result. It then picks a browse or results screen from the search's current stage,
 * records a loading screen and that screen with MultiWindowManager, and starts the chosen screen.
 */
package net.brasaro.android.activity;

import android.content.Intent;
import android.os.Bundle;

import java.util.Map;

import net.brasaro.android.AppSettings;
import net.brasaro.android.api.Analytics;
import net.brasaro.android.api.model.Search;

import unnamed.MultiWindowManager;
import unnamed.AnalyticsTrackingListener;

public class ExecuteSearchActivity extends SkyscannerFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered ahead of super.onCreate so the tracking listener is in place before the base
        // class's own onCreate runs.
        getLifecycleDispatcher().addListener(new AnalyticsTrackingListener(this));
        super.onCreate(savedInstanceState);
        // A missing EXTRA_SEARCH_PARAMETERS extra makes this line throw a NullPointerException;
        // every intent built below carries the copy, not the object from the incoming intent.
        Search search = ((Search) getIntent().getSerializableExtra("EXTRA_SEARCH_PARAMETERS")).copyKeepingSession();
        // The count returned here is taken on every launch, but only the two widget events below
        // send it.
        int refreshCount = AppSettings.getInstance().resetWidgetAutoRefreshCount(true);
        if (getIntent().hasExtra("EXTRA_TRIGGERED_FROM_WIDGET_SEARCH")) {
            Map<String, String> params = Analytics.buildSearchParams(search);
            params.put("autoRefreshCount", String.valueOf(refreshCount));
            Analytics.sendEvent(Analytics.widgetSearchPressed, params);
        }
        else if (getIntent().hasExtra("EXTRA_TRIGGERED_FROM_WIDGET_RESULT")) {
            // hasExtra was already checked, so the default of 0 is used only when the extra is not
            // stored as an int.
            int resultId = getIntent().getIntExtra("EXTRA_TRIGGERED_FROM_WIDGET_RESULT", 0);
            Map<String, String> params = Analytics.buildSearchParams(search);
            params.put("ResultId", Integer.toString(resultId));
            params.put("autoRefreshCount", String.valueOf(refreshCount));
            Analytics.sendEvent(Analytics.widgetResultPressed, params);
        }

        Intent stackIntent;
        // All three Browse* stages open the destination browser, BrowseCalendar opens the
        // calendar, and any other stage falls through to the itinerary results screen.
        switch (search.getCurrentStage()) {
        case BrowseDestinationCountry:
        case BrowseDestinationAirport:
        case BrowseOriginAirport:
            stackIntent = new Intent(this, DestinationBrowseActivity.class);
            stackIntent.putExtra("EXTRA_SEARCH_PARAMETERS", search);
            break;
        case BrowseCalendar:
            stackIntent = new Intent(this, CalendarBrowseActivity.class);
            stackIntent.putExtra("EXTRA_SEARCH_PARAMETERS", search);
            break;
        default:
            stackIntent = new Intent(this, ItineraryResultsActivity.class);
            stackIntent.putExtra("EXTRA_SEARCH_PARAMETERS", search);
        }
        // Because this activity finishes right after starting the screen,
        // FLAG_ACTIVITY_FORWARD_RESULT passes any result on to this activity's caller, and
        // FLAG_ACTIVITY_PREVIOUS_IS_TOP keeps this finishing activity from being treated as the
        // top.
        stackIntent.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT | Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP);

        // This intent is never started here; it is only handed to the window manager, with
        // CLEAR_TOP set for when it is launched.
        Intent loadingIntent = new Intent(this, RealSearchActivity.class);
        loadingIntent.putExtra("EXTRA_SEARCH_PARAMETERS", search);
        loadingIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // The search is inserted first, then the loading intent is added and the result screen
        // intent after it, so the loading screen is recorded ahead of the result screen.
        MultiWindowManager windowManager = MultiWindowManager.getInstance();
        windowManager.insertSearch(search);
        windowManager.addIntent(loadingIntent);
        windowManager.addIntent(stackIntent);        
        startActivity(stackIntent);
        finish();
    }
}
