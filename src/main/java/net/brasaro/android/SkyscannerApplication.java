/*
 * Wires up the app's global services when the process starts, in a fixed order. The service
 * locator and device info come first, then ads, social SDKs, date handling, API URLs and crash
 * reporting. After those come the place database, multi-window state, the social session,
 * analytics, stored searches and plugins. Later steps read singletons that earlier steps set up,
 * so moving calls in onCreate can hand a component an uninitialised dependency. A replacement
 * uncaught-exception handler passes main-thread crashes to the previous handler after saving
 * breadcrumbs, while background-thread crashes are only sent as analytics events.
 */
package net.brasaro.android;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Debug;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;

import com.actionbarsherlock.view.ActionProvider;
import com.google.analytics.tracking.android.af;
import com.google.analytics.tracking.android.q;
import com.solvito.android.database.AssetConfigLoader;
import com.solvito.android.database.DatabaseLocation;
import com.solvito.android.database.DatabaseLocationFactory;
import com.solvito.android.ui.LaunchIntentHolder;
import com.solvito.android.ui.activity.SolvitoBaseActivity;
import com.solvito.util.FlexibleDate;
import com.solvito.util.Logs;
import com.millennialmedia.android.MMSDK;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.Stack;
import java.util.TimeZone;

import net.brasaro.android.activity.RealSearchActivity;
import net.brasaro.android.activity.multiwindow.MultiWindowActivity;
import net.brasaro.android.ads.AdConfigManager;
import net.brasaro.android.ads.AdEligibilityGroup;
import net.brasaro.android.ads.AdRequestConfigurer;
import net.brasaro.android.ads.AdsManager;
import net.brasaro.android.analytics.AccessibilityState;
import net.brasaro.android.analytics.AdXTagger;
import net.brasaro.android.analytics.BreadcrumbTracker;
import net.brasaro.android.analytics.CustomDimensions;
import net.brasaro.android.analytics.Analytics;
import net.brasaro.android.analytics.TrackerImpl;
import net.brasaro.android.api.ApiUrlProvider;
import net.brasaro.android.api.AppConfig;
import net.brasaro.android.api.SearchResultsCache;
import net.brasaro.android.api.FileStringStore;
import net.brasaro.android.api.PlaceDatabaseHelper;
import net.brasaro.android.api.ServiceLocator;
import net.brasaro.android.api.delegates.Func0;
import net.brasaro.android.api.executors.EventBusHolder;
import net.brasaro.android.api.executors.SearchNotFoundEvent;
import net.brasaro.android.api.model.Place;
import net.brasaro.android.api.model.Search;
import net.brasaro.android.api.plugins.push.DefaultPushHandler;
import net.brasaro.android.api.plugins.push.PushEventListener;
import net.brasaro.android.api.searchresults.SearchStateProvider;
import net.brasaro.android.service.SkyscannerServiceConnection;
import net.brasaro.android.ui.multiwindow.MultiWindowStorage;
import net.brasaro.android.utility.ActivityNavigator;
import net.brasaro.android.utility.ActivityNavigatorImpl;
import net.brasaro.social.RecordSource;
import net.brasaro.social.Settings2;
import net.brasaro.social.SessionInfo;
import net.brasaro.social.SocialSession;
import net.brasaro.social.Tracker;
import net.brasaro.social.facebook.FacebookSdkHolder;
import net.brasaro.social.googlePlus.GoogleSdkHolder;
import net.brasaro.social.weibo.WeiboSdkHolder;

import unnamed.AppTracker;
import unnamed.AnalyticsConfig;
import unnamed.AnalyticsDefaults;
import unnamed.AnalyticsEvent;
import unnamed.AnalyticsListener;
import unnamed.AnalyticsSetup;
import unnamed.AdEligibility;
import unnamed.AdSettings;
import unnamed.AccountReporter;
import unnamed.AccountStorage;
import unnamed.AppInstanceHolder;
import unnamed.CachedStreamLoader;
import unnamed.CalendarFactory;
import unnamed.CalendarUtils;
import unnamed.CheckRegistry;
import unnamed.CrashReporter;
import unnamed.CurrencyDataReader;
import unnamed.DatabaseBootstrap;
import unnamed.DateFormatter;
import unnamed.DefaultAnalyticsListener;
import unnamed.DeviceInfo;
import unnamed.DialogFactoryProvider;
import unnamed.EndpointListener;
import unnamed.ExtrasIntentConverter;
import unnamed.FileAccountStorage;
import unnamed.FileChecker;
import unnamed.FileExistenceChecker;
import unnamed.FilterStatePersister;
import unnamed.JacksonObjectSerializer;
import unnamed.LocaleInfo;
import unnamed.LocalizedNames;
import unnamed.MultiWindowManager;
import unnamed.Plugins;
import unnamed.PlaceFormatterHolder;
import unnamed.PlistReader;
import unnamed.ProviderHolder;
import unnamed.ScreenshotStore;
import unnamed.ServerConfigHolder;
import unnamed.ServiceFactory;
import unnamed.SettingsPopulator;
import unnamed.SharedPreferencesWindowRepository;
import unnamed.WatchedActions;
import unnamed.WatchedAnalytics;
import unnamed.WatchedJourneysActionProvider;
import unnamed.WatchedMenuClickListener;
import unnamed.WatchedPriceUpdater;

public class SkyscannerApplication extends Application
{
	static final String TAG = Logs.buildTag("Skyscanner", SkyscannerApplication.class);

	/**
	 * Forwards social-session events to analytics. Login passes the source it came from through
	 * sendEvent with index 9, and logout passes an empty string.
	 */
	public final class SocialAnalyticsBridge implements Tracker
	{
		@Override
		public void trackEvent(String category, String action, String label)
		{
			Analytics.track(category, action, label);
		}

		@Override
		public void onLogin(String from)
		{
			// analyticsTracker is static and only assigned near the end of onCreate, so login or
			// logout events arriving before then are dropped.
			if (analyticsTracker != null)
			{
				analyticsTracker.sendEvent(9, from);
			}
		}

		@Override
		public void onLogout()
		{
			if (analyticsTracker != null)
			{
				analyticsTracker.sendEvent(9, "");
			}
		}
	}

	/**
	 * Assigned once in onCreate; every reader checks it for null.
	 */
	private static AnalyticsTrackingListener analyticsTracker;

	/**
	 * Lets the social session read and clear locally stored searches through AppServices, which
	 * only works after AppServices.initialize runs late in onCreate.
	 */
	private static final class SocialSessionBridge implements RecordSource
	{
		@Override
		public void flush()
		{
			AppServices.getSearchService().clearLocal();
		}

		@Override
		public List<Map<String, Object>> getRecords()
		{
			return AppServices.getSearchService().toMapList();
		}
	}
	
	@Override
	public void onCreate()
	{
		super.onCreate();

		DisplayMetrics metrics = AdEligibility.getDisplayMetrics(getBaseContext());
		String displaySizeMessage = String.format("Display size: x=%spx , y=%spx, xdpi=%s, ydpi=%s",
				metrics.widthPixels, metrics.heightPixels, metrics.xdpi, metrics.ydpi);

		// A missing or unreadable currencies asset leaves currency data unset instead of stopping
		// startup.
		try
		{
			InputStreamReader reader = new InputStreamReader(
					getApplicationContext().getAssets().open("currencies_data.json"));
			LocalizedNames.setCurrencyData(new CurrencyDataReader(reader));
		}
		catch (IOException e)
		{
			// currencies data stays unloaded
		}

		// Must come before every ServiceLocator getter used below.
		ServiceLocator.init(ResourceBundle.getBundle("configuration"));

		// Must precede DeviceInfo.getInstance on the following lines.
		DeviceInfo.init(getResources(), getPackageManager(), ServiceLocator.getLocaleService());

		final AppSettings settings = AppSettings.getInstance(this);
		final DeviceInfo deviceInfo = DeviceInfo.getInstance();

		AdsManager.initialize(
				new AdEligibilityGroup(CheckRegistry.getChecks()),
				ServiceLocator.getNetworkService(),
				AdsManager.createRunnerFactory(),
				new AdSettings(),
				AdsManager.createEnvironmentFactory(),
				AdsManager.createVendorSetFactory(new AdRequestConfigurer(SkyscannerApplication.this, settings),
						deviceInfo));

		WeiboSdkHolder.init("YOUR_WEIBO_APP_KEY");
		// The Facebook SDK gets the upper-cased last segment of the network domain, as computed by
		// CustomDimensions, and the Facebook locale from LocalizedFormatter.
		FacebookSdkHolder.init(
				CustomDimensions.getInstance().getLastSegment(ServiceLocator.getNetworkService().getDomain())
				.toUpperCase(), LocalizedFormatter.getFacebookLocale());
		GoogleSdkHolder.init(getApplicationContext());

		// Date formatting is fixed to UTC, and FlexibleDate builds each calendar through
		// CalendarUtils rather than its own default.
		DateFormatter.setTimeZone(TimeZone.getTimeZone("UTC"));
		FlexibleDate.setCalendarFactory(new CalendarFactory()
		{
			@Override
			public Calendar create()
			{
				return CalendarUtils.newCalendar();
			}
		});

		DialogFactoryProvider.init(deviceInfo);
		// Any request for locale configuration is answered with the same AppSettings instance.
		ProviderHolder.setProvider(new ProviderHolder.Provider()
		{
			@Override
			public LocaleInfo getConfig()
			{
				return settings;
			}
		});
		CachedStreamLoader.getInstance(this);
		MultiWindowStorage.init(this);

		settings.checkAppUpgrade();

		ApiUrlProvider.init(ServiceLocator.getNetworkService(), ServiceLocator.getVersionService(),
				ServiceLocator.getConfigService(), ServiceLocator.getClockService());

		// The base URL from settings overrides the API URL only when the network service reports
		// debug mode.
		if (ServiceLocator.getNetworkService().isDebug())
		{
			String url = settings.getDebugBaseUrl();
			ApiUrlProvider.getInstance().setOverrideUrl(url);
		}

		// Breadcrumbs that the crash handler below persisted are attached as numbered custom data
		// before CrashReporter is initialised.
		List<String> crashList = BreadcrumbTracker.getInstance(this).getCrumbs();
		if (crashList.size() > 0)
		{
			CrashReporter.addCustomData(buildCrashOrderMap(crashList));
		}

		CrashReporter.initialize(getApplicationContext(), ServiceLocator.getStorageService().getKey());

		// The handler in place before this point is kept so main-thread crashes still reach it.
		final Thread.UncaughtExceptionHandler defaultUncaughtExceptionHandler =
				Thread.getDefaultUncaughtExceptionHandler();

		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler()
		{
			@Override
			public void uncaughtException(Thread t, Throwable e)
			{
				if (t == getMainLooper().getThread())
				{
					// In debug mode an OutOfMemoryError first triggers a GC and an attempt to
					// write a heap dump. Any failure there is swallowed so the crash still
					// proceeds.
					if (ServiceLocator.getNetworkService().isDebug() && e instanceof OutOfMemoryError)
					{
						System.gc();
						try
						{
							Debug.dumpHprofData("/sdcard/ssdmp.hprof");
						}
						catch (Exception ex)
						{
							// the heap dump is optional
						}
					}

					// Breadcrumbs are saved before handing over, so getCrumbs can return them at
					// the next start.
					BreadcrumbTracker.peekInstance().persist();
					defaultUncaughtExceptionHandler.uncaughtException(t, e);
				}
				else
				{
					// background thread crashes are reported and otherwise ignored
					Map<String, String> event = new HashMap<String, String>();

					String eventName = "ignored background thread crash";

					String message = e.getMessage();
					StackTraceElement[] stackTrace = e.getStackTrace();
					// Each frame is stored under its position as a string key next to "message
					// title", e.g. three frames give keys "0", "1" and "2"; the message value may
					// be null.
					int numRecords = 0;

					event.put("message title", message);

					if (stackTrace != null)
					{
						for (StackTraceElement frame : stackTrace)
						{
							event.put(String.valueOf(numRecords), frame.toString());
							numRecords++;
						}
					}
					net.brasaro.android.api.Analytics.sendEvent(eventName, event);
				}
			}
		});

		AppConfig.setFormatter(new LocalizedFormatter(this));
		AnalyticsSetup.init(new AdXTagger(getApplicationContext()), AppSettings.getInstance(), new AnalyticsDefaults());

		SocialLinks.loadLinks(this);

		// The refresh URL for the current domain is stored as a VIEW intent in LaunchIntentHolder
		// instead of being started here.
		if (ServiceLocator.getLocaleService().needsRefresh())
		{
			String localeRefreshUrl = ServiceLocator.getLocaleService().getRefreshUrl(ServiceLocator.getNetworkService().getDomain());
			Intent intent = new Intent("android.intent.action.VIEW");
			intent.setData(Uri.parse(localeRefreshUrl));
			LaunchIntentHolder.setIntent(intent);
		}

		// The internal location is always at the bottom of the stack. The external one is pushed
		// on top unless the database file named in db_conf.plist already exists internally.
		final DatabaseLocationFactory factory = new DatabaseLocationFactory();
		Stack<DatabaseLocation> databaseLocations = new Stack<DatabaseLocation>();
		databaseLocations.push(
				factory.createInternalLocation(SkyscannerApplication.this));

		FileChecker fileChecker = new FileExistenceChecker();
		boolean useInternal = false;

		try
		{
			PlistReader config = AssetConfigLoader.openAssetConfig(SkyscannerApplication.this, "db_conf.plist");
			String relativePath = config.getString("configuration.database_file");

			useInternal = fileChecker.exists(databaseLocations.peek().resolvePath(relativePath));
		}
		catch (Exception ex)
		{
			// falls back to the external location below
		}
		finally
		{
			// Any failure opening or reading the plist leaves useInternal false, so the external
			// location is added then too.
			if (!useInternal)
			{
				databaseLocations.push(
						factory.createExternalLocation(SkyscannerApplication.this));
			}
		}
		
		// The database has to be bootstrapped before the place tables are ensured and Place.reload
		// reads them.
		DatabaseBootstrap.initialize(SkyscannerApplication.this, databaseLocations);
		PlaceDatabaseHelper.ensurePlaceTables(AppConfig.getDatabase());
		Place.reload();

		SolvitoBaseActivity.setHomeRunnable(new Runnable() {
			@Override
			public void run() {
				net.brasaro.android.api.Analytics.trackEvent("ActionBarHomeIconPressed");
			}
		});
		SolvitoBaseActivity.setHomeAsUp(true);
		SolvitoBaseActivity.setHomeIcon(R.drawable.skyscanner_actionbar_home_icon);
		SolvitoBaseActivity.setHomeActivity(RealSearchActivity.class);

		// The banner logo depends on whether the network service uses China hosts.
		if (ServiceLocator.getNetworkService().useChinaHosts())
		{
			SolvitoBaseActivity.setLogo(R.drawable.skyscanner_banner_chinese);
		}
		else
		{
			SolvitoBaseActivity.setLogo(R.drawable.skyscanner_banner);
		}


		// Each cabin class is tied to its display string resource.
		Search.CabinClass.Economy.setStringId(R.string.cabin_class_economy);
		Search.CabinClass.PremiumEconomy.setStringId(R.string.cabin_class_premium_economy);
		Search.CabinClass.Business.setStringId(R.string.cabin_class_business);
		Search.CabinClass.First.setStringId(R.string.cabin_class_first_class);

		PlaceFormatterHolder.init(getApplicationContext());

		// These two keys are the set passed to ExtrasIntentConverter as filtered.
		Set<String> filteredKeys = new HashSet<String>();
		filteredKeys.add("ITINERARY_STATE_FILTER");
		filteredKeys.add("STATE_SEARCH_RESULT");

		// Window state goes to private shared preferences, with searches serialized through
		// SearchSerializeHelper and Search.createDefault supplied through a Func0.
		MultiWindowManager.initialize(
				new ExtrasIntentConverter(getApplicationContext(), filteredKeys),
				new SharedPreferencesWindowRepository(getSharedPreferences(
						"SkyscannerMultiWindowState", MODE_PRIVATE),
						new JacksonObjectSerializer(),
						new SearchSerializeHelper(),
						ServiceFactory.createStringCache(),
						new Func0()
						{
							@Override
							public Object call()
							{
								return Search.createDefault();
							}
						}
				), RealSearchActivity.class,
				new ScreenshotStore(MultiWindowStorage.getInstance(), ServiceFactory.createConnectionType(getApplicationContext()),
						ServiceFactory.createScreenshotUris()),
				MultiWindowActivity.class,
				new ActivityRedirects(),
				AppSettings.getInstance());

		// SocialSession.init must run before SocialSession.get. All three providers and the logout
		// toast listener are registered on that one session.
		SocialSession.init(getApplicationContext(), AppSettings.getInstance(), new SocialAnalyticsBridge(), new SocialSessionBridge());
		final SocialSession socialSession = SocialSession.get();
		socialSession.registerProvider(WeiboSdkHolder.getSdk().getProvider());
		socialSession.registerProvider(FacebookSdkHolder.getSdk().getProvider());
		socialSession.registerProvider(GoogleSdkHolder.getSdk().getProvider());
		socialSession.addLogoutListener(new LogoutToastNotifier(new Handler(), getApplicationContext()));

		// Each endpoint change pushes the new Settings2 into the social session, which is why
		// socialSession is final.
		ServerConfigHolder.init(ServiceLocator.getNetworkService(),
				settings,
				new EndpointListener()
				{
					@Override
					public void onEndpointChanged(Settings2 config)
					{
						socialSession.setSettings(config);
					}
				});

		AdConfigManager.initialize(getApplicationContext());
		// The supplier defers AdConfigManager.getInstance until Plugins calls it, after the
		// initialize call above.
		Plugins.setAdConfigSource(new Func0()
		{
			@Override
			public Object call()
			{
				return AdConfigManager.getInstance().getAdQueryProvider();
			}
		});
		Plugins.getProvider().register("Xtify", new PushEventListener(new DefaultPushHandler(), AppSettings.getInstance(), new HashSet<Integer>()));

		AccountReporter accountReporter = new AccountReporter();
		Set<AccountStorage> fileAccountStorage = FileAccountStorage.createAll(this);
		accountReporter.reportAccounts(fileAccountStorage, SocialSession.get().getSessionStorage());

		final SessionInfo sessionInfo = socialSession.getSessionInfo();

		// Maps the three sink callbacks onto analytics config: title sets the API key, subtitle
		// the alternate API key, and enabled whether the alternate key is used.
		SettingsPopulator populator = new SettingsPopulator(
				ServiceLocator.getPreferenceService(),
				new SettingsPopulator.SettingsSink()
				{
					@Override
					public void setSubtitle(String value)
					{
						AnalyticsConfig.setAltApiKey(value);
					}

					@Override
					public void setEnabled(boolean value)
					{
						AnalyticsConfig.setUseAltKey(value);
					}

					@Override
					public void setTitle(String value)
					{
						AnalyticsConfig.setApiKey(value);
					}
				}
		);

		AppTracker.getInstance().addListener(new DefaultAnalyticsListener());

		q googleAnalytics = q.a(this);
		final af tracker = googleAnalytics.a(ServiceLocator.getCacheService().getTrackingId());

		googleAnalytics.a(tracker);

		// analyticsTracker is assigned from here on, and it is added after
		// DefaultAnalyticsListener.
		analyticsTracker = new AnalyticsTrackingListener(tracker, SkyscannerApplication.this);
		AppTracker.getInstance().addListener(analyticsTracker);

		// Every filter value is sent to the tracker at fixed index 7, whatever index the persister
		// passes.
		FilterStatePersister persister = new FilterStatePersister(
				AppSettings.getInstance(),
				ServiceLocator.getCacheService(),
				new FilterStatePersister.FilterValueSink() {
					@Override
					public void setFilterValue(int index, String filterValue) {
						tracker.a(7, filterValue);
					}
				});

		AccessibilityState accessibilityState = new AccessibilityState(this);
		// Custom dimensions take the accessibility state, several locator services and the social
		// session info.
		CustomDimensions.getInstance().setDimensions(tracker, accessibilityState.isAccessibilityEnabled(),
				ServiceLocator.getCacheService(), ServiceLocator.getNetworkService(),
				ServiceLocator.getConfigService(), ServiceLocator.getClockService(),
				sessionInfo);

		WatchedAnalytics.init(new TrackerImpl());

		// Recent and watched searches are kept as JSON in two files under the cache directory.
		// AppServices must be initialised before getEventBus on the next statement.
		AppServices.initialize(getApplicationContext(),
				new FileStringStore(new File(getApplicationContext().getCacheDir(), "SkyscannerRecentSearchesJson")),
				new FileStringStore(new File(getApplicationContext().getCacheDir(), "SkyscannerWatchedSearchesJson")),
				socialSession.getHistoryOperations(),
				ServiceLocator.getSessionService(),
				deviceInfo,
				new ActionFactory() {
					@Override
					public ActivityNavigator createDialogHelper(Activity activity) {
						return new ActivityNavigatorImpl(activity);
					}

					@Override
					public View.OnClickListener createClickListener(Activity activity, WatchedActions watchedActions) {
						return new WatchedMenuClickListener(activity, watchedActions);
					}

					@Override
					public ActionProvider createActionProvider(Activity activity, WatchedActions watchedActions) {
						return new WatchedJourneysActionProvider(activity, watchedActions);
					}
				},
				AppSettings.getInstance());

		// Price updates from the bound service are fed to the AppServices event bus.
		SkyscannerServiceConnection skyscannerServiceConnection = new SkyscannerServiceConnection(new WatchedPriceUpdater(AppServices.getEventBus()));
		skyscannerServiceConnection.bind(this);

		// One ExpiryTimerManager instance serves as both the search state store and the app
		// instance holder.
		ExpiryTimerManager expiryTimerManager = new ExpiryTimerManager();
		SearchStateProvider.setStore(expiryTimerManager);
		AppInstanceHolder.setInstance(expiryTimerManager);

		Plugins.getInstance().init(getApplicationContext());

		reportSystemFeatures(getPackageManager());

		// MMSDK is initialised only on API level 10 and above.
		if (Build.VERSION.SDK_INT >= 10) {
			MMSDK.initialize(this);
		}

		EventBusHolder.getBus().register(new net.brasaro.android.analytics.SearchResult404Listener(), SearchNotFoundEvent.class);
	}

	/**
	 * Joins every feature name with a trailing semicolon, e.g. features A and B give "A;B;". A
	 * null array sends an empty string.
	 */
	private void reportSystemFeatures(PackageManager packageManager)
	{
		HashMap<String, String> analyticsEvent = new HashMap<String, String>();
		String value = "";
		FeatureInfo[] systemAvailableFeatures = packageManager.getSystemAvailableFeatures();
		if (systemAvailableFeatures != null)
		{
			for (FeatureInfo featureInfo : systemAvailableFeatures)
			{
				value += featureInfo.name + ";";
			}
		}
		analyticsEvent.put("Features", value);
		net.brasaro.android.api.Analytics.sendEvent("AvailableSystemFeatures", analyticsEvent);
	}

	/**
	 * Numbers crumbs from 1 and pads single digits with a zero, e.g. the first crumb is
	 * crashOrder_01 and the twelfth crashOrder_12. From the hundredth on, keys have three digits.
	 */
	private HashMap<String, String> buildCrashOrderMap(List<String> crashList)
	{
		HashMap<String, String> crashOrderMap = new HashMap<String, String>();
		int crashNumberPosition = 1;
		for (String crashLocation : crashList)
		{
			//if it is 1 digit number (1,2,3...)
			String prefix = "crashOrder_";
			if (crashNumberPosition < 10)
			{
				//append 0 before the number
				prefix += "0";
			}
			crashOrderMap.put(prefix + String.valueOf(crashNumberPosition), crashLocation);
			crashNumberPosition++;
		}
		return crashOrderMap;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		// Rebuilds localized formatting after configuration changes such as a locale switch.
		LocalizedFormatter.refresh();
	}

	@Override
	public void onLowMemory()
	{
		super.onLowMemory();
		// Frees memory by dropping cached places and search results.
		Place.clearCache();
		SearchResultsCache.getInstance(this).clear();
	}

	/**
	 * Forwards AppTracker events and screen views to the analytics tracker, running the launch
	 * check before each one.
	 */
	public final static class AnalyticsTrackingListener implements AnalyticsListener
	{

		private final af tracker;
		private final Context context;

		private AnalyticsTrackingListener(af tracker, Context context)
		{
			this.context = context;
			this.tracker = tracker;
		}

		/**
		 * Sends the value at index 9 whatever index is passed.
		 */
		public void sendEvent(int index, String value)
		{
			tracker.a(9, value);
		}

		@Override
		public void onEvent(AnalyticsEvent event)
		{
			trackAppLaunch();
			tracker.a(event.getCategory(), event.getAction(), event.getLabel(), event.getValue());
		}

		@Override
		public void onScreenView(String screen)
		{
			trackAppLaunch();
			tracker.c(screen);
		}

		/**
		 * When due, reports an app launch to AdX after a delay; then stores the current time.
		 */
		private void trackAppLaunch()
		{
			AppSettings appSettings = AppSettings.getInstance();

			// The stored time is rewritten on every event, so this branch depends on how long ago
			// the previous event was recorded.
			if (appSettings.isServiceShutdownExpired())
			{
				new Handler(this.context.getMainLooper()).postDelayed(new Runnable()
				{
					@Override
					public void run()
					{
						final Context ctx = AnalyticsTrackingListener.this.context;
						// The AdX plugin check happens when the delayed task runs, 5000 ms later,
						// not when it is scheduled.
						if (Plugins.getInstance().isEnabled("AdX"))
						{
							com.AdX.tag.a.a(ctx, "LaunchApp", "", "");
						}
					}
				}, 5000);
			}

			AppSettings.getInstance().setServiceShutdownAt(new Date().getTime());
		}
	}
}
