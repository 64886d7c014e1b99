/*
 * Runs the flight search form: it builds one Search from saved state, launch extras, the
 * multi-window manager, the search history or a default, and lets the user edit each field on
 * picker screens. Those screens start with request codes 1 to 5 and 9, their results merge into
 * the shared search field in onActivityResult, and onResume then redraws the form through
 * refreshSearchViews and the presenter, which calls back into the SearchFormView methods at the
 * end of the class. A service connection bound in onStart and unbound in onStop supplies the
 * search engine through onEntryChanged, and performSearch launches a results screen only once that
 * engine is present. Ad placements, filling the origin from location, analytics and multi-window
 * intent bookkeeping are attached to the lifecycle methods.
 */
package net.brasaro.android.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.location.Location;
import android.location.LocationListener;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.view.Menu;
import com.solvito.android.dateFormatter.DateFormatType;
import com.solvito.android.ui.AlertDialogFactory;
import com.solvito.android.ui.AutoResizeTextView;
import com.solvito.android.ui.TextSizeMatcher;
import com.solvito.android.ui.TruncatableTextView;
import com.solvito.util.Logs;
import com.solvito.util.StringUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import net.brasaro.android.R;
import net.brasaro.android.AppServices;
import net.brasaro.android.AppSettings;
import net.brasaro.android.LastKnownLocationProvider;
import net.brasaro.android.LocalizedFormatter;
import net.brasaro.android.SearchHistory;
import net.brasaro.android.SocialLinks;
import net.brasaro.android.activity.calendar.CalendarDatePickerActivity;
import net.brasaro.android.ads.ActionBarAdPlacement;
import net.brasaro.android.ads.AdChainBuilder;
import net.brasaro.android.ads.AdFrameInflater;
import net.brasaro.android.ads.AdPlacement;
import net.brasaro.android.ads.AdsManager;
import net.brasaro.android.ads.FixedSizeAdSlot;
import net.brasaro.android.ads.VendorType;
import net.brasaro.android.analytics.ActionBarEvents;
import net.brasaro.android.analytics.MultiWindowTrackerFactory;
import net.brasaro.android.analytics.SearchEvents;
import net.brasaro.android.api.Analytics;
import net.brasaro.android.api.SearchEngine;
import net.brasaro.android.api.ServiceLocator;
import net.brasaro.android.api.SystemTimeSource;
import net.brasaro.android.api.analytics.UserContext;
import net.brasaro.android.api.model.Passengers;
import net.brasaro.android.api.model.Place;
import net.brasaro.android.api.model.Search;
import net.brasaro.android.api.model.destinations.FlexibleDateSkyscanner;
import net.brasaro.android.service.SearchEngineProvider;
import net.brasaro.android.service.SkyscannerServiceConnection;
import net.brasaro.android.ui.DrawerControllerFactory;
import net.brasaro.android.ui.PassengersSummary;
import net.brasaro.android.ui.dialog.DialogLauncher;
import net.brasaro.android.ui.dialog.PromoDialogHelper;
import net.brasaro.android.ui.dialog.UtilityDialogProvider;
import net.brasaro.android.utility.ActivityNavigatorImpl;
import net.brasaro.android.utility.IntentExtrasCopier;
import net.brasaro.social.SocialSession;

import unnamed.AdEligibility;
import unnamed.AnimationFactory;
import unnamed.ConditionalActionRunner;
import unnamed.DatabaseBootstrap;
import unnamed.DeviceDialogListener;
import unnamed.DeviceInfo;
import unnamed.DialogFactoryProvider;
import unnamed.InfoMenuHandler;
import unnamed.IntentWrapper;
import unnamed.SearchFormView;
import unnamed.AnalyticsTrackingListener;
import unnamed.LocationHelper;
import unnamed.MultiWindowManager;
import unnamed.AppTracker;
import unnamed.PlaceFormatterHolder;
import unnamed.BundleAccessor;
import unnamed.ProgressDialogShower;
import unnamed.RefreshGate;
import unnamed.SearchClosedEvent;
import unnamed.SearchPresenter;
import unnamed.SettingsMenuListener;
import unnamed.SettingsSyncerFactory;
import unnamed.SocialPromotionTrigger;
import unnamed.StoreRules;
import unnamed.TimedRefreshGate;

/**
 * Main Search screen activity
 */
public class RealSearchActivity extends SkyscannerFragmentActivity
    implements LocationListener, CompoundButton.OnCheckedChangeListener, SkyscannerServiceConnection.Callback,
    SearchFormView {

    private static String TAG = Logs.buildTag("FlightSearch", RealSearchActivity.class);
    /**
     * Passed to the analytics calls, ad selection and picker intents below, so all of them report
     * the same home context that onBackPressed and onKeyUp name directly.
     */
    private static final UserContext USER_CONTEXT = UserContext.Home;

    /**
     * Set only by the OK button of dialog 3126; onDestroy then runs finalization and ends the
     * process instead of just closing the screen.
     */
    private boolean exitOnDestroy = false;

    protected AppSettings appSettings = AppSettings.getInstance();

    protected Search search;
    SearchHistory searchHistory;

    PassengersSummary passengersSummary;

    View toAirportCell;
    View fromAirportCell;
    private ViewGroup returnDateCell;
    CheckBox returnToggle;
    ScrollView scrollView;
    View destinationsCells;
    View datesCells;
    View passengersCells;
    /**
     * Raised after a results screen is launched and kept in instance state; the next onResume
     * rebuilds both ad placements against the current search and clears it.
     */
    private boolean refreshAdvert = false;

    /**
     * Raised when a change to trip type or places moved the cabin class; refreshSearchViews
     * consumes it by showing one toast and fading the passengers cells, then clears it.
     */
    private boolean cabinClassChanged = false;

    /**
     * Becomes true once a results screen has been started; from then on, gaining window focus no
     * longer posts the social promotion check.
     */
    private boolean searchLaunched = false;
    /**
     * Stays null until onEntryChanged receives it from the service connection; while it is null
     * performSearch validates and tracks but starts no results screen.
     */
    protected SearchEngine searchEngine;

    /**
     * The ad placement currently in use; showBannerAd hides the previous one before replacing it,
     * while showActionBarAd replaces it without hiding.
     */
    private AdPlacement adController;
    
    protected ImageButton swapButton;

    private ViewGroup adContainer;

    private SkyscannerServiceConnection serviceConnector;

    private TextView cabinClassText;

    private CheckBox directFlightsOnly;
    
    /**
     * Consulted by every click handler that opens another screen or starts a search; when
     * shouldRefresh returns false the click is ignored.
     */
    private final RefreshGate clickThrottle = new TimedRefreshGate(200, new SystemTimeSource());
    
    /**
     * View id of a cell to highlight once the window regains focus, or -1 for none;
     * resetDateSelection sets it and onWindowFocusChanged consumes it.
     */
    private int pendingFocusCell = -1;
    /**
     * Created while the activity is constructed on the main thread, so the runnables posted to it
     * run on the UI thread and may touch views.
     */
    private Handler handler = new Handler();
    
    /**
     * Locale captured when the activity is built; onResume compares it with the current one to
     * detect a language change made elsewhere.
     */
    private Locale locale = LocalizedFormatter.getLocale();

    /**
     * A search handed over in the launch extras on a fresh start; onStart adopts it as the form's
     * search and onEntryChanged runs it at most once, then clears it.
     */
    private Search externalSearch = null;
    /**
     * When true, onEntryChanged does not run the external search, and loadActivityViews highlights
     * the form cells instead.
     */
    private boolean hasSearchErrors = false;
    /**
     * Read from the launch intent; it triggers the one-time cell highlight in loadActivityViews.
     */
    private boolean fromRecentFavourite = false;

    /**
     * Created in onCreate before super.onCreate; loadActivityViews and refreshSearchViews call
     * into it, so it must exist before any view work.
     */
    private SearchPresenter presenter;

    /**
     * Like hasSearchErrors, it keeps onEntryChanged from running the external search; it is
     * cleared after the first engine delivery.
     */
    private boolean isHomeDeeplink = false;

    @Override
    protected final void onLoadState(Bundle savedInstanceState) {
        // Fills search by the first source that yields one: saved instance state, then the
        // intent's search parameters, then the multi-window manager's last search, then the
        // history's latest search, then a default.
        super.onLoadState(savedInstanceState);
        // Restore the last search
        if (savedInstanceState != null) {
            // Uses the same keys that onSaveInstanceState writes, so a recreated activity keeps
            // its pending ad refresh and its edited search.
            refreshAdvert = savedInstanceState.getBoolean("STATE_REFRESH_ADVERT", false);
            search = (Search) savedInstanceState.getSerializable("STATE_SEARCH");
        } else {
            // With no saved state, a search passed in the intent wins over the multi-window
            // manager's last search.
            Search luggageSearch = (Search) getIntent().getSerializableExtra("EXTRA_SEARCH_PARAMETERS");
            MultiWindowManager mw = MultiWindowManager.getInstance();
            if (luggageSearch != null) {
                fromRecentFavourite = getIntent().getBooleanExtra("EXTRA_FROM_RECENT_FAVOURITE", false);
                // The flag is written back as false so that a later relaunch with this same intent
                // does not repeat the favourite highlight.
                getIntent().putExtra("EXTRA_FROM_RECENT_FAVOURITE", false);

                // The incoming search takes the current filter from the multi-window manager
                // before it becomes the form's search.
                luggageSearch.setFilter(mw.getFilter());
                search = luggageSearch;
            } else {
                search = mw.getLastSearch();
            }
        }

        // Dialog 3126 is the no-space alert; its OK button finishes the activity and marks the
        // process to exit in onDestroy.
        if (! DatabaseBootstrap.initialized) {
            showDialog(3126);
        }

        // The history service is kept in a field because onStart, onPause and performSearch use it
        // after this fallback.
        searchHistory = AppServices.getSearchService();
        if (search == null) {
            // Otherwise, fallback to latest search from the history
            search = searchHistory.getLatestSearch();
        }
        if (search == null) {
            // Otherwise, create a default search
            search = Search.createDefault();
        }

        // Runs after the search is chosen so that whichever source supplied it, a missing origin
        // is filled from the last known location.
        setDefaultOrigin();

        // Pick up a search handed over by another activity when starting fresh.
        Bundle extras = getIntent().getExtras();
        // External searches are read only on a fresh start; after a recreation the saved state
        // already holds the search.
        if (savedInstanceState == null && extras != null) {
            externalSearch = (Search) extras.getSerializable("EXTRA_SEARCH_FROM_EXTERNAL_SOURCE");
            hasSearchErrors = extras.getBoolean("EXTRA_SEARCH_HAS_ERRORS", false);
            isHomeDeeplink = extras.getBoolean("EXTRA_SEARCH_IS_HOME_DEEPLINK", false);
            // Clearing the extra keeps a later recreation or relaunch with this intent from
            // running the same external search again.
            getIntent().putExtra("EXTRA_SEARCH_FROM_EXTERNAL_SOURCE", (Serializable) null);
        }

        // Only created here; onStart binds it and onStop unbinds it, so the engine arrives through
        // onEntryChanged after each start.
        serviceConnector = new SkyscannerServiceConnection(this);
    }

    // When no origin is set and the database is available, use the last known location as origin.
    private void setDefaultOrigin() {
        // Needs both an empty origin and an initialized database, since the last known place is
        // looked up as a Place record.
        if (search.getFrom() == null && DatabaseBootstrap.initialized) {
            search.setFrom(new LastKnownLocationProvider(getApplicationContext()).getLastKnownPlace());
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // Waits 200 ms after focus returns, for example when a date picker closes, then fades the
        // pending cell and resets the field to -1 so the fade happens once.
        if (hasFocus && pendingFocusCell != -1){
            handler.postDelayed(new Runnable(){
                @Override
                public void run(){
                    AnimationFactory.createWhiteToCyanFade(getResources(), null).animate(findViewById(pendingFocusCell));
                    pendingFocusCell = -1;
                }
            }, 200L);
        }

        final DeviceInfo settings = DeviceInfo.getSettings();
        // The promotion check is posted rather than run inline so it runs after the focus change
        // finishes; it is skipped once a search has launched.
        if (hasFocus && !searchLaunched) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // The posted runnable may run after finish was called, for example by the
                    // locale restart, so it shows nothing on a finishing activity.
                    if (isFinishing()) {
                        return;
                    }
                    SocialPromotionTrigger socialPromoTrigger = new SocialPromotionTrigger(settings,
                            new ActivityNavigatorImpl(RealSearchActivity.this),
                            AppSettings.getInstance(),
                            SocialSession.get().getSessionInfo(),
                            ServiceLocator.getSessionService());

                    socialPromoTrigger.showPromotionIfEligible();
                }
            });
        }
    }

    @Override
    protected final boolean isHomeAsUpEnabled() { return false; }

    @Override
    protected final String getTitleText() { return ""; }

    @Override
    public void onBackPressed() {
        ActionBarEvents.trackBackClick(UserContext.Home);
        super.onBackPressed();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_MENU == keyCode) {
            ActionBarEvents.trackMenuClick(UserContext.Home);
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected final void loadActivityViews() {
        // The layout is set before the parent's view loading and before the lookups below, so
        // every findViewById resolves against this layout.
        setContentView(R.layout.activity_search_drawer);

        super.loadActivityViews();

        /* FIND VIEWS */
        passengersSummary = (PassengersSummary) findViewById(R.id.search_passengers_summary);
        swapButton = (ImageButton) findViewById(R.id.search_button_swap);
        scrollView = (ScrollView) findViewById(R.id.search_scroll_view);

        destinationsCells = findViewById(R.id.search_destinations_cells);
        datesCells = findViewById(R.id.search_dates_cells);
        returnDateCell = (ViewGroup) findViewById(R.id.search_return_date_cell);
        passengersCells = findViewById(R.id.search_passengers_cells);
        fromAirportCell = findViewById(R.id.search_from_airport_cell);
        toAirportCell = findViewById(R.id.search_to_airport_cell);

        // Only when labels can resize and the ad sits in the action bar are the departure and
        // return labels, and then the two date values, matched to one text size.
        if (AdEligibility.supportsLabelResize(this) && AdEligibility.usesActionBarAd(this)) {
            AutoResizeTextView departureDateTitle = (AutoResizeTextView) findViewById(R.id.search_depart_date_label);
            AutoResizeTextView returnDateTitle = (AutoResizeTextView) findViewById(R.id.search_return_date_label);
            TextSizeMatcher.matchSizes(departureDateTitle, returnDateTitle);

            AutoResizeTextView departureDate = (AutoResizeTextView) findViewById(R.id.search_depart_date);
            AutoResizeTextView returnDate = (AutoResizeTextView) findViewById(R.id.search_return_date);
            TextSizeMatcher.matchSizes(departureDate, returnDate);
        }

        returnToggle = (CheckBox) findViewById(R.id.search_return_toggle);
        directFlightsOnly = (CheckBox) findViewById(R.id.search_direct_flights_only);
        cabinClassText = (TextView) findViewById(R.id.search_cabin_class_choice);

        //Ad Container
        adContainer = AdFrameInflater.inflateAdFrame(this);
        // Only the banner path runs here; the action-bar placement is loaded from
        // onCreateOptionsMenu, once the action bar is ready.
        showBannerAd();

        // Highlight the search cells when arriving with search errors or from a recent favourite.
        if (hasSearchErrors || fromRecentFavourite) {
            View cabinClassCell = findViewById(R.id.search_cabin_class_cell);
            View passengersCell = findViewById(R.id.search_passengers_cell);
            View departDateCell = findViewById(R.id.search_depart_date_cell);
            View returnDateCellAgain = findViewById(R.id.search_return_date_cell);
            View directFlightsCell = findViewById(R.id.search_direct_flights_only_layout);

            AnimationFactory.createDefaultFade(getResources(), null).animateAll(fromAirportCell, toAirportCell,
                    departDateCell, returnDateCellAgain, cabinClassCell, passengersCell, directFlightsCell);
            // Only the favourite flag is cleared here; hasSearchErrors stays set until
            // onEntryChanged so the external search is still suppressed.
            fromRecentFavourite = false;
        }

        // Called last, after every view field above is found, because the presenter's binding
        // calls back into methods that use them.
        presenter.bindViews();
    }

    private void showBannerAd() {
        // Runs only when the device does not show ads in the action bar, so for one device either
        // this path or showActionBarAd acts, never both.
        if (!AdEligibility.usesActionBarAd(this)) {
            if (adController != null) {
                adController.hide();
            }
            adController = new FixedSizeAdSlot(adContainer);
            // A new vendor chain is selected for the current search each time, so the ad is
            // refreshed after the search changes.
            loadAdVendors(adController, AdsManager.getVendorManager().selectAd(getLifecycleDispatcher(), this, search, USER_CONTEXT));
        }
    }

    private void showActionBarAd() {
        if (AdEligibility.usesActionBarAd(this)) {
            AdChainBuilder chainBuilder = AdsManager.getVendorManager().selectAd(getLifecycleDispatcher(), this, search, USER_CONTEXT);

            // The action-bar logo is swapped only when the device is online and the chosen vendor
            // chain reports an available ad.
            if (!DeviceInfo.getSettings().isOfflineMode()) {
                if (chainBuilder.isAvailable()) {
                    getSupportActionBar().setLogo(R.drawable.skyscanner_actionbar_home_icon);
                }
            }

            adController = new ActionBarAdPlacement(getSupportActionBar(), this, ActionBarAdPlacement.DEFAULT_SPEC);
            loadAdVendors(adController, chainBuilder);
        }
    }

    private void loadAdVendors(AdPlacement view, AdChainBuilder chainBuilder){
        // The same placement is registered for all four vendor types before start, so whichever
        // vendor in the chain serves the ad fills this one slot.
        chainBuilder
                .registerSlot(VendorType.Fallback, view)
                .registerSlot(VendorType.DFP, view)
                .registerSlot(VendorType.InnerActive, view)
                .registerSlot(VendorType.Canoe, view)
                .start();
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // Delegates to the two-argument form with an empty bundle so that both dialog entry points
        // build the same dialogs.
        return onCreateDialog(id, new Bundle());
    }

    @Override
    public Dialog onCreateDialog(int id, Bundle args) {
        AlertDialog dialog = null;

        // Each id maps to one dialog: 3123 missing destination, 3124 same city, 3125 feedback
        // prompt, 3126 no database space, 3129 new-feature widget, 3130 unreadable link
        // parameters; any other id returns null.
        switch (id) {
            case 3123:
                dialog = new AlertDialog.Builder(this)
                        .setTitle(R.string.searchscreen_search_missingdestination_title)
                        .setMessage(R.string.searchscreen_search_missingdestination_message)
                        .setPositiveButton(R.string.journey_ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .create();
                break;
            case 3124:
                dialog = new AlertDialog.Builder(this)
                        .setTitle(R.string.searchscreen_search_error_title)
                        .setMessage(R.string.searchscreen_search_error_samecity)
                        .setPositiveButton(R.string.journey_ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .create();
                break;
            case 3125:
                dialog = AlertDialogFactory.create(this, false);
                dialog.setTitle(R.string.info_feedback_title);
                dialog.setMessage(getString(R.string.info_feedback_description_android));
                break;
            case 3126:
                dialog = new AlertDialog.Builder(this)
                        .setTitle(R.string.database_nospace_title)
                        .setMessage(R.string.database_nospace_message)
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // Set before finish so that onDestroy ends the process once this
                                // activity is destroyed.
                                exitOnDestroy = true;
                                RealSearchActivity.this.finish();

                            }
                        })
                        .setCancelable(false)
                        .create();
                break;
            case 3129:
                // Tapping anywhere on the inflated widget dismisses dialog 3129, and the OK button
                // reuses that same listener with a null view.
                final View widget = android.view.View.inflate(this, R.layout.widget_newfeature_dialog, null);
                final View.OnClickListener closeDialog = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissDialog(3129);
                    }
                };
                widget.setOnClickListener(closeDialog);

                final TextView urlView = (TextView) widget.findViewById(R.id.widget_new_feature_url);
                final String urlText = urlView.getText().toString();
                final SpannableString whatsNewText = new SpannableString(urlText);
                whatsNewText.setSpan(new StyleSpan(Typeface.BOLD), 0, urlText.length(), 0);
                whatsNewText.setSpan(new ClickableSpan() {

                    @Override
                    public void onClick(View view) {
                    }
                }, 0, urlText.length(), 0);

                urlView.setText(whatsNewText, TextView.BufferType.SPANNABLE);
                urlView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        final Intent launchWhatsNew = new Intent(Intent.ACTION_VIEW);
                        // The help link is looked up for the current market and language when
                        // tapped, so it follows any settings change made after the dialog was
                        // built.
                        final String whatsNewLink = SocialLinks.findLink(
                                LocalizedFormatter.getMarket(),
                                net.brasaro.android.LocaleSettings.getLanguage()).getHelpUrl();
                        launchWhatsNew.setData(Uri.parse(whatsNewLink));
                        RealSearchActivity.this.startActivity(launchWhatsNew);
                        dismissDialog(3129);
                    }
                });

                dialog = new AlertDialog.Builder(this)
                        .setView(widget)
                        .setPositiveButton(R.string.journey_ok, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {
                                closeDialog.onClick(null);
                            }
                        })
                        .create();
                break;
            case 3130:
                // Shown by performSearch when it is given a null search, for example an external
                // search that could not be parsed.
                final AlertDialog alertDialog = new AlertDialog.Builder(this)
                        .setTitle("Search Error")
                        .setMessage("Unable to determine the search parameters from the link.")
                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .create();

                dialog = alertDialog;
                break;
        }

        return dialog;
    }

    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
        switch (id) {
            // The feedback dialog's buttons are relabelled yes and no each time it is shown, after
            // onCreateDialog has built it with the factory's buttons.
            case 3125:
                ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).setText(getString(R.string.searchresults_yes));
                ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_NEUTRAL).setText(getString(R.string.searchresults_no));
                break;
            default:
                super.onPrepareDialog(id, dialog);
                break;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Both keys match the ones onLoadState reads, so refreshAdvert and the edited search
        // survive recreation.
        outState.putBoolean("STATE_REFRESH_ADVERT", refreshAdvert);
        outState.putSerializable("STATE_SEARCH", search);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // If the event handler is called when restoring state, and we haven't loaded the state yet, search could be null
        directFlightsOnly.setOnCheckedChangeListener(null);
        super.onRestoreInstanceState(savedInstanceState);
        // With the listener detached, restoring the checkbox from search does not fire
        // onCheckedChanged, which would otherwise track a direct-only event.
        directFlightsOnly.setChecked(search.isShowDirectFlightsOnly());
        directFlightsOnly.setOnCheckedChangeListener(this);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // When asked to reset the stack, the activity relaunches SearchActivity with the same
        // extras but the flag cleared, so the new instance does not relaunch again, and finishes
        // itself.
        if ( intent.getBooleanExtra("EXTRA_RESET_STACK", false) ) {
            Intent i = new Intent(this, SearchActivity.class);
            new IntentExtrasCopier().copyExtras(intent.getExtras(), i);
            i.putExtra("EXTRA_RESET_STACK", false);
            startActivity(i);
            finish();
        }

        // Registers the utility dialog provider, built on an activity navigator, as this screen's
        // dialog-result handler.
        onDialogResult(
            new UtilityDialogProvider(new ActivityNavigatorImpl(this))
        );

        // Lifecycle listeners are registered before super.onCreate so they are in place when the
        // parent class dispatches the creation events.
        getLifecycleDispatcher().addListener(
            new DeviceDialogListener(getDialogs(), new DialogLauncher(this),
            new PromoDialogHelper(this),  DeviceInfo.getSettings(), AppSettings.getInstance()));

        getLifecycleDispatcher().addListener(new AnalyticsTrackingListener(this) {
            @Override
            public final void onStart() {
                super.onStart();

                AppTracker.getInstance().trackPageView("/");
            }

            @Override
            public final void onLoadState(BundleAccessor prefs, IntentWrapper intent) {
                // Runs in onLoadState. A campaign parameter takes precedence, and the
                // referrer is used only when no campaign is present.
                com.google.analytics.tracking.android.k.a().a((Context) RealSearchActivity.this);

                Intent intent2 = RealSearchActivity.this.getIntent();
                Bundle extras = intent2.getExtras();
                if (extras != null) {
                    String campaignParameter = extras.getString("EXTRA_CAMPAIGN_PARAMETER");
                    if (!StringUtils.isBlank(campaignParameter)) {
                        com.google.analytics.tracking.android.k.b().e(campaignParameter);
                    } else {
                        String referrerParameter = extras.getString("EXTRA_REFERRER_PARAMETER");
                        if (!StringUtils.isBlank(referrerParameter)) {
                            com.google.analytics.tracking.android.k.b().d(referrerParameter);
                        }
                    }

                }
            }
        });

        getLifecycleDispatcher().addListener(AdControllerFactory.createAdController(this,
            MultiWindowManager.getInstance(), new MultiWindowTrackerFactory().createTracker(), USER_CONTEXT));

        getLifecycleDispatcher().addListener(new IntentRoutingHandler(this, MultiWindowManager.getInstance()));

        getLifecycleDispatcher().addListener(new SettingsMenuListener(this));

        getLifecycleDispatcher().addListener(DrawerControllerFactory.create(this, this.getSupportActionBar(),
            R.string.menu_search));

        // The presenter is built from the dialog factory and this activity as its SearchFormView
        // and initialised before super.onCreate, because view loading calls presenter.bindViews.
        this.presenter = SettingsSyncerFactory.create(
            DialogFactoryProvider.getInstance().create(this), this);
        this.presenter.init();

        // The parent's onCreate runs last, once every listener and the presenter set up above
        // exist.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        // The direct-only listener stays detached from here until onResume has set the checkbox
        // from the search, so lifecycle restores cannot fire tracking.
        directFlightsOnly.setOnCheckedChangeListener(null);
        super.onStart();

        // Binding here pairs with the unbind in onStop; each bind may deliver a fresh engine
        // through onEntryChanged.
        serviceConnector.bind(this);

        ProgressDialogShower shower = new ProgressDialogShower(this, 3125);
        StoreRules localeStoreRules = ServiceLocator.getLocaleService();

        // Runs a conditional action that uses this screen's view configuration and the locale
        // store rules and may show the feedback dialog 3125 through the progress shower.
        new ConditionalActionRunner(shower, localeStoreRules, new ViewConfigProvider(this)).run();

        // An external search replaces the form's search outright; it is still kept in
        // externalSearch so onEntryChanged can run it.
        if (hasExternalSearch()) {
            // Use the search passed in from outside
            search = externalSearch;
        } else {
            // Otherwise fall back to the latest search in the history
            Search latestSearch = searchHistory.getLatestSearch();
            // onLoadState always leaves search set through its default fallback, so in the usual
            // flow the last branch runs and refreshPlaces is called on the existing search.
            if (search == null && latestSearch != null) {
                search = latestSearch.copyKeepingSession();
            } else if (search == null) {
                search = Search.createDefault();
            } else {
                search.refreshPlaces();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Dates are brought up to today before the views are drawn, so a search restored days
        // later does not show past dates.
        search.updateDatesToToday(false);
        // Set the origin if it is still missing
        setDefaultOrigin();
        // Redraws every field, which also applies any picker result merged in onActivityResult,
        // since Android delivers that result before onResume.
        refreshSearchViews();

        // Location updates are requested only with an initialized database and a non-blank best
        // provider; onLocationChanged removes them after the first fix.
        if (DatabaseBootstrap.initialized) {
            String locationProvider = LocationHelper.getBestProvider(getApplicationContext());
            if (!StringUtils.isBlank(locationProvider)) {
                LocationHelper.requestUpdates(getApplicationContext(), locationProvider, 0L, 0.0F, this);
            }
        }
        // Language may have been changed by user, we need to restart ourself if that is the case.
        if (!locale.equals(LocalizedFormatter.getLocale())) {
            Intent intent = getIntent();
            overridePendingTransition(0, 0);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            finish();
            overridePendingTransition(0, 0);
            startActivity(intent);
            locale = LocalizedFormatter.getLocale();

        }

        // A search was launched since the last resume, so both ad paths run again; only the one
        // matching the device's ad placement acts.
        if (refreshAdvert) {
            showBannerAd();
            showActionBarAd();
            refreshAdvert = false;
        }

        //Persist the current state to a new one
        MultiWindowManager mw = MultiWindowManager.getInstance();
        // When the setting is selected, the multi-window manager's current filter is copied onto
        // the search each time the screen resumes.
        if (appSettings.isSelected()) {
            search.setFilter(mw.getFilter());
        }

        // The checkbox is set from the search before the listener is attached again, completing
        // the detach that began in onStart.
        directFlightsOnly.setChecked(search.isShowDirectFlightsOnly());
        directFlightsOnly.setOnCheckedChangeListener(this);

        Intent intent = getIntent();
        // A session-keeping copy of the search is stored in the intent with CLEAR_TOP, so the
        // multi-window entry reopens this screen with the current form.
        intent.putExtra("EXTRA_SEARCH_PARAMETERS", this.search.copyKeepingSession());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        //Update the window and save the intent
        mw.addIntent(intent);
        mw.updateWindowIntent(intent);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The null check covers a change that fires before any search is loaded;
        // refreshSearchViews sets the checkbox to the same value, and CompoundButton only notifies
        // on a real change, so this does not recurse.
        if (search != null) {
            search.setShowDirectFlightsOnly(isChecked);
            SearchEvents.trackDirectOnly(isChecked, USER_CONTEXT);
            refreshSearchViews();
        }
    }

    @Override
    public void onPause() {
        // Location updates stop while the screen is paused; onResume requests them again.
        LocationHelper.removeUpdates(getApplicationContext(), this);

        // Save any unsaved changes to the search history
        searchHistory.saveIfDirty();
        
        // The window intent is refreshed with the latest form so that the window reopens this
        // search if the process is later stopped.
        MultiWindowManager.getInstance().updateWindowIntent(getIntent().putExtra("EXTRA_SEARCH_PARAMETERS", this.search.copyKeepingSession()));
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();

        // Unbinding here matches the bind in onStart; searchEngine keeps the last engine received.
        serviceConnector.unbind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Only reached after the no-space dialog's OK; finalization runs before the process exits
        // with status 0.
        if (exitOnDestroy) {
            Runtime.getRuntime().runFinalization();
            System.exit(0);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        // The action-bar ad is loaded whenever the options menu is created, as the action bar
        // exists by then.
        showActionBarAd();

        return true;
    }

    /* UI CONTROL CALLBACKS */

    public void onClickFromAirport(View v) {
        if (clickThrottle.shouldRefresh()) {
            Intent intent = new Intent(this, DestinationSearchActivity.class);
            // Search type 0 asks the destination picker for an origin, and request code 1 routes
            // its result to the origin case of onActivityResult.
            intent.putExtra("EXTRA_DESTINATION_SEARCH_TYPE", 0);
            intent.putExtra("EXTRA_USER_CONTEXT", USER_CONTEXT);
            startActivityForResult(intent, 1);
        }
    }

    public void onClickToAirport(View v) {
        if (clickThrottle.shouldRefresh()) {
            Intent intent = new Intent(this, DestinationSearchActivity.class);
            // Search type 1 asks for a destination, and request code 2 routes its result to the
            // destination case of onActivityResult.
            intent.putExtra("EXTRA_DESTINATION_SEARCH_TYPE", 1);
            intent.putExtra("EXTRA_USER_CONTEXT", USER_CONTEXT);
            startActivityForResult(intent, 2);
        }
    }

    public void onClickSwapDestinations(View v) {
        SearchEvents.trackSwitchDestinations(USER_CONTEXT);
        
        // The To text is updated only after the From cell's fade ends, so the two cells update and
        // fade one after the other.
        Runnable onEnd = new Runnable() {
            @Override
            public void run() {
                setPlaceText(R.id.search_to_airport, search.getTo());
                AnimationFactory.createWhiteToCyanFade(getResources(), null).animate(toAirportCell);
            }
        };

        // The From label updates right away while the To label waits for the onEnd runnable, so
        // for a moment both labels can show the same place.
        search.swapFromAndTo();
        setPlaceText(R.id.search_from_airport, search.getFrom());
        
        AnimationFactory.createWhiteToCyanFade(getResources(), onEnd).animate(fromAirportCell);
    }

    public void onClickDepartDate(View v) {
        if (clickThrottle.shouldRefresh()) {
            // The picker class is chosen by the presenter; leg 0 means departure and request code
            // 3 routes the chosen date back.
            Intent intent = new Intent(this, getDatePickerClass());
            intent.putExtra("EXTRA_DATE_PICKER_LEG", 0);
            intent.putExtra("EXTRA_USER_CONTEXT", USER_CONTEXT);
            intent.putExtra("EXTRA_INITIAL_DATE", search.getDepartureDate());
            // A reference date is sent only for return trips; one-way searches give the departure
            // picker no return date to compare against.
            if (search.isReturnTrip()) {
                intent.putExtra("EXTRA_REFERENCE_DATE", search.getReturnDate());
            }
            startActivityForResult(intent, 3);
        }
    }

    public void onClickReturnDate(View v) {
        if (clickThrottle.shouldRefresh()) {
            Intent intent = new Intent(this, getDatePickerClass());
            // Leg 1 means return; the departure date is always sent as the reference, and request
            // code 4 routes the chosen date back.
            intent.putExtra("EXTRA_DATE_PICKER_LEG", 1);
            intent.putExtra("EXTRA_USER_CONTEXT", USER_CONTEXT);
            intent.putExtra("EXTRA_INITIAL_DATE", search.getReturnDate());
            intent.putExtra("EXTRA_REFERENCE_DATE", search.getDepartureDate());
            startActivityForResult(intent, 4);
        }
    }

    public void onClickPassengers(View v) {
        if (clickThrottle.shouldRefresh()) {
            Intent intent = new Intent(this, PassengerPickerActivity.class);
            // The array order adult, child, infant matches how case 5 of onActivityResult rebuilds
            // Passengers from the returned array.
            int[] passengerArray = new int[] {search.getPassengers().getAdult(), search.getPassengers().getChild(),
                    search.getPassengers().getInfant() };
            intent.putExtra("PASSENGER_PICKER_PASSENGER_ARRAY_EXTRA", passengerArray);
            intent.putExtra("EXTRA_USER_CONTEXT", USER_CONTEXT);
            startActivityForResult(intent, 5);
        }
    }

    public void onClickReturnToggle(View v) {
        // The handler serves both the checkbox and its surrounding cell; a checkbox click has
        // already toggled itself, so only clicks from other views toggle it here.
        if (!v.equals(returnToggle)) {
            returnToggle.toggle();
        }

        // Switching trip type can change the cabin class, and any change raises the flag, unlike
        // checkCabinClassChange, which only reacts to a move to Economy.
        Search.CabinClass oldclass = search.getCabinClass();
        search.setReturnTrip(returnToggle.isChecked());
        if (oldclass != search.getCabinClass()) {
            cabinClassChanged = true;
        }

        SearchEvents.trackReturnToggle(returnToggle.isChecked(), USER_CONTEXT);

        refreshSearchViews();
    }

    public void onClickCabinClass(View v) {
        if (clickThrottle.shouldRefresh()) {
            Intent intent = new Intent(RealSearchActivity.this, ClassSelectorActivity.class);
            // The whole search is passed so the class selector can base its choices on it; request
            // code 9 routes the chosen class back.
            intent.putExtra("EXTRA_SEARCH_OBJECT", search);
            startActivityForResult(intent, 9);
        }
    }
    
    public void onClickSearch(View v) {
        if (clickThrottle.shouldRefresh()) {
            performSearch(search);
        }
    }

    /**
     * The parameter shadows the field, so the same path serves both the form's search and an
     * external search from onEntryChanged.
     */
    private void performSearch(Search search) {
        if (search == null) {
            showDialog(3130);
        } else {
            // The presenter sees the search before validation, so it is told even when the
            // same-city or missing-place dialogs stop the launch.
            presenter.onSearch(search);

            // Work continues on a session-keeping copy, so the results screen and the history
            // receive a snapshot that later form edits do not change.
            Search searchCopy = search.copyKeepingSession();
            if (searchCopy.getFrom() != null && searchCopy.getTo() != null) {
                // Places sharing a parent, such as two airports of one city, are refused with
                // dialog 3124 before any tracking or launch.
                if (searchCopy.getFrom().isSameParentAs(searchCopy.getTo())) {
                    showDialog(3124);
                    return;
                }
                Map<String, String> searchproperties = new HashMap<String, String>();
                searchproperties.put("From", searchCopy.getFrom().getCode());
                searchproperties.put("To", searchCopy.getTo().getCode());
                Analytics.sendEvent("Search", searchproperties);
                appSettings.clearCurrentSearchExpired(false);

                // Without an engine the search is tracked but no results screen starts;
                // onEntryChanged later delivers the engine and reruns only an external search.
                if (searchEngine != null) {
                    SearchEngine.SearchExecutionMetaData searchMetaData = searchEngine.startSearchFresh(searchCopy, null);
                
                    Intent resultsIntent;
                    // The search stage picks the screen: the three browse-place stages open the
                    // destination browser, the calendar stage opens the calendar browser, and
                    // every other stage opens itinerary results.
                    switch (searchCopy.getCurrentStage()) {
                    case BrowseDestinationCountry:
                    case BrowseDestinationAirport:
                    case BrowseOriginAirport:
                        resultsIntent = new Intent(this, DestinationBrowseActivity.class);
                        resultsIntent.putExtra("EXTRA_SEARCH_PARAMETERS", searchCopy);
                        resultsIntent.putExtra("EXTRA_SEARCH_EXECUTION_METADATA", searchMetaData);
                        break;
                    case BrowseCalendar:
                        // Figure out if we launched from the timeline
                        resultsIntent = new Intent(this, CalendarBrowseActivity.class);
                        resultsIntent.putExtra("EXTRA_SEARCH_EXECUTION_METADATA", searchMetaData);

                        // A non-flexible search saved by the timeline in the launch intent
                        // replaces the form's search and is sent to the calendar; otherwise the
                        // copy is sent.
                        Intent intent = getIntent();
                        if (intent != null) {
                            Serializable searchFromTimeline = intent.getSerializableExtra("EXTRA_TIMELINE_SEARCH_NON_FLEXIBLE_DATES");
                            if (searchFromTimeline != null) {
                                this.search = (Search) searchFromTimeline;
                                intent.putExtra("EXTRA_SEARCH_PARAMETERS", this.search);

                                resultsIntent.putExtra("EXTRA_SEARCH_PARAMETERS", this.search);
                            } else {
                                resultsIntent.putExtra("EXTRA_SEARCH_PARAMETERS", searchCopy);
                            }
                        }
                        break;
                    default:
                        resultsIntent = new Intent(this, ItineraryResultsActivity.class);
                        resultsIntent.putExtra("EXTRA_SEARCH_PARAMETERS", searchCopy);
                        resultsIntent.putExtra("EXTRA_SEARCH_EXECUTION_METADATA", searchMetaData);
                        break;
                    }

                    // The closed-search event carries the copy, so listeners see exactly what was
                    // sent to the results screen.
                    AppServices.getEventBus().post(new SearchClosedEvent(searchCopy), SearchClosedEvent.class);
                    // on onResume, refresh advert if search has been performed
                    refreshAdvert = true;

                    // The results intent is added to the multi-window manager before it starts, so
                    // the window can reopen the results.
                    MultiWindowManager.getInstance().addIntent(resultsIntent);

                    startActivityForResult(resultsIntent, 10);
                    // Only launched searches are added to the history, after the results screen
                    // starts; refused searches never reach it.
                    searchHistory.addSearch(searchCopy);
                    searchLaunched = true;
                }
            } else { // One of the places is not specified, let the user know:
                // Only the missing-destination dialog is shown for either missing place; when the
                // destination is missing, the copy is set to the current place.
                showDialog(3123); // Missing destination
                if (searchCopy.getTo() == null) {
                    // Set default destination to EVERYWHERE
                    searchCopy.setTo(Place.getCurrent());
                    refreshSearchViews();
                }
            }
        }
    }

    @Override
    public void finish() {
        //Update the window and close
        Intent intent = getIntent();
        // The deep-link exit flag is cleared and the window state persisted before closing, so a
        // reopened window does not exit straight away on back.
        intent.putExtra("MULTI_WINDOW_DEEPLINK_EXITS_APP_ON_BACK", false);

        MultiWindowManager mw = MultiWindowManager.getInstance();
        mw.updateWindowIntent(intent);
        mw.persistCurrentWindow();
        
        super.finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Record what the cabin class was prior to any changes so we can set the
        // updated flag if it does change
        Search.CabinClass oldCabinClass = search.getCabinClass();

        // Each case handles one request code from the launchers above, except 8, whose screen is
        // started outside this class; the old cabin class read just before is compared afterwards.
        switch (requestCode) {
            // Origin
            case 1:
                if (resultCode == RESULT_OK) {
                    
                    Bundle results = data.getExtras();
                    
                    // Only the first key present is used, in the order place, country, anywhere,
                    // everywhere; a result with none of them leaves the origin unchanged.
                    if (results.containsKey("EXTRA_PLACE_ID")) {
                        // The -1 default marks a missing value; any id above -1, zero included, is
                        // looked up.
                        long placeId = data.getLongExtra("EXTRA_PLACE_ID", -1L);
                        if (placeId > -1L) {
                            search.setFrom(Place.findByOid(placeId));                         
                        }
                    } else if (results.containsKey("EXTRA_COUNTRY_ID")) {
                        //New Country search type was Chosen
                        long countryId = data.getLongExtra("EXTRA_COUNTRY_ID", -1L);
                        if (countryId > -1L) {
                            Analytics.trackEvent("FronCountry");
                            search.setFrom(Place.findByOid(countryId));
                        }      
                    } else if (results.containsKey("EXTRA_ANYWHERE")) {
                        //Anywhere was chosen
                        long anywhereId = data.getLongExtra("EXTRA_ANYWHERE", -1L);
                        if (anywhereId > -1L) {
                            // Anywhere ids are looked up through the cached finder, unlike place
                            // and country ids.
                            search.setFrom(Place.findCachedByOid(anywhereId));                
                        }                                
                    } else if (results.containsKey("EXTRA_EVERYWHERE")) {
                        //Everywhere was Chosen
                        search.setFrom(Place.getCurrent());
                    }

                    // Flags a toast only when the new origin moved the cabin class to Economy.
                    checkCabinClassChange(oldCabinClass, search.getCabinClass());
                }
                break;

            // Destination
            case 2:
                if (resultCode == RESULT_OK) {
                    Bundle results = data.getExtras();
                    
                    if (results.containsKey("EXTRA_PLACE_ID")) {
                        //New place search was Chosen
                        long placeId = data.getLongExtra("EXTRA_PLACE_ID", -1L);
                        if (placeId > -1L) {                            
                            search.setTo(Place.findByOid(placeId));
                        }                            
                    } else if (results.containsKey("EXTRA_COUNTRY_ID")) {
                        //New Country search type was Chosen
                        long countryId = data.getLongExtra("EXTRA_COUNTRY_ID", -1L);
                        if (countryId > -1L) {
                            Analytics.trackEvent("ToCountry");
                            search.setTo(Place.findByOid(countryId));
                        }                       
                    } else if (results.containsKey("EXTRA_ANYWHERE")) {
                        //Anywhere was chosen
                        long anywhereId = data.getLongExtra("EXTRA_ANYWHERE", -1L);
                        if (anywhereId > -1L) {
                            search.setTo(Place.findCachedByOid(anywhereId));                 
                        }                                
                    } else if (results.containsKey("EXTRA_EVERYWHERE")) {
                        //Everywhere was Chosen                        
                        Analytics.trackEvent("ToEverywhere");
                        search.setTo(Place.getCurrent());
                    }

                    checkCabinClassChange(oldCabinClass, search.getCabinClass());
                }
                break;
            // depature date
            case 3:
                if (resultCode == RESULT_OK) {
                    FlexibleDateSkyscanner chosenDate = (FlexibleDateSkyscanner) data.getSerializableExtra("EXTRA_CHOSEN_DATE");
                    trackDateSelection(chosenDate, "DepartDateAny", "DepartDateMonth");
                    // The chosen date is stored before resetDateSelection, which may then move the
                    // return date to match it.
                    search.setDepartureDate(chosenDate);

                    // Keep the return date consistent with the new departure date
                    resetDateSelection(false);

                    checkCabinClassChange(oldCabinClass, search.getCabinClass());
                }
                break;

            // return date
            case 4:
                if (resultCode == RESULT_OK) {
                    FlexibleDateSkyscanner chosenDate = (FlexibleDateSkyscanner) data.getSerializableExtra("EXTRA_CHOSEN_DATE");
                    trackDateSelection(chosenDate, "ReturnDateAny", "ReturnDateMonth");
                    // A return date before the departure makes resetDateSelection move the
                    // departure to it and highlight the departure cell.
                    search.setReturnDate(chosenDate);

                    // Keep the departure date consistent with the new return date
                    resetDateSelection(true);

                    checkCabinClassChange(oldCabinClass, search.getCabinClass());
                }
                break;

            // passenger picker
            case 5:
                if (resultCode == RESULT_OK) {
                    final int[] passengers = data.getIntArrayExtra("EXTRA_CHOSEN_PASSENGERS");

                    // Fewer than three counts, or none, leave the passengers unchanged; the order
                    // is adult, child, infant.
                    if (passengers != null && passengers.length >= 3) {
                        Passengers correctedPassengers = new Passengers(passengers[0],
                                                                        passengers[1],
                                                                        passengers[2]);
                        search.setPassengers(correctedPassengers);
                    }

                }
                break;
            // Returning from the results screen
            case 10:
                Intent myIntent = getIntent();
                if (myIntent != null) {
                    Bundle extras = myIntent.getExtras();
                    if (extras != null) {
                        // A deep-linked window that should exit on back closes this screen once
                        // the user returns from results.
                        if (extras.getBoolean("MULTI_WINDOW_DEEPLINK_EXITS_APP_ON_BACK", false)) {
                            finish();
                        }
                    }
                }
                break;

            // Reset the search form when the result flags ask for it
            case 8:
                // Only the lowest bit of the result code is tested; RESULT_OK is -1, whose bits
                // are all set, so a plain OK also resets the form, while 2 would not.
                if ((resultCode & 1) != 0) {
                    search = Search.createDefault();
                    // The fresh default search is stored back into the intent so that later window
                    // bookkeeping reopens the reset form.
                    search = search.copyKeepingSession();

                    getIntent().putExtra("EXTRA_SEARCH_PARAMETERS", search);

                    refreshSearchViews();

                    //Scroll if needed
                    if (scrollView.getScrollY() > 0) {
                        // The scroll view returns to the top only when it is scrolled, so the
                        // fades below run on visible cells.
                        scrollView.smoothScrollTo(0, 0);
                    }

                    // Reset animation for search cells
                    AnimationFactory.createDefaultFade(getResources(), null).animate(destinationsCells);
                    AnimationFactory.createDefaultFade(getResources(), null).animate(datesCells);
                    AnimationFactory.createDefaultFade(getResources(), null).animate(passengersCells);
                }
                break;
            // Cabin class
            case 9:
                if (resultCode == RESULT_OK) {
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        // The returned class is tracked only when it differs from the one before
                        // the picker, but it is stored either way.
                        Search.CabinClass cc = (Search.CabinClass) bundle.get("EXTRA_CABIN_CLASS");
                        if (cc != oldCabinClass) {
                            SearchEvents.trackCabinClass(cc, USER_CONTEXT);
                        }
                        search.setCabinClass(cc);
                    } else {
                        // A cabin-class result with no extras returns early and skips the fresh
                        // copy below.
                        return;
                    }
                }
                break;

            default:
                break;
        }

        // After any accepted result the search is replaced with a copy, so the screen's search is
        // a new object from here on.
        if (resultCode == RESULT_OK) {
            // Take a fresh copy of the updated search
            search = search.copy();
        }
    }

    private void checkCabinClassChange(final Search.CabinClass oldCabinClass, final Search.CabinClass currentCabinClass) {

        // For example, a change from Business to Economy raises the flag, while Economy to
        // Business or no change does not.
        if (currentCabinClass != oldCabinClass && currentCabinClass == Search.CabinClass.Economy) {
            cabinClassChanged = true;
        }
    }

    private void trackDateSelection(FlexibleDateSkyscanner chosenDate, String anyDayName, String wholeMonthName) {
        // The two checks are separate, and a day-specific date matches neither window, so it fires
        // no event.
        if (chosenDate.getWindow() == FlexibleDateSkyscanner.FlexibleWindow.WindowAnytime) {
            Analytics.trackEvent(anyDayName);
        }
        if (chosenDate.getWindow() == FlexibleDateSkyscanner.FlexibleWindow.WindowMonth) {
            Analytics.trackEvent(wholeMonthName);
        }
    }

    /* UI UPDATE METHODS */

    private void refreshSearchViews() {
        // Dates are made consistent first, so the presenter draws valid departure and return
        // values.
        resetDateSelection(false);

        setPlaceText(R.id.search_from_airport, search.getFrom());
        setPlaceText(R.id.search_to_airport, search.getTo());
        // Setting the toggle from the search keeps the checkbox and the trip type aligned after a
        // reset or restore.
        returnToggle.setChecked(search.isReturnTrip());

        presenter.updateDates();

        // The cabin class's own string id supplies the label, so every class must carry one.
        cabinClassText.setText(search.getCabinClass().getStringId());

        // The toast shows once per raised flag and is cleared here, so redrawing again does not
        // repeat it.
        if (cabinClassChanged) {
            Toast.makeText(this, getString(R.string.activity_searchscreen_cabinclass_auto_update), Toast.LENGTH_LONG).show();
            AnimationFactory.createDefaultFade(getResources(), null).animate(passengersCells);
            cabinClassChanged = false;
        }

        // The direct-only label is enabled only while the filter is on.
        directFlightsOnly.setChecked(search.isShowDirectFlightsOnly());
        findViewById(R.id.search_direct_flights_only_label).setEnabled(search.isShowDirectFlightsOnly());

        passengersSummary.setPassengers(search.getPassengers());
    }

    // Updates the search items related to departure and return dates
    private void resetDateSelection(boolean shouldFocus) {
        // Nothing changes while the dates are valid. When they are not, the date that was not just
        // chosen is set equal to the chosen one.
        if (!search.isDatesValid()) {
            int pendingFocus;

            if (shouldFocus) {
                // Return selection, for example a return of the 3rd against a departure of the
                // 10th, moves the departure to the 3rd and highlights the departure cell.
                pendingFocus = R.id.search_depart_date_cell; // During return selection, focus on leave date (return is before depart date)
                search.setDepartureDate( search.getReturnDate() ); // Move the departure date to the chosen return date
            }
            else
            {
                pendingFocus = R.id.search_return_date_cell; // During leave selection, focus on return date
                search.setReturnDate( search.getDepartureDate() ); // Move the return date to the chosen departure date

                // For a one-way search the return date is still aligned but no cell is
                // highlighted, since the return cell is inactive.
                if ( !search.isReturnTrip() ) {
                    return;
                }
            }

            // The highlight waits for window focus, which returns after the picker screen closes.
            pendingFocusCell = pendingFocus;
        }
    }

    private void setTextById(int id, CharSequence text) {
        TextView label = (TextView) findViewById(id);
        if (label != null) {
            // A null text clears the label, and a missing view is skipped.
            if (text == null) {
                label.setText("");
            } else {
                label.setText(text);
            }
        }
    }

    protected final void setPlaceText(int id, Place place) {
        TruncatableTextView view = (TruncatableTextView) this.findViewById(id);

        if (view != null) {
            // A null place clears the label; otherwise the formatter's name, called with two null
            // arguments and true, fills the truncatable view.
            if (place == null) {
                view.setTruncatableText("");
            } else {
                view.setTruncatableText(
                    PlaceFormatterHolder.get().getFormattedName(place, null, null, true));
            }
        }
    }

    /* Location listener callbacks */
    @Override
    public void onLocationChanged(Location location) {
        // Set nearest to "From" if no "From" has been found yet
        if (search.getFrom() == null) {
            // The nearest known place to the fix becomes the origin only when no origin is set;
            // when none is found, the origin stays empty.
            Place place = Place.findNearest(location.getLatitude(), location.getLongitude());
            if (place != null) {
                search.setFrom(place);
                refreshSearchViews();
            }
        }
        // Updates stop after the first fix either way, so the origin is filled from location at
        // most once per resume.
        LocationHelper.removeUpdates(getApplicationContext(), this);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {}

    @Override
    public void onProviderEnabled(String provider) {}

    @Override
    public void onProviderDisabled(String provider) {}

    @Override
    public final void onEntryChanged(SearchEngineProvider entries) {
        // The connection delivers the engine here, and an external search can only run once an
        // engine exists.
        this.searchEngine = entries.getSearchEngine();
        if (hasExternalSearch()) {
            // An external search runs automatically only when it arrived without errors and was
            // not a home deep link.
            if (!hasSearchErrors && ! isHomeDeeplink) {
                performSearch(externalSearch);
            }
            hasSearchErrors = false;
            this.isHomeDeeplink = false;
            // All three fields are cleared after the first delivery, so a later bind does not
            // rerun the external search.
            externalSearch = null;
        }
    }

    private boolean hasExternalSearch() {
        return externalSearch != null;
    }
    
    public void onClickDirectFlightsOnlyLayout(View view) {
        // Tapping the layout toggles the checkbox, which fires onCheckedChanged while its listener
        // is attached.
        directFlightsOnly.toggle();
    }

    // Date picker activity chosen by the presenter (calendar or spinner)
    private Class getDatePickerClass() {
        return presenter.getDatePickerClass();
    }

    @Override
    public final void addInfoMenuHandler() {
        getLifecycleDispatcher().addListener(new InfoMenuHandler(this));
    }

    @Override
    public final Class getCalendarActivityClass() {
        return CalendarDatePickerActivity.class;
    }

    @Override
    public final Class getSpinnerActivityClass() {
        return SpinnerDatePickerActivity.class;
    }

    @Override
    public final boolean isCalendarPicker() {
        // The presenter reads this setting to decide between the calendar and spinner pickers.
        return appSettings.isDatePickerCalendar();
    }

    @Override
    public final void updateDepartDateText() {
        // The date's own toString is shown, unlike the any-day variants, which format through a
        // resource string.
        setTextById(R.id.search_depart_date, search.getDepartureDate().toString());
    }

    @Override
    public final void updateReturnDateText() {
        setTextById(R.id.search_return_date, search.getReturnDate().toString());
    }

    @Override
    public final void updateDepartDateAnyday() {
        // Formats with the any-day resource string and a weekday, day, month and year pattern.
        setTextById(R.id.search_depart_date,
            search.getDepartureDate().getFormattedDisplayText(this,
                R.string.searchscreen_date_anyday,
                DateFormatType.DateFormatTypeEEEddMMMyyyy));
    }

    @Override
    public final void updateReturnDateAnyday() {
        setTextById(R.id.search_return_date,
            search.getReturnDate().getFormattedDisplayText(this,
                R.string.searchscreen_date_anyday,
                DateFormatType.DateFormatTypeEEEddMMMyyyy));
    }

    @Override
    public final boolean isReturnToggleChecked() {
        return this.returnToggle.isChecked();
    }

    @Override
    public final void enableReturnDate() {
        // The presenter enables or disables the return cell to follow the return toggle.
        this.returnDateCell.setEnabled(true);
    }

    @Override
    public final void disableReturnDate() {
        this.returnDateCell.setEnabled(false);
    }

    @Override
    public final void clearReturnDateText() {
        TextView view = (TextView) findViewById(R.id.search_return_date);
        view.setText("");
    }

    @Override
    public final void setReturnDateFocusable() {
        this.returnDateCell.setFocusable(true);
    }

    @Override
    public final void setReturnDateNotFocusable() {
        this.returnDateCell.setFocusable(false);
    }

    @Override
    public final void enableSwapButton() {
        this.swapButton.setEnabled(true);
    }

    @Override
    public final void disableSwapButton() {
        this.swapButton.setEnabled(false);
    }

    @Override
    public final void setSwapFocusable() {
        this.swapButton.setFocusable(true);
    }

    @Override
    public final void setSwapNotFocusable() {
        this.swapButton.setFocusable(false);
    }

    @Override
    public final boolean isAnywhereDestination() {
        Place place = this.search.getTo();
        // Returns true only when a destination is set and its nodeType equals 17.
        return place != null && place.nodeType == 17;
    }

    @Override
    public final void inflateQrCode() {
        // Once a ViewStub is inflated it leaves the view tree, so on later calls the lookup
        // returns null and nothing is inflated again.
        ViewStub qrCodeViewStub = (ViewStub) findViewById(R.id.home_qr_code_container);
        if (qrCodeViewStub != null) {
            qrCodeViewStub.inflate();
        }
    }

    @Override
    public final void requestFocusOnFrom() {
        // The null check covers calls made before loadActivityViews has found the origin cell.
        if (fromAirportCell != null) {
            fromAirportCell.requestFocus();
        }
    }
}
