/*
 * Runs the app's shared services together under Robolectric, from settings and formatting through
 * events, analytics, crash reports and ads. Most of these are static singletons that keep their
 * state across tests, so each test resets or reinitialises the ones it relies on. setUp prepares
 * ServiceLocator and the currency data before building AppSettings, and fresh then clears stored
 * preferences and sets the default locale. The ad test starts a stub server for the remote
 * configuration and waits for it on the main looper with idleUntil.
 */
package net.brasaro.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import java.io.InputStreamReader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.PropertyResourceBundle;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.google.analytics.tracking.android.af;
import com.google.analytics.tracking.android.q;
import com.solvito.android.ui.TaskRunnerExecServiceBasedImpl;

import net.brasaro.android.ads.AdChainBuilder;
import net.brasaro.android.ads.AdConfigManager;
import net.brasaro.android.ads.AdEligibilityGroup;
import net.brasaro.android.ads.AdRequestConfigurer;
import net.brasaro.android.ads.AdsManager;
import net.brasaro.android.ads.FixedSizeAdSlot;
import net.brasaro.android.ads.VendorType;
import net.brasaro.android.analytics.Analytics;
import net.brasaro.android.analytics.AccessibilityState;
import net.brasaro.android.analytics.BreadcrumbTracker;
import net.brasaro.android.analytics.CampaignParams;
import net.brasaro.android.analytics.CustomDimensions;
import net.brasaro.android.api.ApiUrlProvider;
import net.brasaro.android.api.AppConfig;
import net.brasaro.android.api.analytics.UserContext;
import net.brasaro.android.api.ServiceLocator;
import net.brasaro.android.events.EventBus;
import net.brasaro.android.events.EventBusHolder;
import net.brasaro.android.events.EventBusProvider;
import net.brasaro.android.events.EventSubscriber;
import net.brasaro.android.utility.ActivityNavigatorImpl;
import net.brasaro.social.LoginCredentials;
import net.brasaro.social.RecordSource;
import net.brasaro.social.SocialSession;
import net.brasaro.social.Tracker;

import stubserver.StubServer;
import unnamed.AnalyticsEvent;
import unnamed.AnalyticsListener;
import unnamed.BundleWrapper;
import unnamed.CampaignDeeplinkResultHandler;
import unnamed.ListenerRegistry;
import unnamed.CrashReporter;
import unnamed.CurrencyDataReader;
import unnamed.DeviceInfo;
import unnamed.LocaleOverride;
import unnamed.LocalizedNames;
import unnamed.IntentWrapper;
import unnamed.ObjectSerializer;
import unnamed.PreferenceChangeRelauncher;
import unnamed.ReportSender;
import unnamed.UrlQueryParser;

@RunWith(RobolectricTestRunner.class)
public class AppServicesTest {

    Context ctx;
    /**
     * Built in setUp; fresh returns this same object after clearing its stored preferences, not a
     * new one.
     */
    AppSettings settings;

    @Before
    public void setUp() throws Exception {
        ctx = RuntimeEnvironment.getApplication();
        // Only debug=false is set here; the ad test calls init again with a marketplace entry.
        ServiceLocator.init(new PropertyResourceBundle(new StringReader("debug=false\n")));
        LocalizedNames.setCurrencyData(new CurrencyDataReader(new InputStreamReader(ctx.getAssets().open("currencies_data.json"))));
        // The instance lives in a static field; clearing it makes getInstance build one for this
        // test's application instead of returning one made in an earlier test.
        java.lang.reflect.Field instance = AppSettings.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        settings = AppSettings.getInstance(ctx);
    }

    /**
     * With stored preferences cleared, settings fall back to defaults derived from the default
     * locale set here.
     */
    AppSettings fresh(Locale system) {
        ctx.getSharedPreferences("SkyscannerPreferences", 0).edit().clear().commit();
        Locale.setDefault(system);
        return settings;
    }

    @Test
    public void settingsAppliedByFormatter() {
        fresh(Locale.UK);
        LocalizedFormatter formatter = new LocalizedFormatter(ctx);
        AppConfig.setFormatter(formatter);
        // With cleared preferences and a UK default locale, the currency is expected to default to
        // GBP.
        assertEquals("GBP", LocaleSettings.getCurrency());
        LocaleSettings.setLanguage("de");
        LocaleSettings.setCountry("DE");
        LocaleSettings.setCurrency("EUR");
        // setLanguage is expected to change both the JVM default locale and the application's
        // resource configuration.
        assertEquals("de", Locale.getDefault().getLanguage());
        assertEquals("de", ctx.getResources().getConfiguration().locale.getLanguage());
        // German grouping and decimal marks with the euro after the number. With both flags true
        // there are two decimals; with both false 1234.567 is rounded to 1.235. The replace turns
        // any no-break space into a plain one so the literal can be typed.
        assertEquals("1.234,56 €", LocalizedFormatter.formatValue(1234.567f, true, true).replace('\u00a0', ' '));
        assertEquals("1.235 €", LocalizedFormatter.formatValue(1234.567f, false, false).replace('\u00a0', ' '));
        assertEquals("DE", settings.getCountry2());
        assertEquals("Germany", LocalizedFormatter.getDefaultPlaceName());
        assertSame(formatter, LocalizedFormatter.getInstance());
    }

    @Test
    public void defaultsPerLocale() {
        // Each row holds the system locale, the expected language, the expected getMarket value
        // and the expected distance unit; only the US and UK rows expect unit 1. An unknown locale
        // falls back to English and GBP.
        Object[][] cases = {
                {Locale.US, "en", "USD", 1}, {Locale.UK, "en", "GBP", 1}, {Locale.GERMANY, "de", "EUR", 0},
                {new Locale("en", "IE"), "en", "EUR", 0}, {new Locale("xx", "ZZ"), "en", "GBP", 0},
                {new Locale("de", "CH"), "de", "CHF", 0}, {new Locale("ja"), "ja", "JPY", 0}};
        for (Object[] c : cases) {
            AppSettings s = fresh((Locale) c[0]);
            assertEquals(c[1], s.getLanguage2());
            assertEquals(c[2], s.getMarket());
            // The locale string is the failure message, so a failing row names itself.
            assertEquals(c[0].toString(), c[3], s.getDistanceUnit());
        }
        // Java reports Indonesian with the old code "in"; the settings are expected to give "id".
        fresh(new Locale("in", "ID"));
        assertEquals("id", settings.getLanguage2());
    }

    @Test
    public void localeOverrideMappings() {
        fresh(Locale.UK);
        // Each pair is a stored language code and the code LocaleOverride is expected to give. The
        // last pair shows a code that passes through unchanged.
        String[][] cases = {{"el", "gr"}, {"cs", "cz"}, {"zh-hans", "zh"}, {"zh-hant", "zw"}, {"de", "de"}};
        for (String[] c : cases) {
            settings.setLanguageCode(c[0]);
            assertEquals(c[1], new LocaleOverride(settings).getLanguage2());
        }
        // With no stored country the UK locale gives market UK; a stored country code then
        // replaces it.
        assertEquals("UK", settings.getMarket2());
        settings.setCountryCode("FR");
        assertEquals("FR", settings.getMarket2());
    }

    @Test
    public void eventBusDeliversToTheEventsSubscribersOnly() {
        EventBus bus = EventBusHolder.getBus();
        assertSame(bus, EventBusProvider.getBus());
        final List<Object> strings = new ArrayList<Object>(), numbers = new ArrayList<Object>();
        EventSubscriber s = new EventSubscriber() {
            public void onEvent(Object event, Class type) { strings.add(event); }
        };
        EventSubscriber n = new EventSubscriber() {
            public void onEvent(Object event, Class type) { numbers.add(event); }
        };
        // Registering the same subscriber twice for one type is expected to deliver each event
        // once, as strings ends with a single "a".
        bus.register(s, String.class);
        bus.register(s, String.class);
        bus.register(n, Integer.class);
        bus.post("a", String.class);
        bus.post(1, Integer.class);
        // unregister takes only the subscriber, so the "b" posted next is not delivered to it.
        bus.unregister(s);
        bus.post("b", String.class);
        assertEquals(List.of("a"), strings);
        assertEquals(List.of(1), numbers);
    }

    @Test
    public void analyticsReachListenersAndBreadcrumbsKeptAndPersisted() throws Exception {
        final List<String> seen = new ArrayList<String>();
        // The listener is added to a shared tracker and never removed, so it records every event
        // tracked during this test.
        unnamed.AppTracker.getInstance().addListener(new AnalyticsListener() {
            public void onEvent(AnalyticsEvent e) { seen.add(e.getCategory() + "/" + e.getAction() + "/" + e.getLabel()); }
            public void onScreenView(String screen) { seen.add(screen); }
        });
        java.lang.reflect.Field instance = BreadcrumbTracker.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null); // a tracker of this test's application, not of an earlier one
        BreadcrumbTracker crumbs = BreadcrumbTracker.getInstance(ctx);
        // Expected to reach the listener as category/action/label, followed by the page view, in
        // call order.
        Analytics.track("Home", "SearchPressed", "Search");
        unnamed.AppTracker.getInstance().trackPageView("/settings/");
        assertEquals(List.of("Home/SearchPressed/Search", "/settings/"), seen);
        crumbs.persist(); // the page view leaves a crumb per Application started in this JVM, so start the count at zero
        // 24 crumbs against a kept list of 20: the oldest four, c0 to c3, are dropped, so c4 comes
        // first.
        for (int i = 0; i < 24; i++) {
            crumbs.addCrumb("c" + i);
        }
        List<String> kept = crumbs.getCrumbs();
        assertEquals(20, kept.size());
        assertEquals("c4", kept.get(0));
        // every second crumb is written out
        assertEquals(kept, ObjectSerializer.readFromStream(ctx.openFileInput("persistedBreadcrumbPath")));
        // After persist the count started at zero, so the 24th crumb was written out but the 25th,
        // c24, is not; the file is expected to be unchanged.
        crumbs.addCrumb("c24");
        assertEquals(kept, ObjectSerializer.readFromStream(ctx.openFileInput("persistedBreadcrumbPath")));
    }

    @Test
    public void customDimensionsReachTheTracker() {
        fresh(Locale.UK);
        AppConfig.setFormatter(new LocalizedFormatter(ctx));
        // The sw600dp configuration is the one expected to give tablet-small in dimension 10.
        RuntimeEnvironment.setQualifiers("sw600dp");
        DeviceInfo.init(ctx.getResources(), ctx.getPackageManager(), ServiceLocator.getLocaleService());
        // Tracker and RecordSource are empty proxies, since only the credentials and user id saved
        // below feed the dimensions.
        SocialSession.init(ctx, settings, proxy(Tracker.class), proxy(RecordSource.class));
        SocialSession.get().getSessionStorage().saveCredentials(new LoginCredentials("google", Map.of("Email", "a@b.example")));
        SocialSession.get().getSessionStorage().saveVerifiedUserId("u1");
        q ga = q.a(ctx);
        af tracker = ga.a(ServiceLocator.getCacheService().getTrackingId());
        ga.a(tracker);
        CustomDimensions.getInstance().setDimensions(tracker, new AccessibilityState(ctx).isAccessibilityEnabled(), ServiceLocator.getCacheService(),
                ServiceLocator.getNetworkService(), ServiceLocator.getConfigService(), ServiceLocator.getClockService(), SocialSession.get().getSessionInfo());
        // Ten numbered dimensions are expected, among them GB, en and GBP from the UK settings, u1
        // and google from the saved session, and tablet-small from the screen.
        assertEquals(Map.of(1, "Android_Google", 2, "1.0", 3, "Flight Search", 4, "GB", 5, "en", 6, "GBP", 7, "u1", 8, "false",
                9, "google", 10, "tablet-small"), tracker.dimensions);
    }

    @SuppressWarnings("unchecked")
    <T> T proxy(Class<T> type) {
        // Every method of the proxy returns null, so a call whose return type is primitive cannot
        // be made on it, as null can't be unboxed.
        return (T) java.lang.reflect.Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{type}, (p, m, args) -> null);
    }

    @Test
    public void campaignFromTheDeepLinkOrTheInstallReferrer() {
        CampaignDeeplinkResultHandler handler = new CampaignDeeplinkResultHandler(new UrlQueryParser());
        // a link that failed hands on neither (the search form tests follow the links that work)
        Intent failed = new Intent();
        // The false argument marks the link as failed; the intent is then expected to carry only
        // the error extra and no campaign fields.
        handler.handleResult(failed, "app://search?utm_campaign=spring&utm_medium=mail&utm_source=news", false);
        assertEquals(Set.of("EXTRA_SEARCH_HAS_ERRORS"), failed.getExtras().keySet());
        // the install referrer: source, then "." or "::", then campaign
        assertEquals(Set.of("utm_campaign=spring+sale", "utm_medium=AdCampaign", "utm_source=news"), Set.of(new CampaignParams("news.spring sale").getQuery().split("&")));
        // Only the first dot separates source from campaign, so a.b.c gives source a and campaign
        // b.c. Sets are compared, so the order of parameters in the query does not matter.
        assertEquals(Set.of("utm_campaign=b.c", "utm_medium=AdCampaign", "utm_source=a"), Set.of(new CampaignParams("a.b.c").getQuery().split("&")));
        assertEquals(Set.of("utm_campaign=b", "utm_medium=AdCampaign", "utm_source=a"), Set.of(new CampaignParams("a::b").getQuery().split("&")));
        // With no separator there is nothing to split, and the query is expected to be empty.
        assertEquals("", new CampaignParams("plain").getQuery());
    }

    @Test
    public void deviceClassAndChannelFromTheConfiguration() {
        // Each row is a resource qualifier and the channel expected from it: a phone size, a
        // smallest width of at least 600dp, and television mode.
        String[][] cases = {{"w360dp-h640dp", "Android"}, {"sw600dp", "AndroidTablet"}, {"+television", "AndroidTV"}};
        for (String[] c : cases) {
            RuntimeEnvironment.setQualifiers(c[0]);
            // Re-run after each qualifier change so DeviceInfo reads the new configuration.
            DeviceInfo.init(ctx.getResources(), ctx.getPackageManager(), ServiceLocator.getLocaleService());
            assertEquals(c[1], settings.getChannel());
        }
    }

    @Test
    public void mainThreadCrashLeavesAReportWithTheBreadcrumbs() {
        // The default handler is saved and restored in finally because CrashReporter.initialize is
        // expected to install its own, which hands crashes on to the one set below.
        Thread.UncaughtExceptionHandler platform = Thread.getDefaultUncaughtExceptionHandler();
        final List<Throwable> handedOn = new ArrayList<Throwable>();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> handedOn.add(e));
        try {
            // The shorter key is expected to be rejected with IllegalArgumentException, leaving
            // the handler set above in place.
            assertThrows(IllegalArgumentException.class, () -> CrashReporter.initialize(ctx, "1234567"));
            HashMap<String, String> crumbs = new HashMap<String, String>();
            crumbs.put("crashOrder_01", "Search screen");
            // Custom data is added before initialize, and the report is still expected to carry
            // it, form-encoded as crashOrder_01=Search+screen.
            CrashReporter.addCustomData(crumbs);
            CrashReporter.initialize(ctx, "12345678");
            RuntimeException crash = new RuntimeException("boom");
            // Calls the installed handler directly with the main looper's thread, as an uncaught
            // crash on the main thread would.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Looper.getMainLooper().getThread(), crash);
            assertEquals(List.of(crash), handedOn);
            CrashReporter.sendPendingReports(ctx);
            // Other reports may already be in the sent list, so the one mentioning boom is picked
            // out.
            String report = ReportSender.getInstance().getSent().stream().filter(r -> r.contains("boom")).findFirst().get();
            assertTrue(report, report.contains("crashOrder_01=Search+screen"));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(platform);
        }
    }

    @Test
    public void currencyChangeRelaunchesTheScreenWithTheNewSettings() {
        fresh(Locale.UK);
        AppConfig.setFormatter(new LocalizedFormatter(ctx));
        Activity activity = Robolectric.buildActivity(Activity.class, new Intent(ctx, Activity.class)).create().get();
        PreferenceChangeRelauncher relauncher = new PreferenceChangeRelauncher(new ActivityNavigatorImpl(activity), ctx);
        // The state is loaded and then saved, as the activity lifecycle would do, before any
        // setting changes.
        relauncher.onLoadState(new BundleWrapper(null), new IntentWrapper(activity.getIntent()));
        relauncher.onSaveInstanceState(new BundleWrapper(new Bundle()));
        relauncher.onResume();
        // Nothing has changed since the saved state, so resume starts no activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
        LocaleSettings.setCurrency("EUR");
        // After the currency changes, resume is expected to finish this activity and start a new
        // one carrying the new currency as an extra.
        relauncher.onResume();
        assertTrue(activity.isFinishing());
        assertEquals("EUR", shadowOf(activity).getNextStartedActivity().getStringExtra("EXTRA_USER_CURRENCY"));
    }

    @Test
    public void adChainFromTheRemoteConfigFillsTheSlotUnlessACheckBlocksIt() throws Exception {
        // the store type that the market check lets through; landscape, as portrait blocks ads
        ServiceLocator.init(new PropertyResourceBundle(new StringReader("debug=false\ntargetMarketplace=xiaomitv\n")));
        RuntimeEnvironment.setQualifiers("w640dp-h360dp-land");
        // Rebuilt so the checks below see the landscape screen and the marketplace from the
        // reinitialised ServiceLocator.
        DeviceInfo.init(ctx.getResources(), ctx.getPackageManager(), ServiceLocator.getLocaleService());
        StubServer server = remoteConfigFromServer();
        // the registry's checks, made from this test's configuration (the registry's own were made at start)
        java.util.List<unnamed.ActivityCheck> checks = List.of(new unnamed.ApiFlagCheck(ServiceLocator.getLocaleService()),
                new net.brasaro.android.ads.AdEligibilityCheck(ServiceLocator.getNetworkService(), ServiceLocator.getLocaleService()),
                new unnamed.TabletCheck(), new unnamed.OrientationCheck(), new unnamed.AdsEnabledCheck());
        // Ad tasks run on one background thread and deliver their results through a handler on the
        // main looper, which the test drains below.
        AdsManager.initialize(new AdEligibilityGroup(checks), ServiceLocator.getNetworkService(),
                AdsManager.createRunnerFactory(), new TaskRunnerExecServiceBasedImpl<Runnable, Void>(Executors.newSingleThreadExecutor(), new Handler(Looper.getMainLooper())),
                AdsManager.createEnvironmentFactory(), AdsManager.createVendorSetFactory(new AdRequestConfigurer(ctx, settings), DeviceInfo.getInstance()));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout slot = new FrameLayout(activity);
        activity.setContentView(slot);
        ListenerRegistry registry = (ListenerRegistry) java.lang.reflect.Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{ListenerRegistry.class}, (proxy, m, args) -> null);
        AdChainBuilder chain = AdsManager.getVendorManager().selectAd(registry, activity, null, UserContext.Favourites);
        // Only a DFP slot is registered; start begins the request on the executor.
        chain.registerSlot(VendorType.DFP, new FixedSizeAdSlot(slot)).start();
        // Runs the tasks waiting on the main looper, where the loaded ad is expected to be added
        // to the slot.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(slot.getChildCount() > 0);

        RuntimeEnvironment.setQualifiers("port");
        // Switching to portrait without calling DeviceInfo.init again is expected to make selectAd
        // return the no-op chain.
        assertTrue(AdsManager.getVendorManager().selectAd(registry, activity, null, UserContext.Favourites) instanceof AdsManager.NoOpAdChain);
        server.stop();
    }

    StubServer remoteConfigFromServer() throws InterruptedException {
        // The API URLs are set up first, so the override below can point them at the stub server.
        ApiUrlProvider.init(ServiceLocator.getNetworkService(), ServiceLocator.getVersionService(),
                ServiceLocator.getConfigService(), ServiceLocator.getClockService());
        StubServer server = StubServer.start();
        ApiUrlProvider.getInstance().setOverrideUrl(server.baseUrl());
        AppConfig.setFormatter(new LocalizedFormatter(ctx));
        AdConfigManager.initialize(ctx);
        // initialize fetches the configuration in the background; the wait ends once a query
        // provider exists.
        idleUntil(() -> AdConfigManager.getInstance().getAdQueryProvider() != null);
        return server;
    }

    /**
     * Polls up to 500 times, 10 ms apart, about five seconds in all, draining the main looper
     * between polls since results arrive there. It returns without error when time runs out, so
     * the caller's assertions decide the outcome.
     */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
