/*
 * Shows and edits locale and app preferences: country, language, currency, distance unit, date
 * picker style, whether filters are remembered, and search history clearing. onCreate registers
 * lifecycle listeners and creates the dialog helper and settings syncer. onLoadState loads
 * preferences and services and calls buildAdapters to fill the sorted choice lists, and
 * loadActivityViews finds the controls and binds the rows through setupViews. A row click shows a
 * numbered managed dialog. Its choice handler writes LocaleSettings or AppSettings, records
 * analytics, and calls reloadSettings, which rebuilds adapters and rebinds rows on the UI thread.
 * Most language picks run through the static pendingLanguage and a background LanguageChanger
 * task.
 */
package net.brasaro.android.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.solvito.util.Logs;
import com.solvito.util.StringUtils;
import com.newrelic.agent.android.instrumentation.AsyncTaskInstrumentation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.brasaro.android.AppServices;
import net.brasaro.android.AppSettings;
import net.brasaro.android.LocaleSettings;
import net.brasaro.android.LoginErrorRedirect;
import net.brasaro.android.R;
import net.brasaro.android.RecentPlaces;
import net.brasaro.android.SearchHistory;
import net.brasaro.android.ads.AdConfigManager;
import net.brasaro.android.analytics.AccessibilityState;
import net.brasaro.android.analytics.ActionBarEvents;
import net.brasaro.android.analytics.CustomDimensions;
import net.brasaro.android.analytics.Analytics;
import net.brasaro.android.analytics.SettingsEvents;
import net.brasaro.android.api.ServiceLocator;
import net.brasaro.android.api.analytics.UserContext;
import net.brasaro.android.api.remoteconfig.ConfigListener;
import net.brasaro.android.service.SkyscannerService;
import net.brasaro.android.ui.DrawerControllerFactory;
import net.brasaro.android.ui.SettingsRowView;
import net.brasaro.android.ui.dialog.SettingsLanguageDialogs;
import net.brasaro.android.utility.LocaleCountryNamer;
import net.brasaro.social.SocialSession;

import unnamed.ActivityViews;
import unnamed.AppTracker;
import unnamed.AnalyticsTrackingListener;
import unnamed.ConfigLoader;
import com.solvito.android.database.DatabaseLocation;
import unnamed.DialogFactoryProvider;
import unnamed.DialogListener;
import unnamed.LocalizedNames;
import unnamed.ModalActivityCloseListener;
import unnamed.MultiWindowManager;
import unnamed.Plugins;
import unnamed.ScreenContract;
import unnamed.SettingsSyncer;
import unnamed.SettingsSyncerFactory;
import unnamed.SettingsView;
import unnamed.StorageUtils;

public class SettingsActivity extends SkyscannerFragmentActivity implements
        SettingsView {

	// dialog ids
	private static final int DIALOG_SELECT_COUNTRY = 6983;
	private static final int DIALOG_SELECT_LANGUAGE = 6984;
	private static final int DIALOG_SELECT_CURRENCY = 6985;
	private static final int DIALOG_SELECT_DISTANCE = 6986;
	private static final int DIALOG_FAIL_LANGUAGE = 6987;
	private static final int DIALOG_CLEAR_HISTORY = 6988;
	private static final int DIALOG_CONFIRM_CLOSE_ALL_WINDOWS = 6989;
	private static final int DIALOG_SELECT_DATEPICKER_STYLE = 6990;

	/**
	 * Dialogs discarded after a country or language pick, so the next showDialog builds them again
	 * from current strings and settings; callers wrap each removeDialog in an empty try/catch.
	 */
	public static final int[] DIALOG_IDS = { DIALOG_SELECT_DISTANCE,
			DIALOG_SELECT_DATEPICKER_STYLE, DIALOG_FAIL_LANGUAGE,
			DIALOG_CLEAR_HISTORY, DIALOG_CONFIRM_CLOSE_ALL_WINDOWS, };
	/**
	 * Category passed to SettingsEvents; the date picker choice maps index 0 to
	 * DatePicker_Calendar and any other index to DatePicker_Spinner.
	 */
	public enum SettingType
	{
		Currency,
		BillingCountry,
		Language,
		DistanceUnit,
		DatePicker_Calendar,
		History,
		DatePicker_Spinner
	}
	
	/**
	 * Orders codes by the name getCountryName gives them, compared with the locale collator; used
	 * to sort currency codes, and each lookup fills the countryNames cache as a side effect.
	 */
	final class LocaleNameComparator implements Comparator<String> {

		@Override
		public int compare(String lhs, String rhs) {
			lhs = getCountryName(lhs);
			rhs = getCountryName(rhs);
			return LocaleSettings.getCollator().compare(lhs, rhs);
		}
	}

	/**
	 * Pairs a display name with its code; ordering uses the collator on the name, and toString
	 * returns the name so ArrayAdapter rows show it.
	 */
	final class CountryItem implements Comparable<CountryItem> {
		String name;
		String code;

		@Override
		public int compareTo(CountryItem another) {
			return LocaleSettings.getCollator().compare(this.name, another.name);
		}

		@Override
		public String toString() {
			return name;
		}
	}

	// static final
	static final String LOG_TAG = Logs
			.buildTag("skyscanner", SettingsActivity.class);
	/**
	 * Bundle key under which languageChanged survives activity recreation.
	 */
	static final String STATE_LANGUAGE_CHANGED = "STATE_LANGUAGE_CHANGED";

	// static
	static String pendingLanguage;
	/**
	 * pendingLanguage holds the code that applyLanguage hands to LanguageChanger; it and this flag
	 * are static, so they are shared by every instance and outlive a recreated activity, and when
	 * this flag is true onResume runs applyLanguage again.
	 */
	static boolean reloadOnResume = false;

	/**
	 * Bitmask sent with setResult; clearing history ORs in 1, and the bits are never cleared for
	 * the life of the instance.
	 */
	private int resultFlags = 0;

	/**
	 * Re-fetched in onLoadState and reloadSettings; distance and date picker adapters read their
	 * labels from it, so it must be set before buildAdapters.
	 */
	private AppSettings prefs;
    /**
     * Search service used by hasHistory and by the clear-history dialog for the remote clear and
     * save.
     */
    private SearchHistory historyStore;
	/**
	 * Cleared locally when the user confirms clearing history.
	 */
	private RecentPlaces historyClearer;

	// Main Screen Controls.
	private SettingsRowView currencyRow;
	private SettingsRowView countryRow;
	private SettingsRowView languageRow;
	private SettingsRowView distanceUnitRow;
	private SettingsRowView datePickerRow;
	private TextView clearHistoryButton;
	private TextView rememberFiltersLabel;
	private CheckBox persistFiltersCheckbox;

	// Data
	private Map<String, String> countryNames = new HashMap<String, String>();
	/**
	 * Name caches keyed by code, emptied in buildAdapters so names are recomputed in the current
	 * UI locale after a locale change.
	 */
	private Map<String, String> currencyNames = new HashMap<String, String>();

	// Adapters	
	private ArrayAdapter<CountryItem> countryAdapter;
	private ArrayAdapter<String> languageAdapter;
	private ArrayAdapter<String> currencyAdapter;
	private ArrayAdapter<String> distanceAdapter;
	private ArrayAdapter<String> datePickerAdapter;
	/**
	 * Sorted country entries read by the country adapter's getItem and by findSelectedCountry;
	 * replaced on every buildAdapters.
	 */
	private List<CountryItem> countryItems;
	/**
	 * Language codes in dialog order; a dialog item index maps straight into this list.
	 */
	private List<String> languageCodes;
	/**
	 * Null means not yet loaded; getCurrencyCodes fills and sorts it lazily, and buildAdapters
	 * resets it to null.
	 */
	private List<String> currencyCodes;
	
	// Workers
	private AsyncTask<String, Void, Boolean> loadTask;

	/**
	 * Drawer controller and page-view listener, both replaced on every setupViews after the old
	 * ones are unregistered from the lifecycle dispatcher.
	 */
	private ScreenContract menuHelper;
	private ScreenContract navigationListener;
	/**
	 * Set on any language pick and kept across recreation; onBackPressed uses it to ask the
	 * service to refresh widgets.
	 */
	boolean languageChanged = false;
	/**
	 * Built in onCreate; each selection dialog builder is passed to onBuild with its id, and
	 * onCancel is called in loadActivityViews.
	 */
	private DialogListener dialogHelper;
	
	/**
	 * Custom analytics dimensions, recomputed after country and currency changes and after picking
	 * the xx or xy language.
	 */
	CustomDimensions analyticsTracker;
	
	/**
	 * Checkbox value captured just after setupViews binds it; saveRememberFilters writes the
	 * preference only when the checkbox differs from it.
	 */
	private boolean originalRememberFilters = false;
	
	/**
	 * Casts the found view to SettingsRowView; findViewById returns null for an absent id, so an
	 * unknown layoutId throws here.
	 */
	@Override
	public final void hideRow(final int layoutId)
	{
		((SettingsRowView)this.findViewById(layoutId)).setVisibility(View.GONE);
	}
	
	@Override
	public final void showRow(final int layoutId)
	{
		((SettingsRowView)this.findViewById(layoutId)).setVisibility(View.VISIBLE);
	}
	
	
	/**
	 * The negative button dismisses and removes the managed dialog so the next showDialog rebuilds
	 * it; the cancel listener, run on back or outside touch, only removes it.
	 */
	@Override
	public final void addCancelButton(final AlertDialog.Builder builder, final int dialogId)
	{
		builder.setNegativeButton(R.string.settings_cancel, new DialogInterface.OnClickListener() {
			@Override
			public final void onClick(final DialogInterface dialog, final int id) {
				dialog.dismiss();
				removeDialog(dialogId);
				SettingsEvents.trackSettingCancel(SettingType.Currency);
	      	}})
		.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public final void onCancel(final DialogInterface dialog) {
	    	  removeDialog(dialogId);
	     }});
	}
	
	/**
	 * The clear-history button methods dereference clearHistoryButton, so they only work after
	 * loadActivityViews has found the views.
	 */
	@Override
	public final void enableClearHistory()
	{
		this.clearHistoryButton.setEnabled(true);
	}
	
	@Override
	public final void disableClearHistory()
	{
		this.clearHistoryButton.setEnabled(false);
	}
	
	@Override
	public final void makeClearHistoryFocusable()
	{
		this.clearHistoryButton.setFocusable(true);
	}
	
	@Override
	public final void makeClearHistoryUnfocusable()
	{
		this.clearHistoryButton.setFocusable(false);
	}
	
	@Override
	public final boolean hasHistory()
	{
		// historyStore is set in onLoadState, so this must not be called before it.
		return !this.historyStore.isHistoryEmpty();
	}
	
	@Override
	public final boolean hasMultipleWindows()
	{
		// True only with at least two windows: a count of 2 gives true, a count of 1 gives false.
		return MultiWindowManager.getInstance().getWindowCount() > 1;
	}

	@Override
	protected final Runnable getHomeRunnable() {
		// The returned runnable only records the home click; any navigation is left to the caller.
		return new Runnable()
		{
			@Override
			public void run() {
				ActionBarEvents.trackHomeClick(UserContext.Settings);
			}
		};
	}
	
	/**
	 * The listeners, dialogHelper and settingsSyncer are created before super.onCreate;
	 * loadActivityViews uses dialogHelper and setupViews uses settingsSyncer, so both must exist
	 * before those run.
	 */
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		
		this.getLifecycleDispatcher().register(new ModalActivityCloseListener(this));
		
		this.getLifecycleDispatcher().register(new BackPressHandler(this));
		this.getLifecycleDispatcher().register(new ActivityViews(this, R.layout.activity_settings_drawer));
		this.dialogHelper = DialogFactoryProvider.getInstance().create(this);		
		this.settingsSyncer = SettingsSyncerFactory.create(AppSettings.getInstance(), this);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onSaveInstanceState(final Bundle outState) {
		// Saving the flag keeps the widget refresh pending after a rotation or other recreation.
		outState.putBoolean(STATE_LANGUAGE_CHANGED, languageChanged);
		
		super.onSaveInstanceState(outState);
	}
	
	@Override
	protected final void onLoadState(final Bundle savedInstanceState) {
		
		super.onLoadState(savedInstanceState);
		
		// With no saved state the flag stays at its field default of false.
		if (savedInstanceState != null) {
			languageChanged = savedInstanceState.getBoolean(STATE_LANGUAGE_CHANGED, false);
		}

		prefs = AppSettings.getInstance();
		this.historyStore = AppServices.getSearchService();
		this.historyClearer = new RecentPlaces(this);
		
		this.analyticsTracker = CustomDimensions.getInstance();
				
		// Runs after prefs is assigned, because the distance and date picker adapters read their
		// labels from prefs.
		this.buildAdapters();
	}

	/**
	 * Rebuilds every choice list for the current locale; clearing the caches and nulling
	 * currencyCodes makes names and the currency order be recomputed in the new UI locale.
	 */
	private void buildAdapters() {
		this.currencyCodes = null;
		this.languageCodes = null;
		this.countryNames.clear();
		this.currencyNames.clear();

		// country list
		List<CountryItem> countryItems = new ArrayList<CountryItem>();

		// create list
		for (String countryCode : LocaleSettings.getCountryCodes()) {
			// Each code gets a fresh CountryItem whose name comes from LocaleCountryNamer.
			countryItems.add(this.createCountryItem(countryCode));
		}
		// Sorts by CountryItem.compareTo, which compares names with the collator, not codes.
		Collections.sort(countryItems);
		this.countryItems = countryItems;
		
		// country adapter
		this.countryAdapter = new ArrayAdapter<CountryItem>(this,
				R.layout.simple_list_item_single_choice_autoresize,
                this.countryItems) {
			// Reads the field, which holds the same sorted list the adapter was built with, so
			// dialog indexes match countryItems.
			@Override
			public CountryItem getItem(int position) {
				return SettingsActivity.this.countryItems.get(position);
			}
		};
		
		// language list
		new ConfigLoader();
		
		// A debug network service whose languages include all three test codes shrinks the list to
		// those three; with thirty codes including en, zh-hans and zh-hant, the dialog shows 3
		// entries.
		List<String> languages = LocaleSettings.getLanguageCodes();
		List<String> testLanguages = Arrays.asList(new String[] { "en", "zh-hans", "zh-hant" });
		boolean testBuild = ServiceLocator.getNetworkService().isDebug() && languages.containsAll(testLanguages);
		if (testBuild) {
			languages = testLanguages;
		}
		// Sorts in place by code, not by display name; Arrays.asList lists are fixed-size but
		// allow this sort.
		Collections.sort(languages);
		this.languageCodes = languages;

		// language adapter
		this.languageAdapter = new ArrayAdapter<String>(this,
				R.layout.simple_list_item_single_choice_autoresize,
                this.languageCodes) {
			// Shows "display (code)", for example "Norsk (no)" for code no, using
			// getLanguageDisplayName.
			@Override
			public String getItem(int position) {
				String code = languageCodes.get(position);
				String display = getLanguageDisplayName(code, new Locale(code));
				return String.format("%s (%s)", display, code);
			}
		};
		
		// currency adapter
		this.currencyAdapter = new ArrayAdapter<String>(this,
				R.layout.simple_list_item_single_choice_autoresize,
                this.getCurrencyCodes()) {
			// Label is the getCountryName and getCurrencyName results for the code, both looked up
			// through the caches keyed by that code.
			@Override
			public String getItem(int position) {
				String code = getCurrencyCodes().get(position);
				return String.format("%s (%s)", getCountryName(code), getCurrencyName(code));
			}
		};
		
		// Distance unit
		this.distanceAdapter = new ArrayAdapter<String>(this,
				R.layout.simple_list_item_single_choice_autoresize,
				this.prefs.getUnitLabels());

		// Date Picker Style
		this.datePickerAdapter = new ArrayAdapter<String>(this,
				R.layout.simple_list_item_single_choice_autoresize,
				this.prefs.getDatePickerLabels());

	}

	

	@Override
	protected final void loadActivityViews() {
		// The views are looked up after super.loadActivityViews, and setupViews must follow
		// because it uses every reference found here.
		super.loadActivityViews();

		// save control references
		this.clearHistoryButton = (TextView) findViewById(R.id.settings_clear_history);
		this.rememberFiltersLabel = (TextView) findViewById(R.id.settings_row_label);
		this.persistFiltersCheckbox = (CheckBox) findViewById(R.id.settings_activity_persist_filters_checkbox);
		this.currencyRow = (SettingsRowView) findViewById(R.id.settings_item_currency);
		this.countryRow = (SettingsRowView) findViewById(R.id.settings_item_country);
		this.languageRow = (SettingsRowView) findViewById(R.id.settings_item_language);
		this.distanceUnitRow = (SettingsRowView) findViewById(R.id.settings_item_distance_unit);
		this.datePickerRow = (SettingsRowView) findViewById(R.id.settings_item_date_picker);
		
		
		this.dialogHelper.onCancel();		

		this.setupViews();
	}
		
	/**
	 * Runs on the first view load and again on every reloadSettings, rebinding every row to the
	 * current settings.
	 */
	private void setupViews() {
		getSupportActionBar().setTitle(getString(R.string.settings_title));

		// release previous lifecycle listeners before they are replaced below.
		getLifecycleDispatcher().unregister(menuHelper);
		getLifecycleDispatcher().unregister(navigationListener);

		// The old controller is paused by hand because, once unregistered, it no longer gets
		// dispatcher callbacks.
		if (menuHelper != null) {
			menuHelper.onPause();
		}
		menuHelper = DrawerControllerFactory.create(this, this.getSupportActionBar(),
				R.string.menu_settings);

		// The new drawer controller gets onLoadViews and then onResume once before it is registered
		// with the dispatcher.
		menuHelper.onLoadViews();
		menuHelper.onResume();
		// The page view is recorded each time the listener receives onStart.
		navigationListener = new AnalyticsTrackingListener(this) {
			@Override
			public void onStart() {
				super.onStart();
				AppTracker.getInstance().trackPageView("/settings/");
			}
		};

		// Re-apply lifecycle listeners to the new objects.
		getLifecycleDispatcher().register(menuHelper);
		getLifecycleDispatcher().register(navigationListener);

		// setup views with data
		this.clearHistoryButton.setText(getString(R.string.allhistory_clear));
		this.rememberFiltersLabel.setText(getString(R.string.settings_label_remembermyfilters));

		this.refreshHistory();

        // The new listener is attached after setChecked; on a later setupViews the previous
        // listener is still set during this call and fires only if the checked value actually
        // changes.
        this.persistFiltersCheckbox.setChecked(this.prefs.isSelected());
        this.persistFiltersCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                // A toggle only syncs; the preference itself is written by saveRememberFilters on
                // pause or reload.
                settingsSyncer.syncFilters();
            }

        });
        // Baseline for saveRememberFilters, taken after the checkbox is set from prefs.
        originalRememberFilters = this.persistFiltersCheckbox.isChecked();

		// Summary wraps the currency's country-style name in <t> tags, passed as-is to bind,
		// followed by its short name in parentheses.
		this.currencyRow.bind(getResources().getString(R.string.settings_title_currency),
				String.format("<t>%s</t> (%s)", this.getCountryName(LocaleSettings.getCurrency()), this.getCurrencyName(LocaleSettings.getCurrency())),
				this.createRowClickListener("SettingsCurrencyView", DIALOG_SELECT_CURRENCY));
		
		// The country label comes from a fresh createCountryItem lookup, not from the sorted list.
		this.countryRow.bind(getResources().getString(R.string.settings_title_homecountry),
				this.createCountryItem(LocaleSettings.getCountry()).name,
				this.createRowClickListener("SettingsBillingCountryView", DIALOG_SELECT_COUNTRY));
		
		this.languageRow.bind(getResources().getString(R.string.settings_title_language),
				String.format("<t>%s</t> (%s)", this.getLanguageDisplayName(LocaleSettings.getLanguage(), new Locale(LocaleSettings.getLanguage())), LocaleSettings.getLanguage()),
				this.createRowClickListener("SettingsLanguageView", DIALOG_SELECT_LANGUAGE));
		
		// A null page name means a click on this row only shows the dialog, with no analytics
		// event.
		this.distanceUnitRow.bind(getResources().getString(R.string.settings_title_locationservices),
				this.prefs.getUnitLabel(this.prefs.getDistanceUnit()),
				this.createRowClickListener(null,
						DIALOG_SELECT_DISTANCE));
		
		this.datePickerRow.bind(getResources().getString(R.string.settings_datepicker_style),
			this.prefs.getDatePickerLabel(this.prefs.getDatePicker()),
			this.createRowClickListener("SettingsDatePickerView",
					SettingsActivity.DIALOG_SELECT_DATEPICKER_STYLE));
		this.datePickerRow.findViewById(R.id.settings_divider).setVisibility(View.GONE);
	}
	
	/**
	 * A null page name skips the event; the dialog is shown either way.
	 */
	private View.OnClickListener createRowClickListener(final String flurryPageName, final int dialogId) {
		return new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (flurryPageName != null) {
					net.brasaro.android.api.Analytics.trackEvent(flurryPageName);
				}
				showDialog(dialogId);}
		};
	}

	@Override
	protected void onPause() {
		
		// Saves before the task is cancelled so a pending checkbox change is written whenever the
		// screen leaves the foreground.
		saveRememberFilters();
		
		if (loadTask != null) {
			// cancel(false) lets a running background step finish but marks the task cancelled;
			// nulling it keeps applyLanguage from cancelling it again.
			loadTask.cancel(false);
			loadTask = null;
		}

		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		// Restarts language loading with the static pendingLanguage whenever the static flag is
		// set.
		if (reloadOnResume == true) {
			this.applyLanguage();
		}
	}

	@Override
	public boolean onKeyUp(final int keyCode, final KeyEvent event) {

		// Only the menu key is recorded; every key still goes to the superclass.
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			ActionBarEvents.trackMenuClick(UserContext.Settings);
		}
		return super.onKeyUp(keyCode, event);
	}
	
	private boolean backFromActionBar = false;
	
	@Override
	public void onBackPressed() {
		ActionBarEvents.trackBackClick(UserContext.Settings);
		Map<String, String> parameters = new HashMap<String, String>();
		parameters.put("ActivityName", "SettingsActivity");
		// Any orientation other than landscape, portrait or undefined, is reported as "Not
		// Landscape".
		parameters.put("Orientation",
				(this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
						? "Landscape"
						: "Not Landscape");
		
		if (backFromActionBar)
		{
			net.brasaro.android.api.Analytics.sendEvent("ActionBarBackPressed",
					parameters);
			backFromActionBar = false;
		}
		else
		{
			net.brasaro.android.api.Analytics.sendEvent("HardwareBackPressed",
					parameters);
		}
		
		// refresh widget if language changed
		if (languageChanged) {
			Intent widgetIntent = new Intent(getApplicationContext(), SkyscannerService.class);
			widgetIntent.setAction("ACTION_APP_WIDGET_REFRESH_ALL");
			widgetIntent.putExtra("EXTRA_APP_WIDGET_LOG_FLURRY", false);
			getApplicationContext().startService(widgetIntent);
		}
		
		super.onBackPressed();
	}

	@Override
	protected Dialog onCreateDialog(final int id) {
        // Delegates with an empty Bundle so both entry points share one switch.
        return onCreateDialog(id, new Bundle());
	}

    @Override
    protected Dialog onCreateDialog(final int id, final Bundle args) {
		// An id matched by no case returns null; built dialogs are cached by the activity until
		// removeDialog is called for their id.
		Dialog dialog = null;

		switch (id) {
		case DIALOG_FAIL_LANGUAGE: {
			Resources r = getResources();
			
			String line2;
			// The message reports free space on whichever storage holds the database, as megabytes
			// formatted with zero decimals and "MB" appended.
			if (DatabaseLocation.isInternal)
			{
				line2 = String.format(r.getString(R.string.database_language_nospace_internal), StringUtils.formatRounded(StorageUtils.formatMegabytes(StorageUtils.getInternalFreeBytes()), 0) + "MB");
			}
			else
			{
				line2 = String.format(r.getString(R.string.database_language_nospace_external), StringUtils.formatRounded(StorageUtils.formatMegabytes(StorageUtils.getExternalFreeBytes()), 0) + "MB");
			}
			dialog = new AlertDialog.Builder(this)
					.setTitle(R.string.settings_title_language)
					.setMessage(line2)
					.setPositiveButton(R.string.favouritesearches_dialog_delete_cancel,
							new DialogInterface.OnClickListener() {
								@Override
								public final void onClick(final DialogInterface dialog,
										final int id) {
									dialog.dismiss();
								}
							}).create();
		}
			break;		
		case DIALOG_SELECT_COUNTRY: {

			// findSelectedCountry gives -1 when the current country is absent, and AlertDialog
			// then checks no item.
			AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this)
					.setTitle(R.string.settings_title_homecountry)
					.setSingleChoiceItems(this.countryAdapter,
							this.findSelectedCountry(),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(
										final DialogInterface dialogInterface,
										final int item) {
									dialogInterface.dismiss();

									// Clears the dialogs whose content depends on locale so they
									// are rebuilt with new strings; removal failures are ignored.
									for (int id : DIALOG_IDS) {
										try {
											SettingsActivity.this
													.removeDialog(id);
										} catch (Exception e) {
										}
									}
									
									String oldValue = LocaleSettings.getCountry();
									// The item index matches countryItems because the adapter's
									// getItem reads that list.
									String newValue = countryAdapter.getItem(item).code;
									
									LocaleSettings.setCountry(newValue);

									AdConfigManager.getInstance().addListener((ConfigListener)SettingsActivity.this);
									
									// Dimensions are recomputed after the new country is stored,
									// so they reflect it.
									analyticsTracker.setDimensions(
											com.google.analytics.tracking.android.q.a(SettingsActivity.this).a(),
											new AccessibilityState(SettingsActivity.this)
													.isAccessibilityEnabled(),
											ServiceLocator.getCacheService(),
											ServiceLocator.getNetworkService(),
											ServiceLocator.getConfigService(),
											ServiceLocator.getClockService(),
											SocialSession.get().getSessionInfo());
									
									SettingsEvents.trackSettingChanged(SettingType.BillingCountry, oldValue, newValue);
									
									// The plugin notification uses 1 for a country change and 2
									// for a language change.
									Plugins.getInstance().onSettingChanged(SettingsActivity.this, 1, oldValue, newValue);
									
									reloadSettings();
								}
							});
			this.dialogHelper.onBuild(alertBuilder, id);
			dialog = alertBuilder.create();
		}
			break;
		case DIALOG_SELECT_LANGUAGE: {
			AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this)
					.setTitle(R.string.settings_title_language)
					.setSingleChoiceItems(this.languageAdapter,
							this.findSelectedLanguage(),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(
										final DialogInterface dialogInterface,
										final int item) {
									dialogInterface.dismiss();

									// The language dialog is removed on top of DIALOG_IDS, so its
									// next showing uses the rebuilt adapter.
									SettingsActivity.this
											.removeDialog(DIALOG_SELECT_LANGUAGE);
									for (int id : DIALOG_IDS) {
										try {
											SettingsActivity.this
													.removeDialog(id);
										} catch (Exception e) {
										}
									}
									
									String oldValue = LocaleSettings.getLanguage();
									String newValue = languageCodes.get(item);
									
									SettingsEvents.trackSettingChanged(SettingType.Language, oldValue, newValue);
									// Set before the branch, so either path leads to a widget
									// refresh on back.
									languageChanged = true;
									
									Plugins.getInstance().onSettingChanged(SettingsActivity.this, 2, oldValue, newValue);
									
									// xx and xy are applied and synced at once; any other code
									// goes to pendingLanguage and the background LanguageChanger,
									// which shows a progress dialog.
									if (newValue.equals("xx") || newValue.equals("xy")) {
										LocaleSettings.setLanguage(newValue);
										
										settingsSyncer.syncLanguage();
																			
										analyticsTracker.setDimensions(
												com.google.analytics.tracking.android.q.a(SettingsActivity.this).a(),
												new AccessibilityState(SettingsActivity.this).isAccessibilityEnabled(),
												ServiceLocator.getCacheService(),
												ServiceLocator.getNetworkService(),
												ServiceLocator.getConfigService(),
												ServiceLocator.getClockService(),
												SocialSession.get().getSessionInfo());
										
										reloadSettings();
									} else {
										pendingLanguage = newValue;
										applyLanguage();
									}
								}
							});
			this.dialogHelper.onBuild(alertBuilder, id);			
			dialog = alertBuilder.create();
		}
			break;
		case DIALOG_SELECT_CURRENCY: {

			AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this)
					.setTitle(R.string.settings_title_currency)
					.setSingleChoiceItems(this.currencyAdapter,
							this.findSelectedCurrency(),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(
										final DialogInterface dialogInterface,
										final int item) {

									// Removing the dialog makes the next showing use the re-sorted
									// currency list; the new code is read before reloadSettings
									// resets currencyCodes.
									SettingsActivity.this
											.removeDialog(DIALOG_SELECT_CURRENCY);

									dialogInterface.dismiss();
									
									String oldValue = LocaleSettings.getCurrency();
									String newValue = getCurrencyCodes().get(item);
									
									LocaleSettings.setCurrency(newValue);
									
									settingsSyncer.syncCurrency();
																	
									analyticsTracker.setDimensions(
											com.google.analytics.tracking.android.q.a(SettingsActivity.this).a(),
											new AccessibilityState(SettingsActivity.this).isAccessibilityEnabled(),
											ServiceLocator.getCacheService(),
											ServiceLocator.getNetworkService(),
											ServiceLocator.getConfigService(),
											ServiceLocator.getClockService(),
											SocialSession.get().getSessionInfo());
									
									SettingsEvents.trackSettingChanged(SettingType.Currency, oldValue, newValue);
									
									reloadSettings();
								}
							});
			this.dialogHelper.onBuild(alertBuilder, id);
			dialog = alertBuilder.create();
		}
			break;
		case DIALOG_SELECT_DISTANCE:
			AlertDialog.Builder alertBuilderDistance = new AlertDialog.Builder(
					this)
					.setTitle(R.string.settings_title_locationservices)
					.setSingleChoiceItems(this.distanceAdapter,
							this.prefs.getDistanceUnit(),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(
										final DialogInterface dialogInterface,
										final int item) {
									dialogInterface.dismiss();
									SettingsActivity.this
											.removeDialog(DIALOG_SELECT_DISTANCE);
									
									// Both labels are read before setDistanceUnit, so oldValue
									// still reflects the previous unit.
									String oldValue = distanceAdapter.getItem(prefs.getDistanceUnit());
									String newValue = distanceAdapter.getItem(item);

									SettingsEvents.trackSettingChanged(SettingType.DistanceUnit, oldValue, newValue);
									
									prefs.setDistanceUnit(item);
									
									reloadSettings();
								}
							});
			this.dialogHelper.onBuild(alertBuilderDistance,
					DIALOG_SELECT_DISTANCE);
			dialog = alertBuilderDistance.create();
			break;
		case DIALOG_CLEAR_HISTORY: {
			// Logged-in users see a message about the remote clear; others see the plain one.
			int id_message = ServiceLocator.getSessionService().isLoggedIn() ? R.string.recentsearches_clear_message_social : R.string.allhistory_clear_message;
					
			dialog = new AlertDialog.Builder(this)
					.setTitle(R.string.allhistory_clear)
					.setMessage(
							id_message)
					.setPositiveButton(R.string.favouritesearches_dialog_delete_ok,
							new DialogInterface.OnClickListener() {
								@Override
								public final void onClick(
										final DialogInterface dialog,
										final int id) {

                                    // The remote clear gets a redirect helper bound to a Handler
                                    // on the UI thread, then the local store is saved and recent
                                    // places cleared.
                                    historyStore.clearRemote(new LoginErrorRedirect(SettingsActivity.this, new Handler()));

									historyStore.saveIfDirty();
									SettingsActivity.this.historyClearer
											.clear();

									
									Analytics.track(
											"Settings",
											"ClearHistory",
											"Click");

									// Bit 1 is ORed in and the whole mask becomes the result code,
									// so bits set earlier are kept.
									SettingsActivity.this.resultFlags |= 1;
									SettingsActivity.this
											.setResult(SettingsActivity.this.resultFlags);
									SettingsActivity.this.refreshHistory();
									// Offers closing the other windows only when more than one is
									// open.
									if (MultiWindowManager.getInstance().getWindowCount() > 1) {
										SettingsActivity.this.showDialog(DIALOG_CONFIRM_CLOSE_ALL_WINDOWS);
									}
								}
							})
					.setNegativeButton(R.string.favouritesearches_dialog_delete_cancel,
							new DialogInterface.OnClickListener() {
								@Override
								public final void onClick(
										final DialogInterface dialog,
										final int id) {
									SettingsEvents.trackSettingCancel(SettingType.History);
								}
							}).create();
		}
			break;
		case DIALOG_CONFIRM_CLOSE_ALL_WINDOWS:
			dialog = new AlertDialog.Builder(this)
				.setTitle(R.string.settings_close_tabs_title)
				.setMessage(R.string.settings_close_tabs_message)
				.setPositiveButton(R.string.settings_close_tabs_close_all, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						MultiWindowManager windows = MultiWindowManager.getInstance();
						// The first loop removes index 0 while the selected window is not first,
						// and the second removes index 1 until one window is left; with 4 windows
						// and selection 2, if each earlier removal lowers the selection by one,
						// two removals at 0 bring it to 0, then two removals at 1 leave only it.
						while (windows.getSelectedWindowIndex() != 0) {
							windows.removeWindow(0);
						}
						while (windows.getWindowCount() > 1) {
							windows.removeWindow(1);
						}
						refreshHistory();
					}
				})
				.setNegativeButton(R.string.settings_close_tabs_keep_all, null)
				.create();
			break;
		case DIALOG_SELECT_DATEPICKER_STYLE:

			AlertDialog.Builder alertBuilderDatePicker = new AlertDialog.Builder(
					this)
					.setTitle(R.string.settings_datepicker_style)
					.setSingleChoiceItems(
							this.datePickerAdapter,
							this.prefs.getDatePicker(),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(
										final DialogInterface dialogInterface,
										final int item) {
									dialogInterface.dismiss();
									SettingsActivity.this
											.removeDialog(DIALOG_SELECT_DATEPICKER_STYLE);
									
									// Labels are read before setDatePicker so oldValue reflects
									// the previous style.
									String oldValue = datePickerAdapter.getItem(prefs.getDatePicker());
									String newValue = datePickerAdapter.getItem(item);

									// Index 0 records DatePicker_Calendar; index 1 records
									// DatePicker_Spinner.
									SettingsEvents.trackSettingChanged((item == 0) ? SettingType.DatePicker_Calendar : SettingType.DatePicker_Spinner, oldValue, newValue);
									
									prefs.setDatePicker(item);
									
									reloadSettings();
								}
							});
			this.dialogHelper.onBuild(alertBuilderDatePicker,
					DIALOG_SELECT_DATEPICKER_STYLE);
			dialog = alertBuilderDatePicker.create();

			break;
		}
		
		return dialog;
	}
	
	private void refreshHistory() {
		// Called after clearing history and after closing windows so the syncer can update the
		// history controls.
		this.settingsSyncer.syncHistory();
	}

	/**
	 * Created in onCreate before super.onCreate; setupViews and the selection handlers use it.
	 */
	SettingsSyncer settingsSyncer;
	
	/**
	 * An AsyncTask can run only once, so each call builds a new LanguageChanger after cancelling
	 * the previous one, shows the language dialog by class name, and starts the task with
	 * pendingLanguage.
	 */
	private void applyLanguage() {

		if (loadTask != null) {
			loadTask.cancel(false);
		}

		loadTask = new LanguageChanger(this);
		getDialogs().show(SettingsLanguageDialogs.className);
		AsyncTaskInstrumentation.execute(loadTask, pendingLanguage);
	}

	/**
	 * Runs each time a cached dialog is shown again, scrolling its list to the current choice.
	 */
	@Override
	protected void onPrepareDialog(final int id, Dialog dialog) {

		switch (id) {
		case DIALOG_SELECT_COUNTRY: {
			final AlertDialog alertDialog = (AlertDialog) dialog;
			alertDialog.getListView().setSelection(this.findSelectedCountry());
		}
			break;
		case DIALOG_SELECT_LANGUAGE: {
			final AlertDialog alertDialog = (AlertDialog) dialog;
			alertDialog.getListView()
					.setSelection(this.findSelectedLanguage());
		}
			break;
		case DIALOG_SELECT_CURRENCY: {
			final AlertDialog alertDialog = (AlertDialog) dialog;
			alertDialog.getListView()
					.setSelection(this.findSelectedCurrency());
		}
			break;
		case DIALOG_SELECT_DISTANCE: {
			final AlertDialog alertDialog = (AlertDialog) dialog;
			alertDialog.getListView().setSelection(this.prefs.getDistanceUnit());
			break;
		}
		case DIALOG_SELECT_DATEPICKER_STYLE: {
			final AlertDialog alertDialog = (AlertDialog) dialog;
			alertDialog.getListView().setSelection(this.prefs.getDatePicker());
			break;
		}
		}
	}

	// helper methods
	private CountryItem createCountryItem(final String code) {
		// Builds a Locale with an empty language and the code as country, so the namer yields the
		// country name.
		CountryItem item = new CountryItem();
		LocaleCountryNamer data = new LocaleCountryNamer();
		item.name = data.getCountryName(new Locale("",code));
		item.code = code;
		return item;
	}

	/**
	 * Linear search by code; returns -1 when the current country is not in the list.
	 */
	private int findSelectedCountry() {
		int i = 0;
		for (CountryItem country : this.countryItems) {
			if (country.code.equals(LocaleSettings.getCountry())) {
				return i;
			}
			i++;
		}

		return -1;
	}

	/**
	 * Returns the currency codes, sorted by their localized names.
	 */
	public final List<String> getCurrencyCodes() {
		// The first call sorts the list from LocaleSettings in place by names from the current UI
		// locale; buildAdapters nulls the field so a locale change re-sorts it.
		if (this.currencyCodes == null) {
			this.currencyCodes = LocaleSettings.getCurrencyCodes();
			Collections.sort(this.currencyCodes, new LocaleNameComparator());
		}
		return this.currencyCodes;
	}

	private int findSelectedCurrency() {
		int i = 0;
		// Returns -1 when the current currency is absent.
		for (String currency : this.getCurrencyCodes()) {
			if (currency.equals(LocaleSettings.getCurrency())) {
				return i;
			}
			i++;
		}

		return -1;
	}

	private int findSelectedLanguage() {
		int i = 0;
		// languageCodes may be the three-code test subset, in which case a current language
		// outside it gives -1.
		for (String lang : this.languageCodes) {
			if (lang.equals(LocaleSettings.getLanguage())) {
				return i;
			}
			i++;
		}

		return -1;
	}

	/**
	 * Some codes get fixed names; zh codes are compared ignoring case because the list holds
	 * lower-case forms; other codes use the locale's name in its own language, for example de
	 * gives Deutsch.
	 */
	private String getLanguageDisplayName(final String code, final Locale locale)
    {
		// return the language in its own script
        if (code.equalsIgnoreCase("zh-Hans")){ return "简体中文";}
        else if (code.equalsIgnoreCase("zh-Hant")){ return "繁體中文";}
        else if (code.equals("no")) { return "Norsk"; }
        else if (code.equals("ph")) { return "Filipino"; }
        else if (code.equals("xy")) { return "longest strings"; }
        else if (code.equals("xx")) { return "debug keys"; }
        else {
               return locale.getDisplayLanguage(locale);
        }
    }

	/** Reload all settings. */
	public final void reloadSettings() {

		// Saves first, because setupViews resets the checkbox from prefs and retakes the baseline,
		// which would drop an unsaved toggle.
		saveRememberFilters();
		
		// runOnUiThread runs at once when already on the UI thread, as from a dialog click, and
		// posts otherwise.
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				
				// Re-fetched so the rebuilt adapters read the current settings instance.
				prefs = AppSettings.getInstance();
				
				SettingsActivity.this.buildAdapters();
				SettingsActivity.this.setupViews();
			}
		});
	}

	/**
	 * Looks up the localized name for a code in the current UI locale.
	 * Results are cached in countryNames.
	 */
	protected final String getCountryName(final String countryCode) {
		// A null lookup result, either missing or cached null, is recomputed with the current
		// locale and stored.
		String result = this.countryNames.get(countryCode);
		if (result == null) {
			Locale locale = LocaleSettings.getLocale();
			LocalizedNames country = LocalizedNames.forCode(countryCode);
			result = country.getDisplayName(locale);
			this.countryNames.put(countryCode, result);
		}
		return result;
	}

	private String getCurrencyName(final String currencyCode) {
		String result = this.currencyNames.get(currencyCode);
		// Uses the short name in the current UI locale and caches it per code.
		if (result == null) {
			Locale locale = LocaleSettings.getLocale();
			LocalizedNames currency = LocalizedNames.forCode(currencyCode);
			result = currency.getShortName(locale);
			this.currencyNames.put(currencyCode, result);
		}
		return result;
	}

	public void onClickPersistFiltersContainer(View target) {
		// Toggling the checkbox here fires its change listener, just as a direct tap does.
		this.persistFiltersCheckbox.setChecked(!this.persistFiltersCheckbox.isChecked());
	}
	
	public void onClickClearHistory(View target) {
		// Opens the confirm dialog; clearing happens only on its positive button.
		showDialog(DIALOG_CLEAR_HISTORY);
	}
	
	private void saveRememberFilters() {
		
		// save only if filters has changed
		if (originalRememberFilters != this.persistFiltersCheckbox.isChecked()) {
			this.prefs.setPersistFilters(this.persistFiltersCheckbox.isChecked());
			Map<String, String> parameters = new HashMap<String, String>();
			parameters.put("SetTo", this.persistFiltersCheckbox.isChecked() ? "On" : "Off");
			net.brasaro.android.api.Analytics.sendEvent("SettingsRememberMyFilters", parameters);
		}
	}
}
