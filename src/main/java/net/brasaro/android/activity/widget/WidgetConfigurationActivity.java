/*
 * Lets the user configure a home-screen flight widget: it edits one Search held in currentSearch,
 * previews up to three matching routes, and on confirmation hands the search, its hidden-result
 * filter and a location-tracking flag to a background service before returning the widget id to
 * the launcher. Pickers opened by the click handlers report back through onActivityResult, which
 * changes currentSearch and calls updateFields. updateFields calls updateLoadingState(true), which
 * calls startSearch; the search listener stores each result and runs loadPreviewResults, which
 * filters off the UI thread and fills the rows. The search engine is only set between
 * onEntryChanged, which arrives after the service binds in onStart, and onStop, so previews run
 * only while bound. resultFilter holds the results the user hid; it is cleared whenever the search
 * changes and rebuilt lazily from currentSearch.
 */
package net.brasaro.android.activity.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.location.Location;
import android.location.LocationListener;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.solvito.android.ui.AlertDialogFactory;
import com.solvito.android.ui.AutoResizeTextView;
import com.solvito.android.ui.TextSizeMatcher;
import com.solvito.android.ui.TruncatableTextView;
import com.solvito.util.Logs;
import com.solvito.util.StringUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import net.brasaro.android.R;
import net.brasaro.android.AppServices;
import net.brasaro.android.AppSettings;
import net.brasaro.android.SearchHistory;
import net.brasaro.android.activity.ClassSelectorActivity;
import net.brasaro.android.activity.PassengerPickerActivity;
import net.brasaro.android.activity.SkyscannerFragmentActivity;
import net.brasaro.android.activity.ViewConfigProvider;
import net.brasaro.android.activity.SocialProfileNameProvider;
import net.brasaro.android.analytics.SearchEvents;
import net.brasaro.android.api.Analytics;
import net.brasaro.android.api.AppConfig;
import net.brasaro.android.api.SearchEngine;
import net.brasaro.android.api.SearchResultListener;
import net.brasaro.android.api.ServiceLocator;
import net.brasaro.android.api.analytics.UserContext;
import net.brasaro.android.api.exception.ServerRequestException;
import net.brasaro.android.api.filters.AbstractResultItemFilter;
import net.brasaro.android.api.filters.ResultItemFilterFactory;
import net.brasaro.android.api.model.Passengers;
import net.brasaro.android.api.model.Place;
import net.brasaro.android.api.model.Search;
import net.brasaro.android.api.model.destinations.FlexibleDateSkyscanner;
import net.brasaro.android.api.searchresults.SearchResult;
import net.brasaro.android.api.socialskyscanner.RemoteSearch;
import net.brasaro.android.events.EventSubscriber;
import net.brasaro.android.service.SearchEngineProvider;
import net.brasaro.android.service.SkyscannerService;
import net.brasaro.android.service.SkyscannerServiceConnection;
import net.brasaro.android.ui.PassengersSummary;
import net.brasaro.android.ui.SearchParametersCell;
import net.brasaro.android.ui.WatchedCell;
import net.brasaro.android.ui.dialog.DatabasePreparingDialog;
import net.brasaro.android.widget.WidgetResultRow;

import unnamed.AdEligibility;
import unnamed.AnalyticsTrackingListener;
import unnamed.AnimationFactory;
import unnamed.AppDateUtils;
import unnamed.AppTracker;
import unnamed.ConditionalActionRunner;
import unnamed.DatabaseBootstrap;
import unnamed.DeviceInfo;
import unnamed.LocationHelper;
import unnamed.PlaceFormatterHolder;
import unnamed.PlacesValidatorFactory;
import unnamed.PriceQuery;
import unnamed.ProgressDialogShower;
import unnamed.SearchLabelEvent;
import unnamed.WatchedAnalytics;
import unnamed.WatchedChangedEvent;
import unnamed.WatchedSearchStore;
import unnamed.WatchedStatusEvent;

/**
 * The configuration screen for the appWidget.
 */
public class WidgetConfigurationActivity extends SkyscannerFragmentActivity implements LocationListener, EventSubscriber, SkyscannerServiceConnection.Callback {

    /**
     * Widget context sent with every analytics call here and passed to each launched picker under
     * EXTRA_USER_CONTEXT.
     */
    static final UserContext userContext = UserContext.Widget;

    static String logTag = Logs.buildTag("Skyscanner", WidgetConfigurationActivity.class);

    /**
     * Created in onLoadState, bound in onStart and unbound in onStop; its callback onEntryChanged
     * is the only place the search engine is handed to this screen.
     */
    private SkyscannerServiceConnection serviceRegistry;

    /**
     * Null until onEntryChanged runs and again after onStop, so each read of it checks for null
     * first and a preview simply doesn't start while it is unset.
     */
    private SearchEngine searchEngine;

    private TextView cabinClassText;
    private ImageButton swapButton;
    private CheckBox directFlightsCheck;
    private AppSettings preferences;
    private ImageView cloudsTile;
    /**
     * Created fresh in each onResume and released in onPause, so it is only valid while the screen
     * is resumed.
     */
    private WatchedSearchStore favouriteSearches;

    SearchHistory recentSearches;
    PassengersSummary passengersSummary;
    ScrollView scrollView;
    View destinationsCells;
    View datesCells;
    View passengersCells;
    LinearLayout recentSearchesLayout;
    View toAirportCell;
    View fromAirportCell;
    CheckBox returnToggle;

    /**
     * Starts invalid and is taken from the saved state or the launching intent; the same id goes
     * to the service in the create intent and back to the launcher in the result.
     */
    private int widgetId = AppWidgetManager.INVALID_APPWIDGET_ID;
    /**
     * When true the origin label reads as the nearest place. It is not stored on the Search, so it
     * is saved in the bundle and sent to the service as its own extra; it is set from the origin
     * picker's result and cleared by a swap.
     */
    private boolean locationTracking = false;
    /**
     * True when the intent carried an existing widget search; it picks the save or create button
     * label and which analytics event onClickUpdateWidget sends.
     */
    private boolean updatingExisting = false;

    /**
     * View id of a date cell to flash once the window has focus; -1 means none. syncReturnDate
     * sets it and onWindowFocusChanged resets it after the animation starts.
     */
    private int pendingFocusViewId = -1;
    private Handler handler = new Handler();
    /**
     * Locale captured when the screen was built; onResume compares it with the current one and
     * restarts the activity when they differ.
     */
    private Locale locale = AppConfig.getLocale();
    /**
     * One-shot flag set when an edit moved the cabin class to Economy; updateFields shows a toast
     * for it and clears it.
     */
    private boolean cabinClassChanged = false;
    /**
     * Only carried through the saved-state bundle in this class.
     */
    private boolean refreshAdvert = false;
    /**
     * Watched searches keyed by search id, rebuilt from each WatchedStatusEvent and looked up when
     * a SearchLabelEvent names one of them.
     */
    private Map<String, Search> searchesById = new HashMap<String, Search>();

    // Preview/result state.
    AbstractResultItemFilter resultFilter;
    /**
     * Latest result from the current preview execution. It is written from the search listener and
     * read in the background task, which copies it into a local before use.
     */
    SearchResult searchResult;
    /**
     * Handle of the running preview execution; startSearch removes it before starting another, and
     * onResults uses it to drop results from executions that have been replaced.
     */
    private SearchEngine.SearchExecutionMetaData searchMetaData;
    ProgressBar progressBar;
    /**
     * Three rows built in loadActivityViews; their count caps how many routes are filtered and
     * summarised, and each row knows its own position for hideResult.
     */
    List<WidgetResultRow> resultCells;
    /**
     * Message slots over the preview: A shows the no-flights text, B shows the scanning text or a
     * search error, and C is only ever hidden here.
     */
    TextView alertViewA;
    TextView alertViewB;
    TextView alertViewC;
    Button resetButton;
    private TextView priceAdviceText;
    Search currentSearch;

    /**
     * Output of the background step of loadPreviewResults. items stays null when there was no
     * result or no engine, which onPostExecute treats as still waiting; items is the raw route
     * list whose positions hideResult indexes.
     */
    static final class SearchResultsHolder {
        List items = null;
        List<SearchResult.ResultItemSummary> resultSummaries = null;
    }

    /**
     * Runs before the views are built. The search falls back from the intent extra to the latest
     * history entry to a default search; a saved bundle then overrides the search, filter, widget
     * id and flags, and an edit intent overrides them only on a fresh start.
     */
    @Override
    protected final void onLoadState(Bundle savedInstanceState) {
        super.onLoadState(savedInstanceState);
        if (savedInstanceState != null) {
            refreshAdvert = savedInstanceState.getBoolean("STATE_REFRESH_ADVERT", false);
        }
        preferences = AppSettings.getInstance();
        // Without an installed database the no-space dialog 3126 is shown; it cannot be cancelled
        // and its OK button finishes the activity.
        if (!DatabaseBootstrap.getInstance().getDatabase().isInstalled()) {
            showDialog(3126);
        }

        recentSearches = AppServices.getSearchService();
        currentSearch = (Search) getIntent().getSerializableExtra("EXTRA_SEARCH_PARAMETERS");
        if (currentSearch == null) {
            currentSearch = recentSearches.getLatestSearch();
        }
        if (currentSearch == null) {
            currentSearch = Search.createDefault();
        }

        // Create the services registry.
        serviceRegistry = new SkyscannerServiceConnection(this);

        // Restore the saved state, or read the widget being configured from the launching intent.
        if (savedInstanceState != null) {
            // Restored values win over anything from the intent so that a rotated screen keeps the
            // user's edits; the keys match those written in onSaveInstanceState.
            widgetId = savedInstanceState.getInt("STATE_WIDGET_ID", AppWidgetManager.INVALID_APPWIDGET_ID);
            currentSearch = (Search) savedInstanceState.getSerializable("STATE_WIDGET_SEARCH");
            resultFilter = (AbstractResultItemFilter) savedInstanceState.getSerializable("STATE_WIDGET_FILTER");
            locationTracking = savedInstanceState.getBoolean("STATE_WIDGET_LOCATION_TRACKING");
            updatingExisting = savedInstanceState.getBoolean("STATE_UPDATING_EXISTING_WIDGET");
        } else {
            Intent configurationIntent = getIntent();
            widgetId =
                    configurationIntent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
            // Look for an existing search.
            Search existingSearch = (Search) configurationIntent.getSerializableExtra("EXTRA_APP_WIDGET_SEARCH");
            // An intent carrying a widget search means an existing widget is being edited: its
            // search replaces the default, the search's own filter is reset, and the hidden
            // results come back separately through the filter extra.
            if (existingSearch != null) {
                currentSearch = existingSearch;
                currentSearch.resetFilter();
                resultFilter = (AbstractResultItemFilter) configurationIntent.getSerializableExtra("EXTRA_APP_WIDGET_FILTER");
                locationTracking = configurationIntent.getBooleanExtra("EXTRA_APP_WIDGET_LOCATION_TRACKING", false);
                updatingExisting = true;
                Analytics.sendEvent(Analytics.widgetEditPressed, Analytics.buildSearchParams(currentSearch));
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle pOutState) {
        // Everything needed to rebuild the screen in onLoadState; the search itself is stored
        // whole, so pending edits survive a restart.
        super.onSaveInstanceState(pOutState);

        pOutState.putBoolean("STATE_REFRESH_ADVERT", refreshAdvert);
        pOutState.putInt("STATE_WIDGET_ID", widgetId);
        pOutState.putSerializable("STATE_WIDGET_SEARCH", currentSearch);
        pOutState.putSerializable("STATE_WIDGET_FILTER", resultFilter);
        pOutState.putBoolean("STATE_UPDATING_EXISTING_WIDGET", updatingExisting);
        pOutState.putBoolean("STATE_WIDGET_LOCATION_TRACKING", locationTracking);
    }

    @Override
    protected final void loadActivityViews() {
        // The layout is set before the superclass call and before any findViewById, so every
        // lookup below finds its view in this layout.
        setContentView(R.layout.activity_widget_config);
        super.loadActivityViews();
        passengersSummary = (PassengersSummary) findViewById(R.id.search_passengers_summary);
        swapButton = (ImageButton) findViewById(R.id.search_button_swap);
        scrollView = (ScrollView) findViewById(R.id.search_scroll_view);
        destinationsCells = findViewById(R.id.search_destinations_cells);
        datesCells = findViewById(R.id.search_dates_cells);
        passengersCells = findViewById(R.id.search_passengers_cells);
        recentSearchesLayout = (LinearLayout) findViewById(R.id.search_recent_searches);
        fromAirportCell = findViewById(R.id.search_from_airport_cell);
        toAirportCell = findViewById(R.id.search_to_airport_cell);

        // The clouds tile is only looked up and shown on high-end devices; otherwise the field
        // stays null.
        if (DeviceInfo.getInstance().isHighEndDevice()) {
            cloudsTile = (ImageView) findViewById(R.id.widget_clouds_tile);
            cloudsTile.setVisibility(View.VISIBLE);
        }

        // Keep the date cell labels the same size on narrow screens.
        if (AdEligibility.isNarrowScreen(this) && AdEligibility.showsBanner(this)) {
            // Pairs the depart and return labels, and then the two dates, so both cells of a pair
            // end up with matching text sizes on narrow screens that also show a banner.
            TextSizeMatcher.matchSizes((AutoResizeTextView) findViewById(R.id.search_depart_date_label), (AutoResizeTextView) findViewById(R.id.search_return_date_label));
            TextSizeMatcher.matchSizes((AutoResizeTextView) findViewById(R.id.search_depart_date), (AutoResizeTextView) findViewById(R.id.search_return_date));
        }

        returnToggle = (CheckBox) findViewById(R.id.search_return_toggle);
        directFlightsCheck = (CheckBox) findViewById(R.id.search_direct_flights_only);
        cabinClassText = (TextView) findViewById(R.id.search_cabin_class_choice);

        // The initial state is applied before the listener is attached, so it doesn't trigger a
        // reload; later setChecked calls from updateFields do fire the listener when the value
        // changes.
        directFlightsCheck.setChecked(currentSearch.isShowDirectFlightsOnly());
        directFlightsCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton searchButton, boolean directFlightsIsChecked) {
                // Changing direct-only changes which routes qualify, so the filter is dropped and
                // rebuilt from the new search, and updateLoadingState(true) restarts the preview
                // search.
                if (currentSearch != null) {
                    currentSearch.setShowDirectFlightsOnly(directFlightsIsChecked);
                    SearchEvents.trackDirectOnly(directFlightsIsChecked, userContext);
                }

                // Rebuild the filter.
                resultFilter = null;

                updateLoadingState(true);
            }
        });

        // Recent searches are drawn now and drawn again in onResume after their dates are
        // refreshed.
        refreshRecentSearches();

        // Hide the passengers.
        findViewById(R.id.search_passengers_cells).setVisibility(View.GONE);

        // Remove the search button.
        View searchButton = findViewById(R.id.search_button);
        if (searchButton != null) {
            searchButton.setVisibility(View.GONE);
        }

        // Show the search controls.
        findViewById(R.id.widget_configuration_interface).setVisibility(View.VISIBLE);
        progressBar = (ProgressBar) findViewById(R.id.widget_results_preview_progress_bar);
        FrameLayout resultsFrame = (FrameLayout) findViewById(R.id.widget_results_frame);
        // Exactly three preview rows; loadPreviewResults and hideResult rely on this list size and
        // on each row's position 0 to 2.
        resultCells = new ArrayList<WidgetResultRow>(3);
        for (int i = 0; i < 3; i++) {
            resultCells.add(new WidgetResultRow(i, resultsFrame));
        }
        alertViewA = (TextView) findViewById(R.id.widget_alert_a);
        alertViewB = (TextView) findViewById(R.id.widget_alert_b);
        alertViewC = (TextView) findViewById(R.id.widget_alert_c);
        resetButton = (Button) findViewById(R.id.widget_preview_reset_button);
        priceAdviceText = (TextView) findViewById(R.id.widget_preview_price_advice);

        TextView updateWidgetButton = (TextView) findViewById(R.id.update_widget_button);
        // The button reads as save when editing an existing widget and as create otherwise.
        if (updatingExisting) {
            updateWidgetButton.setText(R.string.widget_settings_save);
        } else {
            updateWidgetButton.setText(R.string.widget_settings_create);
        }

        // Set the action bar correctly.
        ActionBar actionBar = this.getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setHomeButtonEnabled(false);

        // Scale text where necessary to prevent clouds from obscuring text
        boolean puttingBannerOnVersion11OrHigher = AdEligibility.showsBanner(this);
        // The text is shrunk in two cases: a banner is shown and the SDK is below HONEYCOMB_MR1,
        // or a mid-size screen with no banner. For example, a mid-size screen without a banner
        // gets labels at 18sp, sublabels at 12sp and the alert at 14sp.
        boolean isSmallScreenWithBanner = puttingBannerOnVersion11OrHigher && Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR1;
        boolean isMidSizeScreenAndUsingAdvert = AdEligibility.isMidSizeScreen(this) && !puttingBannerOnVersion11OrHigher;
        if (isSmallScreenWithBanner || isMidSizeScreenAndUsingAdvert) {
            this.setTextSizeById(R.id.widget_alert_b, 14);
            this.setTextSizeById(R.id.widget_result_label_a, 18);
            this.setTextSizeById(R.id.widget_result_label_b, 18);
            this.setTextSizeById(R.id.widget_result_label_c, 18);
            this.setTextSizeById(R.id.widget_result_sublabel_a, 12);
            this.setTextSizeById(R.id.widget_result_sublabel_b, 12);
            this.setTextSizeById(R.id.widget_result_sublabel_c, 12);
            this.setTextSizeById(R.id.widget_result_price_a, 18);
            this.setTextSizeById(R.id.widget_result_price_b, 18);
            this.setTextSizeById(R.id.widget_result_price_c, 18);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Registered before super.onCreate so the listener is already in place when the base class
        // dispatches lifecycle events; each onStart then records a page view for the widget path.
        getLifecycleDispatcher().addListener(new AnalyticsTrackingListener(this) {
            @Override
            public final void onStart() {
                super.onStart();
                AppTracker.getInstance().trackPageView("/widget/");
            }
        });

        super.onCreate(savedInstanceState);
    }

    /**
     * TextView.setTextSize(float) takes scaled pixels; the id must name a TextView in this layout.
     */
    private void setTextSizeById(int viewId, float sizeSp) {
        ((TextView) findViewById(viewId)).setTextSize(sizeSp);
    }

    /**
     * Binding is started here, but the engine only arrives later through onEntryChanged. The
     * direct-only choice is read first and written back after super.onStart, so the
     * re-initialisation below cannot change it. currentSearch is null here only if a restored
     * bundle held no search; then the latest history search or a default is used, otherwise its
     * places are refreshed.
     */
    @Override
    public void onStart() {
        // Remember the direct flights choice while the search is re-initialised.
        boolean directOnly = currentSearch != null && currentSearch.isShowDirectFlightsOnly();

        // Start and bind to the search Service.
        serviceRegistry.bind(this);

        // Runs a conditional action built from a dialog shower for dialog 3125, the locale service
        // and the view configuration.
        new ConditionalActionRunner(new ProgressDialogShower(this, 3125), ServiceLocator.getLocaleService(), new ViewConfigProvider(this)).run();
        // Initialise the current search.
        final Search lastSearch = recentSearches.getLatestSearch();
        if (currentSearch == null && lastSearch != null) {
            currentSearch = lastSearch.copyKeepingSession();
        } else if (currentSearch == null) {
            currentSearch = Search.createDefault();
        } else {
            currentSearch.refreshPlaces();
        }

        super.onStart();
        currentSearch.setShowDirectFlightsOnly(directOnly);
    }

    /**
     * Undoes onResume: the event subscriptions end, the watched-search store is released, the
     * database dialog is dismissed, location updates stop and the history is written only if it
     * changed.
     */
    @Override
    public void onPause() {
        super.onPause();
        AppServices.getEventBus().unregister(this);
        if (favouriteSearches != null) {
            favouriteSearches.release();
        }

        getDialogs().dismiss(DatabasePreparingDialog.dialogTag);
        // Stop any location updates.
        LocationHelper.removeUpdates(getApplicationContext(), this);
        recentSearches.saveIfDirty();
    }

    @Override
    public void onStop() {
        // Clearing the engine makes startSearch, the listener callbacks and the background task
        // skip work until the next bind delivers a new engine.
        super.onStop();
        // Unbind and stop the search Service.
        serviceRegistry.unbind(this);
        // Remove the search service reference.
        searchEngine = null;
    }

    /**
     * Builds a new watched-search store, subscribes to label and status events, then posts
     * WatchedChangedEvent. Dates are moved up to today before updateFields redraws and restarts
     * the preview.
     */
    @Override
    public void onResume() {
        super.onResume();
        favouriteSearches = AppServices.createResultsLoader(1);
        AppServices.getEventBus().register(this, SearchLabelEvent.class);
        AppServices.getEventBus().register(this, WatchedStatusEvent.class);
        AppServices.getEventBus().post(new WatchedChangedEvent(1), WatchedChangedEvent.class);

        // Update the dates.
        currentSearch.updateDatesToToday(false);
        updateFields();
        showFavouriteSearches(favouriteSearches);
        refreshRecentSearches();

        // Location is only requested once the database is installed; minimum time 0 and distance 0
        // take fixes as fast as the provider gives them, and onLocationChanged stops updates after
        // the first one. A blank best provider means no request.
        if (DatabaseBootstrap.getInstance().getDatabase().isInstalled()) {
            String provider = LocationHelper.getBestProvider(getApplicationContext());
            if (!StringUtils.isBlank(provider)) {
                LocationHelper.requestUpdates(getApplicationContext(), provider, 0L, 0.0F, this);
            }
        }

        // A locale change relaunches the same intent with all transitions disabled, so the screen
        // is rebuilt with the new strings; the snapshot is then updated.
        if (!locale.equals(AppConfig.getLocale())) {
            Intent intent = getIntent();
            overridePendingTransition(0, 0);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            finish();
            overridePendingTransition(0, 0);
            startActivity(intent);
            locale = AppConfig.getLocale();
        }
    }

    /**
     * Shows at most two watched searches; with five stored, cells are built for items 0 and 1. A
     * count of zero hides the whole container, and the list is cleared before each rebuild.
     */
    private void showFavouriteSearches(WatchedSearchStore favourites) {
        View container = findViewById(R.id.search_favourite_searches_container);
        if (favourites.getCount() == 0) {
            container.setVisibility(View.GONE);
        } else {
            container.setVisibility(View.VISIBLE);
            LinearLayout parent = (LinearLayout) findViewById(R.id.search_favourite_searches);
            parent.removeAllViews();
            for (int i = 0; i < favourites.getCount() && i < 2; i++) {
                WatchedCell cell = new WatchedCell(this);
                cell.bind(favourites.getItem(i));
                parent.addView(cell);
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // The widget new-feature flag is dismissed the first time the window gains focus while it
        // is still set.
        if (hasFocus && preferences.shouldShowWidgetNewFeature()) {
            preferences.dismissWidgetNewFeature();
        }

        // The highlight waits 200 ms after focus so the animation starts on a visible window; the
        // runnable reads the field when it runs and then resets it to -1.
        if (hasFocus && pendingFocusViewId != -1) {
            // Highlight the date cell that was adjusted once the window is visible.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    AnimationFactory.createWhiteToCyanFade(getResources(), null).animate(findViewById(pendingFocusViewId));
                    pendingFocusViewId = -1;
                }
            }, 200);
        }
    }

    @Override
    protected final boolean isHomeAsUpEnabled() {
        // No up navigation and an empty title on this screen.
        return false;
    }

    @Override
    protected final String getTitleText() {
        return "";
    }

    /**
     * Update all the Views from the current model data.
     */
    private void updateFields() {
        // The return date must follow the departure before being shown, since updateFields runs
        // after date edits and after dates are moved to today.
        syncReturnDate(false); // Needed to ensure things like flexible date windows match.
        directFlightsCheck.setChecked(currentSearch.isShowDirectFlightsOnly());
        setAirportLabel(R.id.search_from_airport, currentSearch.getFrom());
        setAirportLabel(R.id.search_to_airport, currentSearch.getTo());
        if (currentSearch.getDepartureDate() == null) {
            setLabelText(R.id.search_depart_date, null);
        } else {
            setLabelText(R.id.search_depart_date, currentSearch.getDepartureDate().getDisplayText(this, R.string.searchscreen_date_anyday));
        }

        // The cabin label shows the model's class even though the preview itself always searches
        // Economy.
        cabinClassText.setText(currentSearch.getCabinClass().getStringId());
        if (cabinClassChanged) {
            Toast.makeText(this, getString(R.string.activity_searchscreen_cabinclass_auto_update), Toast.LENGTH_LONG).show();
            AnimationFactory.createDefaultFade(getResources(), null).animate(passengersCells);
            cabinClassChanged = false;
        }

        // Swapping is disabled when the destination's node type is 17 and left as it is when there
        // is no destination.
        if (currentSearch.getTo() != null) {
            swapButton.setEnabled(currentSearch.getTo().nodeType != 17);
        }

        passengersSummary.setPassengers(currentSearch.getPassengers());
        returnToggle.setChecked(currentSearch.isReturnTrip());
        ViewGroup returnDateCell = (ViewGroup) findViewById(R.id.search_return_date_cell);
        TextView returnDateText = (TextView) findViewById(R.id.search_return_date);
        // With no return trip the return cell is disabled and blank; otherwise a null return date
        // also shows blank.
        if (returnToggle.isChecked()) {
            returnDateCell.setEnabled(true);
            if (currentSearch.getReturnDate() == null) {
                setLabelText(R.id.search_return_date, null);
            } else {
                setLabelText(R.id.search_return_date, currentSearch.getReturnDate().getDisplayText(this, R.string.searchscreen_date_anyday));
            }
        } else {
            returnDateCell.setEnabled(false);
            returnDateText.setText("");
        }

        // Update the results and force them to reload.
        updateLoadingState(true);
    }

    /**
     * A null text blanks the label, and a missing view is ignored.
     */
    private void setLabelText(int viewId, CharSequence text) {
        TextView view = (TextView) findViewById(viewId);
        if (view != null) {
            if (text == null) {
                view.setText("");
            } else {
                view.setText(text);
            }
        }
    }

    private void setAirportLabel(int viewId, Place place) {
        // With tracking on, the origin reads as the nearest-place string in bold followed by the
        // place name inside markup that the truncatable view handles; a null place is only handled
        // in the other branch, where it blanks the label.
        if (locationTracking && viewId == R.id.search_from_airport) {
            ((TruncatableTextView) findViewById(viewId)).setTruncatableText("<b>" + getApplicationContext().getResources().getString(R.string.widget_from_nearest) + "</b> (<t>" + PlaceFormatterHolder.get().getPlaceName(place) + "</t>)");
        } else {
            TruncatableTextView view = (TruncatableTextView) findViewById(viewId);
            if (view != null) {
                if (place == null) {
                    view.setTruncatableText("");
                } else {
                    view.setTruncatableText(PlaceFormatterHolder.get().getFormattedName(place, null, null, true));
                }
            }
        }
    }

    @Override
    public final void onEntryChanged(SearchEngineProvider instance) {
        // The engine becomes available only after binding, so the first preview search starts here
        // rather than in onCreate.
        searchEngine = instance.getSearchEngine();
        startSearch();
    }

    /**
     * Either leaves the loading state view, or reenters it.
     *
     * @param startLoading True if the loading state should be forced.
     */
    private void updateLoadingState(boolean startLoading) {
        // True clears the rows and alerts and starts a new search; false re-runs the filter on the
        // result already held, with no network call, as after hiding or resetting results. The
        // scanning text only shows when the search has a known stage and valid dates. Both paths
        // refresh the price advice text.
        if (startLoading) {
            // Hide the result sub-views.
            alertViewA.setVisibility(View.GONE);
            if (currentSearch != null && currentSearch.getCurrentStage() != Search.Stage.Unknown && currentSearch.isDatesValid()) {
                alertViewB.setVisibility(View.VISIBLE);
                alertViewB.setText(getApplicationContext().getResources().getString(R.string.widget_scanning));
            } else {
                alertViewB.setVisibility(View.GONE);
            }
            alertViewC.setVisibility(View.GONE);
            for (WidgetResultRow cell : resultCells) {
                cell.setVisibility(View.GONE);
            }

            // Start the search so the view will update when the results do.
            startSearch();
        } else {
            loadPreviewResults();
        }

        // Set the price advice.
        String adviceText = currentSearch.isReturnTrip() ? getString(R.string.widget_preview_price_advice_return) : getString(R.string.widget_settings_indicative);
        priceAdviceText.setText(adviceText);
    }

    /**
     * Start searching for a new search based on the current parameters.
     */
    private void startSearch() {
        // Nothing starts unless the validator accepts the places, an origin is set and the engine
        // is bound. The copy lets the preview force Economy without changing the user's cabin
        // class.
        if (PlacesValidatorFactory.createPlacesValidator().hasPlaces(currentSearch)) {
            Search warmUpSearch = currentSearch.copy();

            // The preview always searches economy class.
            warmUpSearch.setCabinClass(Search.CabinClass.Economy);

            // Check that we have the information we need in order to start searching.
            if (warmUpSearch.getFrom() != null && searchEngine != null) {
                // The previous execution is removed first so only one preview search runs at a
                // time.
                if (searchMetaData != null) {
                    searchEngine.removeExecution(searchMetaData.getExecutionUuid());
                }
                // One-slot array so the listener can refer to its own execution; it is filled
                // after startSearch returns, so an error raised before then finds it null and
                // skips removal.
                final SearchEngine.SearchExecutionMetaData[] execution = new SearchEngine.SearchExecutionMetaData[1];
                searchMetaData = searchEngine.startSearch(warmUpSearch, new SearchResultListener() {
                    @Override
                    public void onError(final ServerRequestException e) {
                        // Show the error message.
                        final WidgetConfigurationActivity activity = WidgetConfigurationActivity.this;
                        // The reason carried by the exception picks the message resource.
                        final int errorMessage = WidgetErrorMessages.getErrorMessageResId(e.getReason());

                        // Listener callbacks are handed to the UI thread before any view is
                        // touched; the error replaces the alerts and stops the progress bar.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                activity.alertViewA.setVisibility(View.GONE);
                                activity.alertViewB.setVisibility(View.VISIBLE);
                                activity.alertViewB.setText(activity.getApplicationContext().getResources().getString(errorMessage));
                                activity.alertViewC.setVisibility(View.GONE);
                                activity.progressBar.setVisibility(View.GONE);
                            }
                        });

                        if (searchEngine != null && execution[0] != null) {
                            // Removes this listener's own execution rather than the one held in
                            // the field, which may belong to a newer search.
                            searchEngine.removeExecution(execution[0].getExecutionUuid());
                        }
                    }

                    @Override
                    public void onResults(SearchResult result, SearchEngine.SearchExecutionMetaData searchMetaData) {
                        // Once no more results are pending the execution is finished, so it is
                        // removed from the engine.
                        if (!result.isMoreResultsPending() && searchEngine != null) {
                            searchEngine.removeExecution(searchMetaData.getExecutionUuid());
                        }

                        // Results are kept when no execution is recorded or the callback's
                        // execution is the one held in the field; results from replaced executions
                        // are dropped.
                        if (WidgetConfigurationActivity.this.searchMetaData == null || WidgetConfigurationActivity.this.searchMetaData.getExecutionUuid() == searchMetaData.getExecutionUuid()) {
                            // Keep only the latest result.
                            searchResult = result;

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    loadPreviewResults();
                                }
                            });
                        }
                    }

                    @Override
                    public boolean canHandle(Class type) {
                        return SearchResult.class.isAssignableFrom(type);
                    }
                });
                execution[0] = searchMetaData;
            }
        }
    }

    /**
     * Filtering runs in an AsyncTask with the progress bar shown. The background step reads the
     * current result and engine into locals, then filters at most three routes and summarises
     * them; the UI step binds min(items, rows) rows. For example, two routes fill rows 0 and 1,
     * and zero routes show the no-flights alert.
     */
    private void loadPreviewResults() {
        new AsyncTask<Void, Void, SearchResultsHolder>() {

            @Override
            protected void onPreExecute() {
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            protected SearchResultsHolder doInBackground(Void... params) {
                SearchResultsHolder holder = new SearchResultsHolder();
                SearchResult result = searchResult;
                SearchEngine engine = searchEngine;
                if (result != null && engine != null) {
                    // Get the underlying data and apply the filter.
                    // The filter is built lazily from the current search the first time results
                    // arrive after it was cleared; this runs off the UI thread, so it can race
                    // with the UI thread clearing or rebuilding the field.
                    if (resultFilter == null) {
                        resultFilter = ResultItemFilterFactory.createFilter(currentSearch);
                    }
                    // Filtering and summarising both use the same filter and search, so summary i
                    // describes route i.
                    holder.items = result.filterRoutes(resultCells.size(), resultFilter, currentSearch);
                    holder.resultSummaries = result.summarize(resultCells.size(), resultFilter, holder.items, currentSearch);
                }
                return holder;
            }

            @Override
            protected void onPostExecute(final SearchResultsHolder holder) {
                // An empty holder returns before the progress bar is hidden, so it keeps showing
                // until a later result is drawn.
                if (holder.items == null) {
                    // Still waiting for results.
                    return;
                }
                int count = Math.min(holder.items.size(), resultCells.size());
                for (int i = 0; i < count; i++) {
                    final int position = i;
                    WidgetResultRow resultView = resultCells.get(position);
                    // Each remove button captures this holder's items list, so hideResult indexes
                    // the routes that were shown, not a later result.
                    resultView.bind(WidgetConfigurationActivity.this, currentSearch, holder.resultSummaries.get(position));
                    // Hiding a result adds it to the filter.
                    resultView.getRemoveView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            hideResult(position, holder.items);
                        }
                    });
                    resultView.setVisibility(View.VISIBLE);
                }

                // There are cases when no results are available.
                if (count == 0) {
                    alertViewA.setVisibility(View.VISIBLE);
                    alertViewA.setText(getApplicationContext().getResources().getString(R.string.widget_no_flights));
                    alertViewB.setVisibility(View.GONE);
                    alertViewC.setVisibility(View.GONE);
                }
                progressBar.setVisibility(View.GONE);
            }
        }.execute();
    }

    /**
     * Adds the result at the given position to the filter and hides its cell.
     */
    private void hideResult(int position, List items) {
        // Adds the route at that position to the filter, creating the filter from the current
        // search if none exists, hides that row, then re-filters the held result. For example,
        // hiding row 1 of three leaves rows 0 and 2 up, and the reload rebinds rows from the
        // routes that are not hidden.
        if (items != null) {
            Object item = items.get(position);
            if (resultFilter == null) {
                resultFilter = ResultItemFilterFactory.createFilter(currentSearch);
            }
            resultFilter.addItem(item);
            SearchEvents.trackHiddenResult(resultFilter, currentSearch);
        }
        if (resultCells != null) {
            for (WidgetResultRow cell : resultCells) {
                if (cell.getPosition() == position) {
                    cell.setVisibility(View.GONE);
                }
            }
        }
        updateLoadingState(false);
    }

    private Class getDatePickerClass() {
        // The user's preference chooses the calendar picker or the spinner picker; both get the
        // same extras and request codes.
        return preferences.isDatePickerCalendar() ? WidgetCalendarDatePickerActivity.class : WidgetSpinnerDatePickerActivity.class;
    }

    /**
     * Sync the return date on the searchParameters according to the depart date.
     */
    private void syncReturnDate(boolean departDateInvalidated) {
        // Two steps keep the dates consistent. If the dates are invalid, one is copied onto the
        // other: with the flag true the departure takes the return date and its cell is flashed,
        // otherwise the return takes the departure and its cell is flashed only on return trips.
        if (!currentSearch.isDatesValid()) {
            if (departDateInvalidated) {
                currentSearch.setDepartureDate(currentSearch.getReturnDate());
                pendingFocusViewId = R.id.search_depart_date_cell;
            } else {
                currentSearch.setReturnDate(currentSearch.getDepartureDate());
                if (currentSearch.isReturnTrip()) {
                    pendingFocusViewId = R.id.search_return_date_cell;
                }
            }
        }

        FlexibleDateSkyscanner departDate = currentSearch.getDepartureDate();
        FlexibleDateSkyscanner returnDate = currentSearch.getReturnDate();
        // Then both dates must share one flexible window. With the flag true, a day-window return
        // is copied whole onto the departure; any other return window keeps the departure's date
        // with the return's window. For example, a departure on a single day and a return set to a
        // month window give a month-window departure on the same date. With the flag false the
        // return becomes a copy of the departure.
        if (departDate.getWindow() != returnDate.getWindow()) {
            if (departDateInvalidated) {
                //Update the depart date to match the return date
                FlexibleDateSkyscanner copy = null;
                if (returnDate.getWindow() == FlexibleDateSkyscanner.FlexibleWindow.WindowDay) {
                    copy = new FlexibleDateSkyscanner(returnDate.getDate(), returnDate.getWindow());
                } else {
                    copy = new FlexibleDateSkyscanner(departDate.getDate(), returnDate.getWindow());
                }
                currentSearch.setDepartureDate(copy);
            } else {
                //Update the return date to match the depart date
                FlexibleDateSkyscanner copy = null;
                copy = new FlexibleDateSkyscanner(departDate.getDate(), departDate.getWindow());
                currentSearch.setReturnDate(copy);
            }
        }
    }

    // Callbacks for the interface.

    public void onClickResetFilter(View source) {
        // Dropping the filter makes the next background step rebuild it from the current search,
        // so every hidden result reappears; the false argument re-filters without a new search.
        resultFilter = null;
        UserContext context = WidgetConfigurationActivity.userContext;
        Analytics.trackEvent(Analytics.widgetResetHiddenResultsPressed);
        net.brasaro.android.analytics.Analytics.track(UserContext.getCategory(context), "PreviewEdit-Reset", "Click");

        updateLoadingState(false);
    }

    /**
     * Creates or updates the widget from the current search.
     */
    public void onClickUpdateWidget(@SuppressWarnings("unused") View source) {
        // Both places are required, otherwise dialog 3123 is shown; places with the same parent
        // show dialog 3124 instead.
        if (currentSearch.getFrom() != null && currentSearch.getTo() != null) {
            // Make sure they're not both in the same city.
            if (currentSearch.getFrom().isSameParentAs(currentSearch.getTo())) {
                showDialog(3124);
            } else {
                // The widget gets an Economy copy of the search; the running preview is removed
                // because the service will run its own search.
                Search searchForWidget = currentSearch.copyKeepingSession();
                // Widgets always search economy class.
                searchForWidget.setCabinClass(Search.CabinClass.Economy);
                if (updatingExisting) {
                    SearchEvents.trackWidgetPreview(searchForWidget);
                } else {
                    SearchEvents.trackWidgetCreate(searchForWidget);
                }
                if (searchEngine != null && searchMetaData != null) {
                    searchEngine.removeExecution(searchMetaData.getExecutionUuid());
                }

                // Start the service to kick off the first update.
                Intent startIntent = new Intent(getApplicationContext(), SkyscannerService.class);
                // The extra keys match those onLoadState reads when an existing widget is opened
                // for editing, so the same search, filter and tracking flag come back on the next
                // edit.
                startIntent.setAction("ACTION_APP_WIDGET_CREATE");
                startIntent.putExtra("EXTRA_APP_WIDGET_ID", widgetId);
                startIntent.putExtra("EXTRA_APP_WIDGET_SEARCH", searchForWidget);
                startIntent.putExtra("EXTRA_APP_WIDGET_FILTER", resultFilter);
                startIntent.putExtra("EXTRA_APP_WIDGET_LOCATION_TRACKING", locationTracking);
                startService(startIntent);

                // Report the configured widget back to the launcher.
                Intent result = new Intent();
                // The result carries the widget id with RESULT_OK, the reply the app widget
                // framework expects from a configuration screen.
                result.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
                setResult(RESULT_OK, result);

                // And we are done.
                finish();
            }
        } else {
            showDialog(3123);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A copy of the search is taken before any change, so the end of this method can tell
        // whether the result changed anything and drop the filter. Cancelled pickers change
        // nothing, and a cabin class result without extras returns before updateFields.
        final Search oldSearch = currentSearch.copy();
        Search.CabinClass oldCabinClass = currentSearch.getCabinClass();
        switch (requestCode) {
            case 1: // from airport
                if (resultCode == RESULT_OK) {
                    Bundle extras = data.getExtras();
                    // The picker returns one of four extras, checked in order: place id, country
                    // id, an anywhere id looked up only in the cache, or everywhere, which uses
                    // Place.getCurrent. -1 is the default when the id is absent, so only ids of
                    // zero or more are applied.
                    if (extras.containsKey("EXTRA_PLACE_ID")) {
                        long fromPlaceId = data.getLongExtra("EXTRA_PLACE_ID", -1);
                        if (fromPlaceId > -1) {
                            currentSearch.setFrom(Place.findByOid(fromPlaceId));
                        }
                    } else if (extras.containsKey("EXTRA_COUNTRY_ID")) {
                        long countryId = data.getLongExtra("EXTRA_COUNTRY_ID", -1);
                        if (countryId > -1) {
                            Analytics.trackEvent("FronCountry");
                            currentSearch.setFrom(Place.findByOid(countryId));
                        }
                    } else if (extras.containsKey("EXTRA_ANYWHERE")) {
                        long fromAnywhereId = data.getLongExtra("EXTRA_ANYWHERE", -1);
                        if (fromAnywhereId > -1) {
                            currentSearch.setFrom(Place.findCachedByOid(fromAnywhereId)); // Can only search cache.
                        }
                    } else if (extras.containsKey("EXTRA_EVERYWHERE")) {
                        currentSearch.setFrom(Place.getCurrent());
                    }

                    // Moving the cabin to Economy as a side effect of the new place arms the toast
                    // that updateFields shows.
                    onCabinClassChanged(oldCabinClass, currentSearch.getCabinClass());
                }
                break;
            case 2: // to airport
                if (resultCode == RESULT_OK) {
                    Bundle extras = data.getExtras();
                    if (extras.containsKey("EXTRA_PLACE_ID")) {
                        long toPlaceId = data.getLongExtra("EXTRA_PLACE_ID", -1);
                        if (toPlaceId > -1) {
                            currentSearch.setTo(Place.findByOid(toPlaceId));
                        }
                    } else if (extras.containsKey("EXTRA_COUNTRY_ID")) {
                        long countryId = data.getLongExtra("EXTRA_COUNTRY_ID", -1);
                        if (countryId > -1) {
                            Analytics.trackEvent("ToCountry");
                            currentSearch.setTo(Place.findByOid(countryId));
                        }
                    } else if (extras.containsKey("EXTRA_ANYWHERE")) {
                        long toAnywhereId = data.getLongExtra("EXTRA_ANYWHERE", -1);
                        if (toAnywhereId > -1) {
                            currentSearch.setTo(Place.findCachedByOid(toAnywhereId)); // Can only search cache.
                        }
                    } else if (extras.containsKey("EXTRA_EVERYWHERE")) {
                        Analytics.trackEvent("ToEverywhere");
                        currentSearch.setTo(Place.getCurrent());
                    }

                    onCabinClassChanged(oldCabinClass, currentSearch.getCabinClass());
                }
                break;
            case 3: // departure date
                if (resultCode == RESULT_OK) {
                    FlexibleDateSkyscanner departDate = (FlexibleDateSkyscanner) data.getSerializableExtra("EXTRA_CHOSEN_DATE");
                    // Update the flexible dates value for analytics
                    trackDateChoice(departDate, "DepartDateAny", "DepartDateMonth");

                    // A fixed date is converted to UTC and rebuilt; a flexible date is stored as
                    // the picker gave it.
                    if (!departDate.isFlexible()) {
                        // need to convert where necessary
                        Date date = AppDateUtils.convertToTimeZone(departDate.getDate(), TimeZone.getTimeZone("UTC"));
                        departDate = new FlexibleDateSkyscanner(date);
                    }

                    currentSearch.setDepartureDate(departDate);
                    // false after a departure edit, so the return date follows the departure.
                    syncReturnDate(false);

                    onCabinClassChanged(oldCabinClass, currentSearch.getCabinClass());
                }
                break;
            case 4: // return date
                if (resultCode == RESULT_OK) {
                    FlexibleDateSkyscanner returnDate = (FlexibleDateSkyscanner) data.getSerializableExtra("EXTRA_CHOSEN_DATE");
                    // Update the flexible dates value for analytics
                    trackDateChoice(returnDate, "ReturnDateAny", "ReturnDateMonth");

                    if (!returnDate.isFlexible()) {
                        // need to convert where necessary
                        Date date = AppDateUtils.convertToTimeZone(returnDate.getDate(), TimeZone.getTimeZone("UTC"));
                        returnDate = new FlexibleDateSkyscanner(date);
                    }

                    currentSearch.setReturnDate(returnDate);
                    // true after a return edit, so the departure is adjusted to follow the return.
                    syncReturnDate(true);

                    onCabinClassChanged(oldCabinClass, currentSearch.getCabinClass());
                }
                break;
            case 5: // passengers
                if (resultCode == RESULT_OK) {
                    int[] passengers = data.getIntArrayExtra("EXTRA_CHOSEN_PASSENGERS");
                    // The array is read as adult, child and infant, the order onClickPassengers
                    // sends; a missing or shorter array leaves the passengers unchanged.
                    if (passengers != null && passengers.length >= 3) {
                        currentSearch.setPassengers(new Passengers(passengers[0], passengers[1], passengers[2]));
                    }
                }
                break;
            case 9: // cabin class
                if (resultCode == RESULT_OK) {
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        Search.CabinClass cabinClass = (Search.CabinClass) extras.get("EXTRA_CABIN_CLASS");
                        // Analytics are sent only when the chosen class differs, but the class is
                        // set either way.
                        if (cabinClass != oldCabinClass) {
                            SearchEvents.trackCabinClass(cabinClass, userContext);
                        }
                        currentSearch.setCabinClass(cabinClass);
                    } else {
                        // User cancelled cabin class pick - do not update the cabin class
                        return;
                    }
                }
                break;
            default:
                break;
        }

        // The location tracking is not stored on the Search, so read it from the result.
        if (data != null) {
            Bundle extras = data.getExtras();
            switch (requestCode) {
                case 1:
                    // Only the origin picker sets tracking; the key's presence alone turns it on,
                    // and any origin result whose data lacks the key turns it off.
                    locationTracking = extras.containsKey("EXTRA_APP_WIDGET_LOCATION_TRACKING");
                    break;
                default:
                    break;
            }
        }

        // Clean up the filter.
        if (resultCode != RESULT_CANCELED && !currentSearch.equalsSearch(oldSearch)) {
            resultFilter = null;
        }

        // Redraws and restarts the preview for every request code that reaches this point.
        updateFields();
    }

    private void onCabinClassChanged(Search.CabinClass oldCabinClass, Search.CabinClass newCabinClass) {
        // Only a change to Economy arms the toast; Business to Economy sets it, while Economy to
        // Business does not.
        if (newCabinClass != oldCabinClass) {
            if (newCabinClass == Search.CabinClass.Economy) {
                cabinClassChanged = true;
            }
        }
    }

    private void trackDateChoice(FlexibleDateSkyscanner chosendDate, String anytimeEventName, String monthEventName) {

        // Anytime and month windows each send their own event; a single-day date sends none.
        if (chosendDate.getWindow() == FlexibleDateSkyscanner.FlexibleWindow.WindowAnytime) {
            Analytics.trackEvent(anytimeEventName);
        }

        if (chosendDate.getWindow() == FlexibleDateSkyscanner.FlexibleWindow.WindowMonth) {
            Analytics.trackEvent(monthEventName);
        }
    }

    @Override
    public final void onEvent(Object event, Class registeredClass) {
        // A label event applies a copy of the watched search stored under that id, so later edits
        // don't change the stored entry; the map must already hold the label from a status event.
        if (registeredClass == SearchLabelEvent.class) {
            SearchLabelEvent labelEvent = (SearchLabelEvent) event;
            applySearch(searchesById.get(labelEvent.label).copy());
            WatchedAnalytics.getInstance().watchedClicked(UserContext.Widget);
        } else if (registeredClass == WatchedStatusEvent.class) {
            WatchedStatusEvent stateEvent = (WatchedStatusEvent) event;
            // The map is replaced, not merged, so watched searches that are gone stop resolving;
            // the favourites are redrawn on the UI thread since the event may arrive on another
            // thread.
            searchesById.clear();
            for (PriceQuery expiringItem : stateEvent.queries) {
                searchesById.put(expiringItem.searchId, expiringItem.search);
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showFavouriteSearches(favouriteSearches);
                }
            });
        }
    }

    //region Recent and Favourite Search Support

    private void refreshRecentSearches() {
        // Search dates are refreshed before drawing. The list is cleared and rebuilt with one cell
        // per history entry whose payload is a Search; other payload types are skipped.
        recentSearches.refreshSearchDates();
        View container = findViewById(R.id.search_recent_searches_container);
        if (recentSearches.isHistoryEmpty()) {
            container.setVisibility(View.GONE);
        } else {
            container.setVisibility(View.VISIBLE);
            recentSearchesLayout.removeAllViews();
            for (RemoteSearch remoteContainer : recentSearches.getEntries()) {
                if (remoteContainer.search instanceof Search) {
                    final SearchParametersCell.SearchCellListener cellListener = recentSearchListener;
                    int margin = (int) getResources().getDimension(R.dimen.PaddingFromScreenEdgeToCard);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.setMargins(0, 0, 0, margin);
                    // Each cell gets the same bottom margin and the shared listener, has deletion
                    // turned off, and keeps its history entry as the tag that onCellSelected reads
                    // back.
                    SearchParametersCell cell = new SearchParametersCell(this, new SocialProfileNameProvider());
                    cell.setLayoutParams(layoutParams);
                    cell.setSearchCellListener(cellListener);
                    cell.setEnableDeletion(false);
                    cell.refreshPassengers();
                    cell.setTag(remoteContainer);
                    recentSearchesLayout.addView(cell);
                }
            }
        }
    }

    private final SearchParametersCell.SearchCellListener recentSearchListener = new SearchParametersCell.SearchCellListener() {
        @Override
        public void onDeleteRequested(SearchParametersCell cell) {
            // Do nothing. Deletion disabled here.
        }

        @Override
        public void onCellSelected(SearchParametersCell cell) {
            // The stored search is copied before use, so editing this screen never changes the
            // history entry.
            Search search = ((Search) ((RemoteSearch) cell.getTag()).search).copy();
            applySearch(search);

            UserContext context = WidgetConfigurationActivity.userContext;
            Analytics.trackEvent("ReuseRecentSearch");
            net.brasaro.android.analytics.Analytics.track(UserContext.getCategory(context), "RecentSearch", "Locations");
        }
    };

    private void applySearch(Search search) {
        // The filter is kept only when the chosen search equals the current one. The
        // session-keeping copy becomes the model and updateFields restarts the preview; the screen
        // then scrolls to the top and fades the three field groups to show what changed.
        if (!search.equalsSearch(currentSearch)) {
            resultFilter = null;
        }
        currentSearch = search.copyKeepingSession();
        updateFields();
        if (scrollView.getScrollY() > 0) {
            scrollView.smoothScrollTo(0, 0);
        }
        Resources res = getResources();
        AnimationFactory.createDefaultFade(res, null).animate(destinationsCells);
        AnimationFactory.createDefaultFade(res, null).animate(datesCells);
        AnimationFactory.createDefaultFade(res, null).animate(passengersCells);
    }

    //endregion

    public void onClickDirectFlightsOnlyLayout(View source) {
        // Lets a tap anywhere on the row flip the checkbox.
        directFlightsCheck.toggle(); // no need to call update fields because the listener is bound.
    }

    //region Dialog Overrides

    @Override
    protected Dialog onCreateDialog(int i) {
        // Forwards to the Bundle form with an empty bundle, so both entry points build the same
        // dialogs.
        return onCreateDialog(i, new Bundle());
    }

    @Override
    public Dialog onCreateDialog(int id, Bundle args) {
        // Ids 3123, 3124, 3125, 3126 and 3130 are handled; any other id returns null.
        Dialog dialog = null;
        switch (id) {
            case 3123: // missing destination
                dialog = new AlertDialog.Builder(this).setTitle(R.string.searchscreen_search_missingdestination_title).setMessage(R.string.searchscreen_search_missingdestination_message).setPositiveButton(R.string.journey_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();
                break;
            case 3124: // same city
                dialog = new AlertDialog.Builder(this).setTitle(R.string.searchscreen_search_error_title).setMessage(R.string.searchscreen_search_error_samecity).setPositiveButton(R.string.journey_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();
                break;
            case 3125: // feedback
                dialog = AlertDialogFactory.create(this, false);
                dialog.setTitle(R.string.info_feedback_title);
                ((AlertDialog) dialog).setMessage(getString(R.string.info_feedback_description_android));
                break;
            case 3126: // no database space
                dialog = new AlertDialog.Builder(this).setTitle(R.string.database_nospace_title).setMessage(R.string.database_nospace_message).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                }).setCancelable(false).create();
                break;
            case 3130: // search parameters from a link
                dialog = new AlertDialog.Builder(this).setTitle("Search Error").setMessage("Unable to determine the search parameters from the link.").setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();
                break;
            default:
                break;
        }
        return dialog;
    }

    @Override
    public void onPrepareDialog(int id, Dialog dialog) {
        switch (id) {
            // The feedback dialog's positive and neutral buttons are relabelled yes and no each
            // time it is shown; other ids go to the superclass.
            case 3125:
                ((AlertDialog) dialog).getButton(Dialog.BUTTON_POSITIVE).setText(getString(R.string.searchresults_yes));
                ((AlertDialog) dialog).getButton(Dialog.BUTTON_NEUTRAL).setText(getString(R.string.searchresults_no));
                break;
            default:
                super.onPrepareDialog(id, dialog);
        }
    }

    //endregion

    public void onClickFromAirport(View source) {
        // Search type 0 is the origin; only this picker is asked to offer location tracking, and
        // its answer comes back as request code 1.
        Intent searchIntent = new Intent(this, WidgetDestinationSearchActivity.class);
        searchIntent.putExtra("EXTRA_DESTINATION_SEARCH_TYPE", 0);
        searchIntent.putExtra("EXTRA_SHOW_LOCATION_TRACKING", true);
        searchIntent.putExtra("EXTRA_USER_CONTEXT", userContext);
        startActivityForResult(searchIntent, 1);
    }

    public void onClickToAirport(View source) {
        // Search type 1 is the destination, without the tracking option; the answer comes back as
        // request code 2.
        Intent searchIntent = new Intent(this, WidgetDestinationSearchActivity.class);
        searchIntent.putExtra("EXTRA_DESTINATION_SEARCH_TYPE", 1);
        searchIntent.putExtra("EXTRA_USER_CONTEXT", userContext);
        startActivityForResult(searchIntent, 2);
    }

    public void onClickSwapDestinations(View source) {
        // Tracking is turned off because the swapped origin is no longer the nearest place. The
        // origin label changes at once, and the destination label changes when the origin cell's
        // fade ends, after which that cell fades too. The preview only reloads if the swap changed
        // the search.
        Search oldSearch = currentSearch.copy();
        locationTracking = false;
        SearchEvents.trackSwitchDestinations(userContext);
        currentSearch.swapFromAndTo();
        setAirportLabel(R.id.search_from_airport, currentSearch.getFrom());
        final Resources res = getResources();
        AnimationFactory.createWhiteToCyanFade(res, new Runnable() {
            @Override
            public void run() {
                setAirportLabel(R.id.search_to_airport, currentSearch.getTo());
                AnimationFactory.createWhiteToCyanFade(res, null).animate(toAirportCell);
            }
        }).animate(fromAirportCell);
        if (!currentSearch.equalsSearch(oldSearch)) {
            resultFilter = null;
            updateLoadingState(true);
        }
    }

    public void onClickDepartDate(View source) {
        // Leg 0 is the departure and returns as request 3; the return date is passed as reference
        // only on return trips.
        Intent intent = new Intent(this, getDatePickerClass());
        intent.putExtra("EXTRA_DATE_PICKER_LEG", 0);
        intent.putExtra("EXTRA_USER_CONTEXT", userContext);
        intent.putExtra("EXTRA_INITIAL_DATE", currentSearch.getDepartureDate());

        if (currentSearch.isReturnTrip()) {
            intent.putExtra("EXTRA_REFERENCE_DATE", currentSearch.getReturnDate());
        }

        startActivityForResult(intent, 3);
    }

    public void onClickReturnDate(View source) {
        // Leg 1 is the return and returns as request 4, always with the departure as reference.
        Intent intent = new Intent(this, getDatePickerClass());

        intent.putExtra("EXTRA_DATE_PICKER_LEG", 1);
        intent.putExtra("EXTRA_USER_CONTEXT", userContext);
        intent.putExtra("EXTRA_INITIAL_DATE", currentSearch.getReturnDate());
        intent.putExtra("EXTRA_REFERENCE_DATE", currentSearch.getDepartureDate());

        startActivityForResult(intent, 4);
    }

    public void onClickPassengers(View view) {
        Intent intent = new Intent(this, PassengerPickerActivity.class);
        // Sent as adult, child and infant, the order case 5 reads back.
        int[] passengers = new int[]{currentSearch.getPassengers().getAdult(), currentSearch.getPassengers().getChild(), currentSearch.getPassengers().getInfant()};
        intent.putExtra("PASSENGER_PICKER_PASSENGER_ARRAY_EXTRA", passengers);
        intent.putExtra("EXTRA_USER_CONTEXT", userContext);
        startActivityForResult(intent, 5);
    }

    public void onClickReturnToggle(View source) {
        // Handles taps on the checkbox and on its surrounding view; only the latter needs the
        // manual toggle, since the checkbox toggles itself. Changing the trip type may change the
        // cabin class, which arms the toast.
        Search oldSearch = currentSearch.copyKeepingSession();
        if (source != returnToggle) {
            returnToggle.toggle();
        }
        Search.CabinClass oldCabinClass = currentSearch.getCabinClass();
        currentSearch.setReturnTrip(returnToggle.isChecked());
        if (oldCabinClass != currentSearch.getCabinClass()) {
            cabinClassChanged = true;
        }
        SearchEvents.trackReturnToggle(returnToggle.isChecked(), userContext);
        updateFields();
        // updateFields has already restarted the preview; when the trip type changed the search,
        // the filter is also dropped and the loading state entered again.
        if (!currentSearch.equalsSearch(oldSearch)) {
            resultFilter = null;
            updateLoadingState(true);
        }
    }

    public void onClickCabinClass(View source) {
        Intent intent = new Intent(this, ClassSelectorActivity.class);
        // The whole search goes to the selector; the choice returns as request 9.
        intent.putExtra("EXTRA_SEARCH_OBJECT", currentSearch);

        startActivityForResult(intent, 9);
    }

    //region Auto-discovery of location

    @Override
    public void onLocationChanged(Location location) {
        // Get the nearest airport.
        if (currentSearch.getFrom() == null) {
            // Only an empty origin is filled, with the nearest place to the fix; updates stop
            // after the first fix whether or not a place was found, so a later fix cannot
            // overwrite the user's choice.
            Place findNearest = Place.findNearest(location.getLatitude(), location.getLongitude());
            if (findNearest != null) {
                currentSearch.setFrom(findNearest);
                updateFields();
            }
        }
        LocationHelper.removeUpdates(getApplicationContext(), this);
    }

    /**
     * The other provider callbacks are required by LocationListener and have nothing to do here.
     */
    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
        // Do nothing.
    }

    @Override
    public void onProviderEnabled(String provider) {
        // Do nothing.
    }

    @Override
    public void onProviderDisabled(String provider) {
        // Do nothing.
    }

    //endregion

}
