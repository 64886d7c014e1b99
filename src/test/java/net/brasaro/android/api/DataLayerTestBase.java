/*
 * An abstract Robolectric base that sets up the data layer before each test and aims it at one
 * StubServer shared by the whole test class. setUpDataLayer() runs in a required order.
 * ServiceLocator comes first, because DeviceInfo and ApiUrlProvider take its services. External
 * storage is faked before the database is bootstrapped, and places are reloaded from that
 * database. A SearchStateStore proxy returns null from every call, and the SearchEngine gets a
 * fixed UK, GBP and English locale. Subclasses pass a Results listener to searches and block on
 * last() or error() until the engine calls back.
 */
package net.brasaro.android.api;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import android.content.Context;
import android.os.Environment;

import com.solvito.android.database.DatabaseLocation;
import com.solvito.android.database.DatabaseLocationFactory;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.Date;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Stack;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import net.brasaro.android.api.exception.ServerRequestException;
import net.brasaro.android.api.model.Place;
import net.brasaro.android.api.model.Search;
import net.brasaro.android.api.model.destinations.FlexibleDateSkyscanner;
import net.brasaro.android.api.searchresults.SearchResult;
import net.brasaro.android.api.searchresults.SearchStateProvider;
import net.brasaro.android.api.searchresults.SearchStateStore;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import stubserver.StubServer;
import unnamed.DatabaseBootstrap;
import unnamed.DeviceInfo;
import unnamed.LocaleInfo;
import unnamed.LocaleOverride;

/** The data layer set up as the application sets it up, pointed at the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public abstract class DataLayerTestBase {
    /**
     * There is one server per test class, started before its first test and stopped after its
     * last.
     */
    static StubServer server;
    /**
     * This static formatter is shared by all tests; its language is set back to "en" before each
     * test.
     */
    static final TestLocale locale = new TestLocale();
    Context context;
    SearchEngine engine;

    @BeforeClass
    public static void startServer() {
        server = StubServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void setUpDataLayer() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // The "configuration" bundle is loaded from the classpath, and every later init call uses
        // the services it sets up.
        ServiceLocator.init(ResourceBundle.getBundle("configuration"));
        DeviceInfo.init(context.getResources(), context.getPackageManager(), ServiceLocator.getLocaleService());
        locale.language = "en";
        AppConfig.setFormatter(locale);
        ApiUrlProvider.init(ServiceLocator.getNetworkService(), ServiceLocator.getVersionService(),
                ServiceLocator.getConfigService(), ServiceLocator.getClockService());
        // The override sends every API request to the test server; ApiUrlProvider has to be
        // initialised before this call.
        ApiUrlProvider.getInstance().setOverrideUrl(server.baseUrl());
        // Storage is reported as mounted, with 1000 blocks in total, free and available. This lets
        // the external database location be created on the device Robolectric emulates.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 1000, 1000);
        Stack<DatabaseLocation> locations = new Stack<DatabaseLocation>();
        locations.push(new DatabaseLocationFactory().createExternalLocation(context));
        // DatabaseBootstrap's static instance is cleared through reflection, so initialize()
        // builds a new one for this test's context instead of keeping the previous test's.
        Field installed = DatabaseBootstrap.class.getDeclaredField("instance");
        installed.setAccessible(true);
        installed.set(null, null);
        DatabaseBootstrap.initialize(context, locations);
        // Places are reloaded after the database is ready, because Place.findByName() in search()
        // reads them.
        Place.reload();
        // Every call on this store returns null, so saved search state is dropped and reads find
        // nothing.
        SearchStateProvider.setStore((SearchStateStore) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{SearchStateStore.class}, (proxy, method, args) -> null));
        engine = SearchEngine.getInstance(context, new LocaleOverride(new LocaleInfo() {
            public String getCountry2() { return "UK"; }
            public String getMarket() { return "GBP"; }
            public String getLanguage2() { return "en"; }
        }));
    }

    /** The database connection is shared by the whole process; the next test opens its own. */
    @After
    public void closeDatabase() throws Exception {
        DatabaseBootstrap.getInstance().getDatabaseHelper().getConnection().close();
    }

    /**
     * A negative outDays gives an anytime departure. inDays of 0 gives a one-way search, a
     * negative value an anytime return, and a positive value a fixed date. For example,
     * search("LHR", "JFK", 30, -1) departs in 30 days and returns anytime.
     */
    static Search search(String from, String to, int outDays, int inDays) {
        Search search = new Search();
        search.setFrom(Place.findByName(from));
        search.setTo(Place.findByName(to));
        search.setDepartureDate(outDays < 0 ? FlexibleDateSkyscanner.anytime : new FlexibleDateSkyscanner(day(outDays)));
        search.setReturnTrip(inDays != 0);
        if (inDays != 0) {
            search.setReturnDate(inDays < 0 ? FlexibleDateSkyscanner.anytime : new FlexibleDateSkyscanner(day(inDays)));
        }
        return search;
    }

    static Date day(int fromToday) {
        // The long literal keeps the day arithmetic 64-bit, so offsets beyond about 24 days do not
        // overflow an int.
        return new Date(System.currentTimeMillis() + fromToday * 86400000L);
    }

    /** Keeps every result and error an execution delivers. */
    static final class Results implements SearchResultListener {
        /**
         * Thread-safe lists are used because the engine's callbacks add to them while last() and
         * error() read them from the test thread.
         */
        final List<SearchResult> results = new CopyOnWriteArrayList<SearchResult>();
        final List<ServerRequestException> errors = new CopyOnWriteArrayList<ServerRequestException>();

        /**
         * This listener accepts results of every class.
         */
        public boolean canHandle(Class clazz) {
            return true;
        }

        public void onResults(SearchResult result, SearchEngine.SearchExecutionMetaData metaData) {
            results.add(result);
        }

        public void onError(ServerRequestException e) {
            errors.add(e);
        }

        /** The last result once no more are pending. */
        @SuppressWarnings("unchecked")
        <T extends SearchResult> T last() throws InterruptedException {
            // The method polls every 20 ms for up to 20 seconds and fails at the first error seen.
            // Earlier partial results are skipped; only the latest one is returned, and only once
            // it has nothing pending.
            long end = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(20);
            while (System.currentTimeMillis() < end) {
                if (!errors.isEmpty()) {
                    fail("error: " + errors.get(0).getReason() + " " + errors.get(0));
                }
                if (!results.isEmpty() && !results.get(results.size() - 1).isMoreResultsPending()) {
                    return (T) results.get(results.size() - 1);
                }
                Thread.sleep(20);
            }
            fail("no final result");
            return null;
        }

        ServerRequestException error() throws InterruptedException {
            // This polls up to 1000 times at 20 ms, about 20 seconds, and stops as soon as an
            // error arrives.
            for (int i = 0; i < 1000 && errors.isEmpty(); i++) {
                Thread.sleep(20);
            }
            // If no error came, a null is passed, so the assertion fails with the message "an
            // error".
            assertNotNull("an error", errors.isEmpty() ? null : errors.get(0));
            return errors.get(0);
        }
    }

    /**
     * A formatter with fixed labels and a fixed UK, GBP context. Only the language changes,
     * through setLanguage().
     */
    static final class TestLocale extends AppConfig {
        String language = "en";

        public String getAnyCityLabel() { return "any"; }
        public String getMultipleAirlinesLabel() { return "Multiple airlines"; }
        public String getDistanceUnitLabel(boolean isExtraShort) { return "km"; }
        public boolean usesMetricUnits() { return true; }
        /**
         * A duration is shown as plain minutes, so 95 becomes "95m".
         */
        public String formatDuration(int durationMins) { return durationMins + "m"; }
        public String getDayOffsetLabel(int dayOffset) { return ""; }
        protected void setCountry(String countryCode) { }
        protected String getCountry() { return "UK"; }
        protected void setLanguage(String language) { this.language = language; }
        protected String getLanguage() { return language; }
        protected void setCurrency(String currencyCode) { }
        protected String getCurrency() { return "GBP"; }
        public void refreshLocale() { }
        protected android.content.Context getContext() { return org.robolectric.RuntimeEnvironment.getApplication(); }
    }
}
