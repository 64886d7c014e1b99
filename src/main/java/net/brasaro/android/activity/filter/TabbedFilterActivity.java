/*
 * Runs the screen where a user refines flight search results through a vertical column of filter
 * tabs (mobile sites, stops, duration, time of day, airline, airport), each shown as a fragment.
 * The filter, search, result and execution metadata come in through the launching intent or saved
 * state, are handed to tab fragments through their argument bundles, and are read back from the
 * selected fragment when tabs change or the user applies. While open, the activity binds to the
 * search service so that newer results from a still-running search can refresh tab visibility and
 * the current fragment. Applying validates the filter, sends analytics and returns it as the
 * activity result, and a scroll helper keeps the chosen tab centred in the tab column.
 */
package net.brasaro.android.activity.filter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragmentActivity;

import java.util.HashMap;
import java.util.Map;

import net.brasaro.android.R;
import net.brasaro.android.AppSettings;
import net.brasaro.android.activity.SkyscannerFragmentActivity;
import net.brasaro.android.api.Analytics;
import net.brasaro.android.api.FilterPlaces;
import net.brasaro.android.api.SearchEngine;
import net.brasaro.android.api.SearchResultListener;
import net.brasaro.android.api.exception.ServerRequestException;
import net.brasaro.android.api.model.Filter;
import net.brasaro.android.api.model.Search;
import net.brasaro.android.api.searchresults.ItinerariesSearchResult;
import net.brasaro.android.api.searchresults.SearchResult;
import net.brasaro.android.service.SearchEngineProvider;
import net.brasaro.android.service.SkyscannerServiceConnection;
import net.brasaro.android.ui.dialog.DialogPresenter;
import net.brasaro.android.ui.dialog.DialogRegistry;

import unnamed.AnalyticsTrackingListener;
import unnamed.DeviceInfo;
import unnamed.DialogFactoryProvider;
import unnamed.ServerErrorDialogProvider;
import unnamed.MobileTimeCallbacks;
import unnamed.MobileTimeSettingsModel;
import unnamed.ModalActionBarMenu;
import unnamed.ModalActivityCloseListener;
import unnamed.ServerErrorDialogMapper;
import unnamed.SettingsSyncerFactory;
import unnamed.AppInstanceHolder;

/**
 * Acts as the search listener for the running search, as the receiver of the service connection
 * callback, and as the model that the settings syncer reads to drive the tab icons and the
 * clear-all button.
 */
public class TabbedFilterActivity extends SkyscannerFragmentActivity implements SearchResultListener,
                                                                                SkyscannerServiceConnection.Callback,
                                                                                MobileTimeSettingsModel {
    /**
     * These keys name intent extras, saved-state entries and fragment argument entries alike, so
     * the fragments that read their arguments depend on these exact strings.
     */
    private static final String EXTRA_FILTER = "EXTRA_FILTER";
    private static final String EXTRA_SEARCH_PARAMETERS = "EXTRA_SEARCH_PARAMETERS";
    private static final String EXTRA_CARRIER_IMAGE_BASE_URL = "EXTRA_CARRIER_IMAGE_BASE_URL";
    private static final String EXTRA_SEARCH_RESULT = "EXTRA_SEARCH_RESULT";
    private static final String EXTRA_SEARCH_EXECUTION_METADATA = "EXTRA_SEARCH_EXECUTION_METADATA";
    private static final String EXTRA_RETURN = "EXTRA_RETURN";
    private static final String EXTRA_FILTER_STATS = "EXTRA_FILTER_STATS";
    /**
     * Guards the assignment of searchResult in onResults, which the search engine may call off the
     * UI thread.
     */
    private final Object resultsLock = new Object();
    private SearchEngine.SearchExecutionMetaData searchExecutionMetaData;
    private String carrierImageBaseUrl;
    /**
     * Set to true by updateTabsForFilter whenever a tab is shown or hidden, and then used there to
     * decide whether the tab widget must be redrawn; setFilterChanged sets it from outside.
     */
    private boolean filterChanged;
    private ItinerariesSearchResult searchResult;
    private Filter filter = null;
    private Search search;
    private TabHost tabHost;
    FilterTabManager tabManager;
    private String currentTabTag;
    private SkyscannerServiceConnection searchServiceClient;
    private AppSettings userSettings;
    /**
     * Saved with putSerializable and read back with getString; a String is Serializable, so the
     * same entry works for both calls.
     */
    private static final String STATE_CURRENT_TAB = "STATE_CURRENT_TAB";
    private LayoutInflater layoutInflater;
    private SearchEngine searchEngine;
    private MobileTimeCallbacks filterTracker;
    /**
     * Non-null only while an animated scroll is running; onFinish clears it, and the layout
     * listeners skip their own scrolling while it is set so the two don't fight.
     */
    private CountDownTimer scrollTimer;
    /**
     * Zero means "not measured yet"; isTabScrolledIntoView treats that as in view, and onStart
     * resets both heights to zero so the next layout pass records them again.
     */
    private int scrollViewHeight;
    private int tabWidgetHeight;
    private View clearAllButton;
    private ServerErrorDialogMapper errorHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        DialogPresenter dialogs = DialogRegistry.attach(
            getSupportFragmentManager(),
            this.getLifecycleDispatcher(),
            new ServerErrorDialogProvider(this)
        );

        // Used by onError to turn a server failure reason into one of the dialogs from the
        // provider registered above.
        errorHandler = new ServerErrorDialogMapper(dialogs);

        // The close and analytics listeners are added before super.onCreate runs, together with
        // the dialog registry above.
        getLifecycleDispatcher().addListener(new ModalActivityCloseListener(this));
        getLifecycleDispatcher().addListener(new AnalyticsTrackingListener(this));
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Saves the same four values that onLoadState reads back, so the screen can be rebuilt
        // after the process or activity is recreated.
        outState.putSerializable(EXTRA_FILTER, filter);
        outState.putSerializable(EXTRA_SEARCH_RESULT, searchResult);
        outState.putSerializable(EXTRA_SEARCH_PARAMETERS, search);
        outState.putSerializable(EXTRA_SEARCH_EXECUTION_METADATA, searchExecutionMetaData);

        // Reads the tag from the TabHost, not currentTabTag, so a tab the user picked by touch is
        // also kept.
        outState.putSerializable(STATE_CURRENT_TAB, tabHost.getCurrentTabTag());
    }

    @Override
    protected final void onLoadState(Bundle savedInstanceState) {
        super.onLoadState(savedInstanceState);

        Intent intent = getIntent();

        carrierImageBaseUrl = intent.getStringExtra(EXTRA_CARRIER_IMAGE_BASE_URL);

        userSettings = AppSettings.getInstance();

        filterTracker = DialogFactoryProvider.getInstance().create(this);

        boolean hasMissingState;
        // A null bundle means a fresh launch, so every value comes from the launching intent;
        // otherwise the saved bundle is the source and the intent only supplies the carrier image
        // URL.
        if (savedInstanceState == null) {
            filter = (Filter) intent.getSerializableExtra(EXTRA_FILTER);
            searchResult = (ItinerariesSearchResult) intent.getSerializableExtra(EXTRA_SEARCH_RESULT);
            search = (Search) intent.getSerializableExtra(EXTRA_SEARCH_PARAMETERS);
            searchExecutionMetaData = (SearchEngine.SearchExecutionMetaData) intent.getSerializableExtra(EXTRA_SEARCH_EXECUTION_METADATA);
            hasMissingState = false;
        } else {
            filter = (Filter) savedInstanceState.getSerializable(EXTRA_FILTER);
            searchResult = (ItinerariesSearchResult) savedInstanceState.getSerializable(EXTRA_SEARCH_RESULT);
            search = (Search) savedInstanceState.getSerializable(EXTRA_SEARCH_PARAMETERS);
            searchExecutionMetaData = (SearchEngine.SearchExecutionMetaData) savedInstanceState.getSerializable(EXTRA_SEARCH_EXECUTION_METADATA);
            currentTabTag = savedInstanceState.getString(STATE_CURRENT_TAB);
            // On a restore, a missing saved tab tag counts as incomplete state, just like a
            // missing result or search.
            hasMissingState = currentTabTag == null;
        }

        // A caller may launch without a filter; an empty Filter stands for "no restrictions" in
        // that case.
        if (filter == null) {
            filter = new Filter();
        }

        // Without a result, search and metadata the tabs can't be built, so the activity stops
        // here rather than showing a broken screen.
        if (searchResult == null || search == null || searchExecutionMetaData == null || hasMissingState) {
            new StringBuilder("searchResult = ").append(searchResult);
            new StringBuilder("search = ").append(search);
            new StringBuilder("searchExecutionMetaData = ").append(searchExecutionMetaData);

            throw new IllegalStateException("state has not been passed through");
        }

        // FilterPlaces compares the result's filter stats with the incoming filter; each of its
        // two checks that is true adds one alert.
        FilterPlaces filterPlaces = new FilterPlaces(searchResult.getFilterStats(), filter);

        int numFilterAlerts = 0;

        if (filterPlaces.isFiltered()) {
            numFilterAlerts++;
        }
        if (filterPlaces.hasPlaces()) {
            numFilterAlerts++;
        }
        // For example, if the filter both is filtered and has places, numFilterAlerts is 2, dialog
        // 1036 (the "inapplicable filters" alert built in onCreateDialog) is shown, and "2" is
        // sent as the Filter Alert Count.
        if (numFilterAlerts > 0) {
            showDialog(1036);
            Analytics.trackEvent("FilterOptionsHaveChanged");
            Map<String, String> filterData = new HashMap<String, String>();
            filterData.put("Filter Alert Count", String.valueOf(numFilterAlerts));
            Analytics.sendEvent("FilterAlertCount", filterData);
        }

        // Created here but bound only in onStart and unbound in onStop, so the service link
        // follows the visible lifetime.
        searchServiceClient = new SkyscannerServiceConnection(this);

    }

    @Override
    protected final void loadActivityViews() {
        super.loadActivityViews();
        View.OnClickListener clickApplyFilter = new View.OnClickListener() {
            public void onClick(View view) {
                // Apply runs the same validation as the back key, so an invalid filter keeps the
                // screen open.
                applyFilter();
            }
        };

        View.OnClickListener clickCancel = new View.OnClickListener() {
            public void onClick(View view) {
                Analytics.trackEvent("RefineCancelled");
                TabbedFilterActivity.this.finish();
            }
        };

        // The modal action bar gets Cancel, which finishes without a result, and Apply, which goes
        // through applyFilter.
        getLifecycleDispatcher().addListener(
            new ModalActionBarMenu(
                this,
                getSupportActionBar(),
                R.string.refineresults_title,
                clickCancel,
                clickApplyFilter
            )
        );

        setContentView(R.layout.activity_tabbed_filter);

        tabHost = (TabHost) findViewById(android.R.id.tabhost);
        // A TabHost outside a TabActivity must have setup called before any tab is added.
        tabHost.setup();
        tabHost.getTabWidget().setOrientation(LinearLayout.VERTICAL);

        // Each addTab below registers a tag that the rest of this class looks up by its literal
        // string ("mobile", "stops", "duration", "time", "airline", "airport").
        tabManager = new FilterTabManager(this, tabHost, R.id.realtabcontent, filter, search);

        View tabMobileOptimiseIndicator;
        // The mobile tab is optional; when present it is added first and so becomes the manager's
        // first tab, otherwise stops is.
        if (DeviceInfo.getInstance().isMobileOptimisedEnabled()) {
            tabMobileOptimiseIndicator = createTabIndicator(tabHost, getString(R.string.refineresults_mobilesites), R.drawable.ic_filtertab_mobile_icon);
            tabManager.addTab("mobile", tabMobileOptimiseIndicator, net.brasaro.android.activity.filter.MobileOptimiseFilterFragment.class, new Bundle());
        }

        View tabStopsIndicator = createTabIndicator(tabHost, getString(R.string.stopsrefine_title), R.drawable.ic_filtertab_stops_icon);
        tabManager.addTab("stops", tabStopsIndicator, StopsFilterFragment.class, new Bundle());

        View tabDurationIndicator = createTabIndicator(tabHost, getString(R.string.durationrefine_title), R.drawable.ic_filtertab_duration_icon);
        // Lets directional focus move from the duration tab straight to the picker inside its
        // fragment.
        tabDurationIndicator.setNextFocusRightId(R.id.duration_picker_up);

        Bundle durationArguments = new Bundle();
        durationArguments.putSerializable(EXTRA_FILTER_STATS, searchResult.getFilterStats());

        tabManager.addTab("duration", tabDurationIndicator, DurationFilterFragment.class, durationArguments);

        View tabTimesIndicator = createTabIndicator(tabHost, getString(R.string.refineresults_times), R.drawable.ic_filtertab_times_icon);
        Bundle timeArguments = new Bundle();
        // Tells the time-of-day fragment whether a return leg exists and needs its own time range.
        timeArguments.putBoolean(EXTRA_RETURN, search.isReturnTrip());
        tabManager.addTab("time", tabTimesIndicator, TimeOfDayFilterFragment.class, timeArguments);

        View tabAirlineIndicator = createTabIndicator(tabHost, getString(R.string.airlinerefine_title), R.drawable.ic_filtertab_airlines_icon);
        tabAirlineIndicator.setNextFocusRightId(android.R.id.list);

        Bundle airlineArguments = new Bundle();
        airlineArguments.putString(EXTRA_CARRIER_IMAGE_BASE_URL, carrierImageBaseUrl);
        // The airline fragment gets the whole result and the image base URL, not only the filter
        // stats.
        airlineArguments.putSerializable(EXTRA_SEARCH_RESULT, searchResult);

        tabManager.addTab("airline", tabAirlineIndicator, AirlineFilterFragment.class, airlineArguments);

        View tabAirportIndicator = createTabIndicator(tabHost, getString(R.string.airportrefine_title), R.drawable.ic_filtertab_airports_icon);
        Bundle airportArguments = new Bundle();
        airportArguments.putSerializable(EXTRA_FILTER_STATS, searchResult.getFilterStats());
        airportArguments.putSerializable(EXTRA_SEARCH_PARAMETERS, search);

        tabManager.addTab("airport", tabAirportIndicator, AirportFilterFragment.class, airportArguments);

        // Tab visibility depends on the result and filter, so it is set before the starting tab is
        // chosen below.
        updateTabsForFilter(filter);

        // If this is a simple configuration change, then restore the visible tab.
        if (currentTabTag == null) {
            // Otherwise, start with the last tab the user used.
            currentTabTag = userSettings.getMostRecentFilterTab();
        }

        // If the remembered tab is now hidden, the first tab in the column is used instead: mobile
        // when it exists, otherwise stops.
        if ((tabManager.getTab(currentTabTag) != null) && (tabManager.getTab(currentTabTag)
                                                                     .view.getVisibility() == View.GONE)) {
            // Display first tab in the list if we have the mobile filter, otherwise we have to show stops
            if (tabManager.getTab("mobile") != null) {
                currentTabTag = "mobile";
            } else {
                currentTabTag = "stops";
            }

        } else if (tabManager.getTab(currentTabTag) == null) { // Unknown tab: fall back to stops
            currentTabTag = "stops";
        }

        // Selecting a tab makes the TabHost call FilterTabManager.onTabChanged when the tab
        // changes, which creates that tab's fragment.
        selectTab(currentTabTag, true);

        /*
         * Initial position of selected filter should be in view we need to wait until all the
         * views are measured else the height will be 0
         */
        ScrollView scrollView = (ScrollView) findViewById(R.id.filter_tab_scrollview);
        // Heights are only known after layout, so the scrolling logic runs from global layout
        // callbacks instead of here.
        scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {

                TabWidget tabWidget = (TabWidget) TabbedFilterActivity.this.findViewById(android.R.id.tabs);
                ScrollView svTabWidget = (ScrollView) TabbedFilterActivity.this.findViewById(R.id.filter_tab_scrollview);

                int newSvHeight = svTabWidget.getMeasuredHeight();
                int newTwHeight = tabWidget.getMeasuredHeight();

                // A zero height means the view has not been measured, and scrolling maths would be
                // meaningless.
                if (newSvHeight != 0 && newTwHeight != 0) {

                    // The block below runs only when either measured height changes, so repeated
                    // layout passes with the same size skip it.
                    if ((newSvHeight != scrollViewHeight) || (newTwHeight != tabWidgetHeight)) {

                        scrollViewHeight = newSvHeight;
                        tabWidgetHeight = newTwHeight;

                        // On the user's first visit only, the column scrolls down to reveal the
                        // lowest visible tab and then back up, hinting that more tabs sit below;
                        // the setting is cleared first so it happens once.
                        if (userSettings.isInitialTabbedFilterViewing()) {
                            userSettings.setInitialTabbedFilterViewing(false);

                            // Select the lowest visible of the bottom tabs to scroll to
                            String tabToScrollTo;
                            // Airport and airline can be hidden by updateTabsForFilter, while time
                            // is never hidden there, so time is the last fallback.
                            if (tabManager.getTab("airport").view.getVisibility() == View.VISIBLE) {
                                tabToScrollTo = "airport";
                            } else if (tabManager.getTab("airline").view.getVisibility() == View.VISIBLE) {
                                tabToScrollTo = "airline";
                            } else {
                                tabToScrollTo = "time";
                            }

                            /*
                             * If that tab is not in view, scroll down to it and then back to the first tab
                             */
                            if (TabbedFilterActivity.this.isTabScrolledIntoView(tabToScrollTo) == false) {

                                // Chained through the scroll timer's onFinish, so the return
                                // scroll to the first tab starts only after the downward animation
                                // ends.
                                ScrollDoneListener listener = new ScrollDoneListener() {
                                    @Override
                                    public void onScrollFinished() {
                                        FilterTabManager.TabInfo firstTab = tabManager.getFirstTab();

                                        TabbedFilterActivity.this.scrollToTab(
                                            firstTab != null ? firstTab.tag : "mobile",
                                            true,
                                            null);
                                    }
                                };

                                /* scroll selected item into view */
                                TabbedFilterActivity.this.scrollToTab(tabToScrollTo, true, listener);

                            }
                        }
                    }
                    /*
                     * Scroll to the current tab if it is out of view
                     */
                    if (tabHost != null && tabHost.getCurrentTabTag() != null) {
                        // Skipped while scrollTimer is set, so this jump does not interrupt an
                        // animated scroll already in progress.
                        if ((!TabbedFilterActivity.this.isTabScrolledIntoView(tabHost.getCurrentTabTag())) && (scrollTimer == null)) {
                            TabbedFilterActivity.this.scrollToTab(tabHost.getCurrentTabTag(), false, null);
                        }
                    }
                }
            }
        });

        TabWidget tabWidget = (TabWidget) TabbedFilterActivity.this.findViewById(android.R.id.tabs);
        // Registers the same logic on the tab widget's layout, so size changes of the tab list
        // also trigger it; since both listeners share scrollViewHeight and tabWidgetHeight,
        // whichever sees a new size first records it and the other then finds no change.
        tabWidget.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {

                TabWidget tabWidget = (TabWidget) TabbedFilterActivity.this.findViewById(android.R.id.tabs);
                ScrollView svTabWidget = (ScrollView) TabbedFilterActivity.this.findViewById(R.id.filter_tab_scrollview);

                int newSvHeight = svTabWidget.getMeasuredHeight();
                int newTwHeight = tabWidget.getMeasuredHeight();

                if (newSvHeight != 0 && newTwHeight != 0) {

                    if ((newSvHeight != scrollViewHeight) || (newTwHeight != tabWidgetHeight)) {

                        scrollViewHeight = newSvHeight;
                        tabWidgetHeight = newTwHeight;

                        if (userSettings.isInitialTabbedFilterViewing()) {
                            userSettings.setInitialTabbedFilterViewing(false);

                            // Select the lowest visible of the bottom tabs to scroll to
                            String tabToScrollTo;
                            if (tabManager.getTab("airport").view.getVisibility() == View.VISIBLE) {
                                tabToScrollTo = "airport";
                            } else if (tabManager.getTab("airline").view.getVisibility() == View.VISIBLE) {
                                tabToScrollTo = "airline";
                            } else {
                                tabToScrollTo = "time";
                            }

                            /*
                             * If that tab is not in view, scroll down to it and then back to the first tab
                             */
                            if (TabbedFilterActivity.this.isTabScrolledIntoView(tabToScrollTo) == false) {

                                ScrollDoneListener listener = new ScrollDoneListener() {
                                    @Override
                                    public void onScrollFinished() {
                                        FilterTabManager.TabInfo firstTab = tabManager.getFirstTab();

                                        TabbedFilterActivity.this.scrollToTab(
                                            firstTab != null ? firstTab.tag : "mobile",
                                            true,
                                            null);
                                    }
                                };

                                /* scroll selected item into view */
                                TabbedFilterActivity.this.scrollToTab(tabToScrollTo, true, listener);

                            }
                        }
                    }

                    /*
                     * Scroll to the current tab if it is out of view
                     */
                    if (tabHost != null && tabHost.getCurrentTabTag() != null) {
                        if ((!TabbedFilterActivity.this.isTabScrolledIntoView(tabHost.getCurrentTabTag())) && (scrollTimer == null)) {
                            TabbedFilterActivity.this.scrollToTab(tabHost.getCurrentTabTag(), false, null);
                        }
                    }
                }
            }
        });

    }

    @Override
    protected void onDestroy() {
        // Clears the focus listeners that the tab manager set on every indicator view.
        tabManager.release();
        super.onDestroy();
    }

    /**
     * Builds one tab indicator view: title, icon, and a "selected" marker that stays invisible
     * until onTabChanged shows it for the chosen tab.
     */
    private View createTabIndicator(final TabHost host, final CharSequence label, final int imageResource) {
        if (layoutInflater == null) {
            // The inflater is fetched once and reused for every tab.
            layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        // Inflating against the tab widget without attaching gives the view that parent's layout
        // parameters; TabHost attaches it itself when the tab is added.
        View tabIndicator = layoutInflater.inflate(R.layout.tab_indicator, host.getTabWidget(), false);
        ((TextView) tabIndicator.findViewById(R.id.tab_title)).setText(label);
        ((ImageView) tabIndicator.findViewById(R.id.tab_icon)).setImageResource(imageResource);

        ImageView selectedIcon = (ImageView) tabIndicator.findViewById(R.id.tab_selected_icon);
        selectedIcon.setBackgroundResource(R.drawable.selected_filter_triangle);
        selectedIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        selectedIcon.setVisibility(View.INVISIBLE);

        return tabIndicator;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The connection reports back through onEntryChanged, where the search engine is obtained.
        searchServiceClient.bind(this);

        // Zeroing the stored heights makes the next layout pass count as a size change again.
        tabWidgetHeight = 0;
        scrollViewHeight = 0;

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Remembers the open tab so the next visit starts there, via getMostRecentFilterTab in
        // loadActivityViews.
        userSettings.setMostRecentFilterTab(tabHost.getCurrentTabTag());

        // Stops result callbacks for this execution before the service link is dropped;
        // searchEngine is nulled so no stale engine is used after a restart.
        if (searchEngine != null && searchExecutionMetaData != null) {
            searchEngine.unbindListener(searchExecutionMetaData.getExecutionUuid(), this);
        }

        searchServiceClient.unbind(this);

        searchEngine = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Schedules a dialog keyed to this search execution while the screen is in front; onPause
        // cancels it again.
        AppInstanceHolder.getInstance().scheduleDialog(this, searchExecutionMetaData.getExecutionUuid());
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppInstanceHolder.getInstance().cancelDialog();

        // Stops any animated scroll so it doesn't keep moving the view while paused.
        if (null != scrollTimer) {
            scrollTimer.cancel();
        }
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // Routes the single-argument form to the two-argument one with an empty bundle, so both
        // paths build the same dialogs.
        return onCreateDialog(id, new Bundle());
    }

    @Override
    protected Dialog onCreateDialog(int id, Bundle args) {
        // 1035 is the clear-all confirmation shown from the clear-all button, and 1036 the alert
        // shown from onLoadState when the filter no longer fits the result; both offer Clear,
        // which calls clearFilters, or Cancel. Any other id yields null.
        switch (id) {
            case 1035:
                return new AlertDialog.Builder(this).setTitle(R.string.refineresults_clearfilters)
                                                    .setMessage(R.string.refineresults_clearfilters_confirm_title)
                                                    .setPositiveButton(
                                                        R.string.refineresults_clearfilters_confirm_clear,
                                                        new DialogInterface.OnClickListener() {
                                                            public void onClick(DialogInterface dialog, int which) {
                                                                clearFilters();
                                                            }
                                                        }
                                                    )
                                                    .setNegativeButton(
                                                        R.string.refineresults_clearfilters_confirm_cancel,
                                                        new DialogInterface.OnClickListener() {
                                                            public void onClick(DialogInterface dialog, int which) {
                                                                dialog.dismiss();
                                                            }
                                                        }
                                                    )
                                                    .create();
            case 1036:
                return new AlertDialog.Builder(this)
                    .setTitle(R.string.refineresults_inapplicable_title)
                    .setMessage(R.string.refineresults_inapplicable_description)
                    .setPositiveButton(
                        R.string.refineresults_clearfilters_confirm_clear,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                clearFilters();
                            }
                        }
                    )
                    .setNegativeButton(
                        R.string.refineresults_clearfilters_confirm_cancel,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }
                    )
                    .create();
        }

        return null;
    }

    /**
     * Resets the shared filter, pushes it into the open fragment so its controls show the reset,
     * then refreshes tab icons and visibility; the next tab switch reads this filter back from
     * that fragment.
     */
    private void clearFilters() {
        filter.resetFilters();
        Fragment currentFragment = tabManager.selectedTab.fragment;
        if (currentFragment instanceof FilterHolder) {
            ((FilterHolder) currentFragment).setFilter(filter);
        }
        updateTabsForFilter(filter);
    }

    @Override
    public void onBackPressed() {
        // applyFilter finishes the activity only when the filter is valid; the toast appears when
        // the result differs from the filter the search was run with.
        Filter f = applyFilter();
        if (!search.getFilter().equals(f)) {
            Toast.makeText(this, R.string.searchscreen_filtersupdated, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Reads the latest filter from the open fragment and checks it in a fixed order: stops chosen,
     * at least one carrier allowed, airports covering the result. On the first failure it jumps to
     * that tab, shows a toast and returns null; on success it reports analytics, sets the filter
     * as the result and leaves the screen.
     */
    private Filter applyFilter() {
        FilterHolder currentFilterHolder = (FilterHolder) tabManager.selectedTab.fragment;
        Filter filter = currentFilterHolder.getFilter();

        if (!filter.isStopsSet()) {
            selectTab("stops", true);
            Toast.makeText(getApplicationContext(), getString(R.string.stopsrefine_invalid), Toast.LENGTH_SHORT)
                 .show();
            filter = null;

        } else if (filter.isAnyCarrierAllowed() == false) {
            selectTab("airline", true);
            Toast.makeText(getApplicationContext(), getString(R.string.airlinerefine_invalid), Toast.LENGTH_SHORT)
                 .show();
            filter = null;

        } else if (filter.matchesAirportStats(searchResult.getFilterStats()) == false) {
            // Example: if the origin airport is included but no destination airport is, the
            // destination message is shown; if the destination is included but not the origin, or
            // both are included, the departures message is shown.
            boolean originIncluded = filter.includesOriginAirport(searchResult.getFilterStats());
            boolean destinationIncluded = filter.includesDestinationAirport(searchResult.getFilterStats());

            selectTab("airport", true);
            String message;
            if (!originIncluded && !destinationIncluded) {
                message = getString(R.string.airportrefine_insufficientairports_message);
            } else if (!destinationIncluded) {
                message = getString(R.string.airportrefine_insufficientdestinations);
            } else {
                message = getString(R.string.airportrefine_insufficientdepartures);
            }
            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
            filter = null;

        } else {
            Map<String, String> filterData = new HashMap<String, String>();

            StringBuilder numStops = new StringBuilder();
            // Stops is a bit set: 1 direct, 2 one stop, 4 two or more, so 7 is every option; for
            // example 3 gives "DirectOne" and 6 gives "OneTwoPlus".
            if (filter.getStops() == 7) {
                numStops.append("All");
            } else {
                if ((filter.getStops() & 1) == 1) {
                    numStops.append("Direct");
                }
                if ((filter.getStops() & 2) == 2) {
                    numStops.append("One");
                }
                if ((filter.getStops() & 4) == 4) {
                    numStops.append("TwoPlus");
                }
            }

            // Hours are formatted with "00" appended, so a depart range of 6 to 18 becomes
            // "600h-1800h".
            String TOD_depart = String.format(
                "%d00h-%d00h",
                filter.getTimeOfDayDepartMin(),
                filter.getTimeOfDayDepartMax()
            );

            String TOD_return = String.format(
                "%d00h-%d00h",
                filter.getTimeOfDayReturnMin(),
                filter.getTimeOfDayReturnMax()
            );

            filterData.put("MobileSitesOnlySetTo", filter.isMobileSitesOnly() ? "YES" : "NO");
            filterData.put("Stops", numStops.toString());
            filterData.put("Duration", Integer.toString(filter.getDuration()));
            filterData.put("TimeOfDayDepart", TOD_depart);
            filterData.put("TimeOfDayReturn", TOD_return);

            Analytics.sendEvent("RefineDone", filterData);

            // hand the filter back to the calling screen, and return
            Intent data = new Intent();
            // The calling screen reads the chosen filter from this extra, under the same key the
            // filter was passed in with.
            data.putExtra(EXTRA_FILTER, filter);
            setResult(RESULT_OK, data);

            // Uses the superclass back handling directly, because this class's own onBackPressed
            // calls applyFilter and would run it again.
            super.onBackPressed();
        }

        return filter;
    }

    @Override
    public final boolean isTabVisible(String tag) {
        FilterTabManager.TabInfo tabInfo = tabManager.getTab(tag);

        return tabInfo != null && tabInfo.view != null && tabInfo.view.getVisibility() != View.GONE;
    }

    @Override
    public final void showTab(String tag) {
        FilterTabManager.TabInfo tabInfo = tabManager.getTab(tag);

        // Unknown tags and tabs without an indicator are ignored instead of failing.
        if (tabInfo != null && tabInfo.view != null) {
            tabInfo.view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void hideTab(String tag) {
        FilterTabManager.TabInfo tabInfo = tabManager.getTab(tag);

        if (tabInfo != null && tabInfo.view != null) {
            tabInfo.view.setVisibility(View.GONE);
        }
    }

    /**
     * Enabling the icon switches it to its enabled drawable state; unknown tags do nothing.
     */
    @Override
    public final void enableTabIcon(String tag) {
        FilterTabManager.TabInfo tabInfo = tabManager.getTab(tag);
        if (tabInfo != null) {
            tabInfo.iconView.setEnabled(true);
        }
    }

    @Override
    public final void disableTabIcon(String tag) {
        FilterTabManager.TabInfo tabInfo = tabManager.getTab(tag);
        if (tabInfo != null) {
            tabInfo.iconView.setEnabled(false);
        }
    }

    /**
     * clearAllButton is assigned only in updateTabsForFilter, so these button methods need that
     * method to have run first.
     */
    @Override
    public final void enableClearAllButton() {
        clearAllButton.setEnabled(true);
    }

    @Override
    public final void disableClearAllButton() {
        clearAllButton.setEnabled(false);
    }

    @Override
    public final void makeClearAllButtonFocusable() {
        clearAllButton.setFocusable(true);
    }

    @Override
    public final void makeClearAllButtonUnfocusable() {
        clearAllButton.setFocusable(false);
    }

    /**
     * These queries read the activity's own filter field, which clearFilters and onResults keep
     * current, not the filter held by the open fragment.
     */
    @Override
    public final boolean hasAnyFilter() {
        return filter.hasAnyFilter();
    }

    @Override
    public final void setFilterChanged() {
        filterChanged = true;
    }

    @Override
    public final boolean isMobileOnlyFilter() {
        return filter.isMobileOnlyFilter();
    }

    @Override
    public final boolean hasDepartTimeFilter() {
        return filter.hasDepartTimeFilter();
    }

    @Override
    public final boolean hasReturnTimeFilter() {
        return filter.hasReturnTimeFilter();
    }

    /**
     * Keeps the running search when metadata exists and either the result is already complete or
     * the engine accepts this listener for that execution; because of short-circuiting, a complete
     * result means bindListener is never called. Otherwise it starts a new search and keeps its
     * metadata for later unbinding and dialog scheduling.
     */
    @Override
    public final void onEntryChanged(SearchEngineProvider provider) {
        searchEngine = provider.getSearchEngine();

        // Start a new search unless the current one can be kept
        boolean keepCurrentSearch = searchExecutionMetaData != null
                && ((searchResult != null && !searchResult.isMoreResultsPending())
                    || searchEngine.bindListener(searchExecutionMetaData.getExecutionUuid(), this));

        if (!keepCurrentSearch) {
            searchExecutionMetaData = searchEngine.startSearch(search, this);
        }
    }

    /**
     * Errors may arrive off the UI thread, so the dialog is shown through runOnUiThread.
     */
    @Override
    public final void onError(final ServerRequestException exception) {
        runOnUiThread(
            new Runnable() {
                public void run() {
                    errorHandler.showDialogFor(exception.getReason());
                }
            }
        );
    }

    /**
     * Stores the new result under the lock, then on the UI thread hands it to the open fragment
     * when it consumes itineraries, pulls the fragment's current filter back and refreshes the
     * tabs; the runnable reads searchResult when it runs, so it sees the newest value.
     */
    @Override
    public final void onResults(SearchResult result, SearchEngine.SearchExecutionMetaData sem) {
        synchronized (resultsLock) {
            searchResult = (ItinerariesSearchResult) result;
            runOnUiThread(
                new Runnable() {
                    public void run() {
                        Fragment currentFragment = tabManager.selectedTab.fragment;
                        if (currentFragment instanceof ItinerariesConsumer) {
                            ((ItinerariesConsumer) currentFragment).setSearchResult(searchResult);
                            if (currentFragment instanceof FilterHolder) {
                                filter = ((FilterHolder) currentFragment).getFilter();
                                updateTabsForFilter(filter);
                            }
                        }
                    }
                }
            );
        }
    }

    @Override
    public final boolean canHandle(final Class type) {
        // Only itinerary results are accepted, which makes the cast in onResults hold.
        return type == ItinerariesSearchResult.class;
    }

    /**
     * Brings every tab in line with the filter and current result: each icon and title is enabled
     * when its filter is active, and the duration, airline and airport tabs are shown or hidden by
     * the result. filterChanged records whether any visibility flipped, so the widget is redrawn
     * only then.
     */
    public final void updateTabsForFilter(final Filter filter) {
        if (tabManager == null || filter == null) {
            return;
        }
        filterChanged = false;

        FilterPlaces filterPlaces = new FilterPlaces(searchResult.getFilterStats(), filter);

        // The clear-all button is looked up again on every call, and before the syncer below runs,
        // so the model methods that enable or focus it have a view to act on.
        clearAllButton = findViewById(R.id.tab_filter_clear_all);

        // clear all button state
        SettingsSyncerFactory.create(this, filterTracker).sync();

        // Mobile Optimised Only tab
        FilterTabManager.TabInfo tabInfo = tabManager.getTab("mobile");
        if (tabInfo != null) {
            tabInfo.iconView.setEnabled(filter.isMobileOnlyFilter());
            tabInfo.titleView.setEnabled(filter.isMobileOnlyFilter());
        }

        // Time of Day tab
        tabInfo = tabManager.getTab("time");
        if (tabInfo != null) {
            // The time tab counts as filtered when either the departure or the return range is
            // set.
            final boolean isTimeFiltered = filter.hasDepartTimeFilter() || filter.hasReturnTimeFilter();
            tabInfo.iconView.setEnabled(isTimeFiltered);
            tabInfo.titleView.setEnabled(isTimeFiltered);
        }
        // Stops tab
        tabInfo = tabManager.getTab("stops");
        if (tabInfo != null) {
            tabInfo.iconView.setEnabled(filter.hasStopsFilter());
            tabInfo.titleView.setEnabled(filter.hasStopsFilter());
        }

        // Duration tab
        tabInfo = tabManager.getTab("duration");
        if (tabInfo != null) {
            // Duration is shown when the result has many carrier filters or the filter places are
            // filtered; its alert icon marks only the second case.
            if (searchResult.hasManyCarrierFilters() || filterPlaces.isFiltered()) {
                if (tabInfo.view.getVisibility() != View.VISIBLE) {
                    tabInfo.view.setVisibility(View.VISIBLE);
                    filterChanged = true;
                }
            } else {
                if (tabInfo.view.getVisibility() != View.GONE) {
                    tabInfo.view.setVisibility(View.GONE);
                    filterChanged = true;
                }
            }

            tabInfo.iconView.setEnabled(filter.hasDurationFilter());
            tabInfo.titleView.setEnabled(filter.hasDurationFilter());
            ImageView alertIcon = (ImageView) tabInfo.view.findViewById(R.id.tab_alert_icon);
            alertIcon.setVisibility(filterPlaces.isFiltered() ? View.VISIBLE : View.GONE);
        }

        // Airline tab
        tabInfo = tabManager.getTab("airline");
        if (tabInfo != null) {
            // The airline tab is only useful when the result has more than one carrier, so it is
            // hidden otherwise.
            if (searchResult.hasMultipleCarriers()) {
                if (tabInfo.view.getVisibility() != View.VISIBLE) {
                    tabInfo.view.setVisibility(View.VISIBLE);
                    filterChanged = true;
                }
            } else {
                if (tabInfo.view.getVisibility() != View.GONE) {
                    tabInfo.view.setVisibility(View.GONE);
                    filterChanged = true;
                }
            }
            tabInfo.iconView.setEnabled(filter.hasCarrierFilter());
            tabInfo.titleView.setEnabled(filter.hasCarrierFilter());
        }

        // Airport tab
        tabInfo = tabManager.getTab("airport");
        if (tabInfo != null) {
            // The airport tab appears only when the result's filter stats are exceeded; its alert
            // icon follows hasPlaces.
            if (searchResult.isFilterStatsExceeded()) {
                if (tabInfo.view.getVisibility() != View.VISIBLE) {
                    tabInfo.view.setVisibility(View.VISIBLE);
                    filterChanged = true;
                }
            } else {
                if (tabInfo.view.getVisibility() != View.GONE) {
                    tabInfo.view.setVisibility(View.GONE);
                    filterChanged = true;
                }
            }
            tabInfo.iconView.setEnabled(filter.hasExcludedAirports());
            tabInfo.titleView.setEnabled(filter.hasExcludedAirports());

            ImageView alertIcon = (ImageView) tabInfo.view.findViewById(R.id.tab_alert_icon);
            alertIcon.setVisibility(filterPlaces.hasPlaces() ? View.VISIBLE : View.GONE);
        }

        // Tab views are shown or hidden one by one, so the widget is redrawn once here if any of
        // them changed.
        if (filterChanged) {
            // some tabs have been shown or hidden - redraw the tab widget
            tabHost.getTabWidget().invalidate();
        }

        /*
         * Scroll to the current tab if it is out of view
         */
        if (!isTabScrolledIntoView(tabHost.getCurrentTabTag())) {
            scrollToTab(tabHost.getCurrentTabTag(), true, null);
        }
    }

    /**
     * Has the public View-argument form used for onClick handlers declared in layouts; the filters
     * are cleared only after the user confirms in dialog 1035.
     */
    public void onClickFilterClearAllButton(View v) {
        Analytics.trackEvent("RefineClearFilters");
        showDialog(1035);
    }

    /**
     * Before the scroll view is measured, or with no tag, this reports the tab as in view so
     * nothing scrolls early. Example: scrollY 100 and height 300 give a window of 100 to 400; a
     * tab at top 350 with height 80 ends at 430, so it is not in view.
     */
    private boolean isTabScrolledIntoView(String currentTabTag) {
        ScrollView scrollView = (ScrollView) findViewById(R.id.filter_tab_scrollview);

        if (scrollViewHeight == 0 || currentTabTag == null || scrollView == null) {
            return true;
        }

        FilterTabManager.TabInfo tab = tabManager.getTab(currentTabTag);
        int scrollY = scrollView.getScrollY();
        int viewEndY = scrollY + scrollViewHeight;
        int tabTopY = tab.view.getTop();
        int tabBottomY = tabTopY + tab.view.getMeasuredHeight();

        return ((tabBottomY <= viewEndY) && (tabTopY >= scrollY));
    }

    /**
     * Scrolls the tab column so the tab's centre lines up with the view's centre, either at once
     * or animated by a countdown timer; the listener runs when the scroll ends.
     */
    public final void scrollToTab(final String tabTag, boolean anim, final ScrollDoneListener listener) {
        final ScrollView scrollView = (ScrollView) findViewById(R.id.filter_tab_scrollview);

        if (tabTag == null || tabManager == null || scrollView == null) {
            return;
        }

        final View toTabView = tabManager.getTab(tabTag).view;

        // Example: tab top 400, scroll view height 300, tab height 100 gives 400 - 150 + 50 = 300,
        // putting the tab's centre at the view's middle.
        final int targetScrollViewVerticalScroll =
            toTabView.getTop() - (scrollView.getMeasuredHeight() / 2) + (toTabView.getMeasuredHeight() / 2);

        if (anim) {

            // A new animated scroll replaces any running one, so only one timer ever drives the
            // view.
            if (null != scrollTimer) {
                scrollTimer.cancel();
            }

            final int startScrollYPos = scrollView.getScrollY();

            final int maxScrollAmount = targetScrollViewVerticalScroll - startScrollYPos;

            // With no distance to cover, no timer is started and the listener is not called.
            if (maxScrollAmount != 0) {

                long scrollDuration = 1000L;

                /* shorter animation when the target is less than two and a half tab heights away */
                if (maxScrollAmount < (int) (toTabView.getHeight() * 2.5f)) {
                    scrollDuration = 500L; 
                }
                final long scrollAnimDuration = scrollDuration;

                // Ticks roughly every 20 ms for the whole duration, moving linearly from the start
                // position toward the target.
                scrollTimer = new CountDownTimer(scrollAnimDuration, 20L) {
                    public void onTick(long millisRemaining) {
                        // Example: for 500 ms with 300 ms left, 0.4 of the way is done, so a 300
                        // px scroll from 0 is at 120.
                        float percentageDistanceTravelled = ((float) (scrollAnimDuration - millisRemaining) / scrollAnimDuration);
                        int currentPos = startScrollYPos + (int) (maxScrollAmount * percentageDistanceTravelled);

                        scrollView.scrollTo(0, currentPos);
                    }

                    public void onFinish() {
                        // Ticks stop before the last step, so the final position is set exactly
                        // here.
                        scrollView.scrollTo(0, targetScrollViewVerticalScroll); // make sure we actually scroll to the correct position!

                        if (listener != null) {
                            listener.onScrollFinished();
                        }

                        // Clearing the timer lets the layout listeners scroll again.
                        scrollTimer = null;
                    }
                };
                scrollTimer.start();
            }
        } else {
            // Without animation the jump and the listener call both happen straight away.
            scrollView.scrollTo(0, targetScrollViewVerticalScroll);

            if (listener != null) {
                listener.onScrollFinished();
            }
        }
    }

    /**
     * Callback for the end of a scrollToTab call, used to chain the first-visit scroll down and
     * back.
     */
    interface ScrollDoneListener {

        void onScrollFinished();
    }

    /**
     * Changes the TabHost selection, which triggers onTabChanged when the tab differs, then always
     * animates the column to centre that tab.
     */
    private void selectTab(String tag, boolean anim) {
        if (tag != null && tabHost != null) {
            currentTabTag = tag;
            tabHost.setCurrentTabByTag(currentTabTag);

            scrollToTab(currentTabTag, true, null);
        }

    }

    /**
     * Implemented by tab fragments that need the full search result; onResults passes newer
     * results to them.
     */
    public interface ItinerariesConsumer {
        void setSearchResult(ItinerariesSearchResult searchResult);
    }

    /**
     * Every tab fragment is read through this interface; onTabChanged and applyFilter cast the
     * open fragment to it without checking.
     */
    public interface FilterHolder {
        void setFilter(Filter filter);

        Filter getFilter();
    }

    /**
     * Maps tab tags to their indicator and fragment data and, on each tab change, replaces the
     * shown fragment with a new one built with the filter read from the outgoing fragment, so
     * edits carry from tab to tab.
     */
    public static final class FilterTabManager implements TabHost.OnTabChangeListener {
        private final HashMap<String, TabInfo> tabs = new HashMap<String, TabInfo>();
        private final FragmentActivity activity;
        private final int focusedBackgroundColor;
        private final TabHost tabHost;
        private final int containerId;
        private final Search search;
        /**
         * The open tab; its fragment is the one applyFilter, clearFilters and onResults talk to.
         */
        TabInfo selectedTab;
        /**
         * The filter handed to the next fragment, refreshed from the outgoing fragment on each tab
         * change.
         */
        private Filter filter;
        /**
         * The tab added first, used as the destination of the first-visit scroll back up.
         */
        private TabInfo firstTab;

        public FilterTabManager(
            SherlockFragmentActivity activity,
            TabHost tabHost,
            int containerId,
            Filter filter,
            Search search
        ) {
            this.activity = activity;

            // The highlight colour is resolved once here and reused by every focus listener.
            this.focusedBackgroundColor = activity.getResources()
                                                  .getColor(R.color.tv_cell_background_focused);

            this.tabHost = tabHost;
            this.containerId = containerId;
            this.search = search;
            // Set before any tab is added, so the first addTab already reports a tab change.
            this.tabHost.setOnTabChangedListener(this);
            this.filter = filter;
        }

        public final TabInfo getFirstTab() {
            return firstTab;
        }

        /**
         * Called from the activity's onDestroy.
         */
        public final void release() {
            // Drop the focus change listeners set on the tab indicators
            for (TabInfo tabInfo : tabs.values()) {
                if (tabInfo.view != null) {
                    tabInfo.view.setOnFocusChangeListener(null);
                }
            }
        }

        /**
         * Registers one tab: a blank TabHost content (the real content is the fragment in
         * containerId), a TabInfo in the map, and a focus listener that highlights the indicator.
         */
        public final void addTab(String tag, View indicator, Class<?> fragmentClazz, Bundle arguments) {
            TabHost.TabSpec tabSpec = tabHost.newTabSpec(tag).setIndicator(indicator);
            tabSpec.setContent(new BlankTabContentFactory(activity));

            TabInfo tabInfo = new TabInfo(tag, indicator, fragmentClazz, arguments);

            // Only the first call sets firstTab, so it matches the top of the column.
            if (firstTab == null) {
                firstTab = tabInfo;
            }

            tabInfo.fragment = activity.getSupportFragmentManager().findFragmentByTag(tag);
            // A fragment left under this tag from an earlier instance is detached, so it isn't
            // shown until its tab is selected.
            if (tabInfo.fragment != null && !tabInfo.fragment.isDetached()) {
                FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
                ft.detach(tabInfo.fragment);
                ft.commit();
            }
            // The map entry is added before tabHost.addTab, since adding the first tab makes
            // TabHost select it and onTabChanged must find this TabInfo.
            tabs.put(tag, tabInfo);
            tabHost.addTab(tabSpec);

            // Any focus listener already on the indicator is kept and called first, so the
            // highlight is added to it, not swapped in for it.
            final View.OnFocusChangeListener existingListener = indicator.getOnFocusChangeListener();
            indicator.setOnFocusChangeListener(
                new View.OnFocusChangeListener() {
                    public void onFocusChange(View view, boolean hasFocus) {
                        if (existingListener != null) {
                            existingListener.onFocusChange(view, hasFocus);
                        }

                        if (hasFocus) {
                            /* focused, so highlight it */
                            if (view != null) {
                                View backgroundLayout = view.findViewById(R.id.tab_indicator_background_layout);
                                // Focus is shown by painting the background layout; losing focus
                                // puts the normal tab background drawable back.
                                backgroundLayout.setBackgroundColor(focusedBackgroundColor);
                            }
                        } else {
                            /* no longer focused, so remove highlight */
                            if (view != null) {
                                View backgroundLayout = view.findViewById(R.id.tab_indicator_background_layout);
                                backgroundLayout.setBackgroundResource(R.drawable.filter_tab_background);
                            }
                        }
                    }
                }
            );
        }

        @Override
        public void onTabChanged(String tabId) {

            // A tag not in the map gives null, which removes the old fragment without adding one.
            TabInfo newTab = tabs.get(tabId);

            if (selectedTab != null) {
                // Captures the user's edits from the outgoing fragment before it is removed, so
                // the new tab starts from them.
                filter = ((FilterHolder) selectedTab.fragment).getFilter();
            }

            if (selectedTab != newTab) {
                FragmentTransaction ft = this.activity.getSupportFragmentManager().beginTransaction();
                if (selectedTab != null) {
                    if (selectedTab.fragment != null) {
                        // The old fragment is removed, not detached, so every selection builds a
                        // fresh fragment from the current filter.
                        ft.remove(selectedTab.fragment);
                    }
                    selectedTab.selectedIconView.setVisibility(View.INVISIBLE);
                }
                if (newTab != null) {

                    // The filter is put into the tab's arguments before the fragment is built from
                    // them.
                    newTab.arguments.putSerializable(EXTRA_FILTER, filter);
                    newTab.fragment = Fragment.instantiate(
                        this.activity,
                        newTab.fragmentClass.getName(),
                        newTab.arguments
                    );
                    ft.add(containerId, newTab.fragment, newTab.tag);

                    Fragment currentFragment = newTab.fragment;
                    TabbedFilterActivity fragmentActivity = (TabbedFilterActivity) this.activity;

                    if (fragmentActivity.searchResult != null) {
                        if (currentFragment instanceof ItinerariesConsumer) {
                            // The search result and the return-trip flag are added to the tab's
                            // arguments bundle after the fragment is built; the bundle is also
                            // reused the next time this tab is selected.
                            newTab.arguments.putSerializable(EXTRA_SEARCH_RESULT, fragmentActivity.searchResult);
                        }
                    }

                    if (currentFragment instanceof DurationFilterFragment) {
                        newTab.arguments.putBoolean(DurationFilterFragment.hasMultipleLegsKey, search.isReturnTrip());
                    }

                    // Shows the selected marker on the new tab after hiding it on the old one.
                    newTab.selectedIconView.setVisibility(View.VISIBLE);
                }
                selectedTab = newTab;
                // Pending transactions are run at once so the new fragment is in place before
                // anything reads selectedTab.fragment.
                ft.commit();
                // Sync up the fragment manager to the TabInfo object
                this.activity.getSupportFragmentManager().executePendingTransactions();
            }
        }

        public final TabInfo getTab(String tag) {
            return tabs.get(tag);
        }

        /**
         * Gives TabHost an empty, zero-size view per tab, since the visible content is the
         * fragment in the container.
         */
        static final class BlankTabContentFactory implements TabHost.TabContentFactory {
            private final Context context;

            public BlankTabContentFactory(Context context) {
                this.context = context;
            }

            @Override
            public View createTabContent(String tag) {
                View view = new View(context);
                view.setMinimumWidth(0);
                view.setMinimumHeight(0);
                return view;
            }
        }

        /**
         * Holds one tab's indicator and its subviews, looked up once here, together with the
         * fragment class and arguments used to rebuild its fragment.
         */
        public static final class TabInfo {
            private final Class<?> fragmentClass;
            public final View view;
            final String tag;
            public final ImageView iconView;
            private final TextView titleView;
            private final View selectedIconView;
            private final Bundle arguments;
            /**
             * Replaced with a new instance on each selection in onTabChanged.
             */
            private Fragment fragment;

            TabInfo(String tag, View indicator, Class<?> fragmentClazz, Bundle arguments) {
                this.tag = tag;
                this.view = indicator;
                this.iconView = (ImageView) this.view.findViewById(R.id.tab_icon);
                this.titleView = (TextView) this.view.findViewById(R.id.tab_title);
                this.selectedIconView = this.view.findViewById(R.id.tab_selected_icon);
                this.fragmentClass = fragmentClazz;
                this.arguments = arguments;
            }
        }
    }
}
