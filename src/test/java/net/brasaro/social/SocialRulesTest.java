/*
 * Drives the social account flows end to end against the StubServer started by SocialTestBase:
 * registration checks, login errors and blocking, a provider email conflict, the account page,
 * search history, logout after a refused refresh, the move of an old stored account, token refresh
 * timing, and parsing of history items per trip type. Most tests build presenters on recording
 * proxy views from rec() and wait with await() for the call strings those views record. Waiting on
 * a string removes it once it is seen, so each expected call must be awaited once for each time it
 * happens.
 */
package net.brasaro.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;

import android.content.Context;
import android.os.Environment;

import com.solvito.android.database.DatabaseLocation;
import com.solvito.android.database.DatabaseLocationFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicHttpResponse;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import net.brasaro.android.LocalizedFormatter;
import net.brasaro.android.SearchHistory;
import net.brasaro.android.activity.EmptySearchProvider;
import net.brasaro.android.api.AppConfig;
import net.brasaro.android.api.FileStringStore;
import net.brasaro.android.api.ServiceLocator;
import net.brasaro.android.api.SocialSignInStatus;
import net.brasaro.android.api.model.Place;
import net.brasaro.android.api.model.SavedSearch;
import net.brasaro.android.api.model.Search;
import net.brasaro.android.api.model.SearchQuery;
import net.brasaro.android.api.socialskyscanner.CarHireRemoteSearchParser;
import net.brasaro.android.api.socialskyscanner.CarHireTripItemMapper;
import net.brasaro.android.api.socialskyscanner.HotelRemoteSearchParser;
import net.brasaro.android.api.socialskyscanner.ListRemoteSearchSerializer;
import net.brasaro.android.api.socialskyscanner.RemoteSearch;
import net.brasaro.android.api.socialskyscanner.RemoteSearchParser;
import net.brasaro.android.api.socialskyscanner.RemoteSearchRepository;
import net.brasaro.android.api.socialskyscanner.TransportRemoteSearchParser;
import net.brasaro.android.api.socialskyscanner.TransportSearchTripItemMapper;
import net.brasaro.android.api.socialskyscanner.TripItemMapper;
import net.brasaro.social.googlePlus.GoogleSdkHolder;

import stubserver.Data;
import stubserver.StubServer;
import unnamed.AuthContext;
import unnamed.DatabaseBootstrap;
import unnamed.DateOnlyFormatter;
import unnamed.DeviceInfo;
import unnamed.EmailActions;
import unnamed.EmailView;
import unnamed.FlexibleDateFormatter;
import unnamed.ListStore;
import unnamed.LoginActions;
import unnamed.LoginHandler;
import unnamed.ManageAccountPresenter;
import unnamed.ManageAccountView;
import unnamed.RecentSearchMapper;
import unnamed.RecentSearchStore;
import unnamed.RegistrationActions;
import unnamed.RegistrationView;
import unnamed.ResultModelFactory;
import unnamed.SearchModelFactory;
import unnamed.UtcDateTimeFormatter;

/**
 * records is what the RecordSource given to SocialSession.init returns, and that source's flush()
 * empties it, so entries made by addRecord reach the session only through that source.
 */
public class SocialRulesTest extends SocialTestBase {

    @Test
    public void registrationFieldChecksThenServerAnswers() throws Exception {
        register("eve@mail.example", "long-enough-1", false);
        // Drops whatever the registration helper left recorded, so the filtered list at 156 holds
        // only this test's errors.
        calls.clear();
        RegistrationView view = rec(RegistrationView.class);
        RegistrationActions p = session.createRegistrationPresenter(view);
        session.attach(view, RegistrationView.class);
        // Each of the next four submissions breaks one field rule, in this order: bad email, short
        // password, passwords that differ, and a password that is rejected as invalid.
        p.setEmail("not-an-email");
        p.submit("long-enough-1", "long-enough-1");
        p.setEmail("eve@mail.example");
        p.submit("short", "short");
        p.submit("long-enough-1", "long-enough-2");
        p.submit("eve-secret-1", "eve-secret-1");
        // The check runs without waiting, so the four field errors must be recorded while submit()
        // itself runs, before any server round trip. Only calls that start with "show" are
        // compared, in order.
        assertEquals("[showError:InvalidEmail, showError:PasswordTooShort, showError:PasswordMismatch, showError:InvalidPassword]",
                calls.stream().filter(c -> c.startsWith("show")).toList().toString());
        // The fields now pass, and the server answers that this email is registered but not yet
        // confirmed. That answer arrives asynchronously, hence the await.
        p.submit("long-enough-1", "long-enough-1");
        await("showError:UnconfirmedEmail");
        // Opening the confirmation link confirms the account. Registering again with the same
        // email then meets UserAlreadyExists.
        new java.net.URL(server.confirmationLink("eve@mail.example")).openStream().close();
        p.submit("long-enough-1", "long-enough-1");
        await("showError:UserAlreadyExists");
    }

    @Test
    public void loginIsUnverifiedBlockedOrWithoutConnection() throws Exception {
        // The account is left unconfirmed, so the first login with the right password gets
        // EmailNotYetVerified.
        register("fay@mail.example", "long-enough-1", false);
        LoginActions p = login("fay@mail.example", "long-enough-1");
        await("showError:EmailNotYetVerified");
        // Four wrong passwords (i = 1 to 4) each get InvalidCredentials, and none of them leaves
        // credentials in session storage.
        for (int i = 1; i < 5; i++) {
            p.submit("wrong-" + i);
            await("showError:InvalidCredentials");
            assertNull(session.getSessionStorage().loadCredentials());
        }
        // The fifth wrong password in a row is answered with Blocked.
        p.submit("wrong-5");
        await("showError:Blocked");

        // Starting and at once stopping a server yields an address nobody listens on. Pointing the
        // session there makes the next login end in NoConnection. The next test's startSession
        // points back at the shared server.
        StubServer dead = StubServer.start();
        dead.stop();
        pointAt(dead);
        login("fay@mail.example", "long-enough-1");
        await("showError:NoConnection");
    }

    @Test
    public void providerEmailThatIsTakenIsAConflict() throws Exception {
        register("taken@mail.example", "sunny-days-1", false);
        // Adds an account of type com.google to Robolectric's shadow of the Android
        // AccountManager, so the Google sign-in code finds an account on the device.
        shadowOf(android.accounts.AccountManager.get(RuntimeEnvironment.getApplication())).addAccount(new Account("gina", "com.google"));
        GoogleSdkHolder.init(RuntimeEnvironment.getApplication());
        session.registerProvider(GoogleSdkHolder.getSdk().getProvider());
        AuthContext screen = rec(AuthContext.class);
        // The last argument "Google" matches the key used by attachWithKey below, which ties this
        // screen to the handler.
        LoginHandler handler = session.createLoginHandler(screen, "Login", "LoginWithGoogle", "Google");
        session.attachWithKey(screen, "Google");
        handler.onCreate(host());
        handler.onLogin();
        // The provider sign-in is expected to stop at the screen's secondary action. The email
        // step then goes through the separate auth error handler.
        await("showSecondaryAction");
        EmailView emailView = rec(EmailView.class);
        EmailActions email = session.createAuthErrorHandler(emailView);
        session.attach(emailView, EmailView.class);
        // This email was registered at 187, so continuing with it is expected to be reported as a
        // conflict.
        email.onEmailChanged("taken@mail.example");
        email.onContinue();
        await("showConflict");
    }

    @Test
    public void manageAccountOpensTheAccountPage() throws Exception {
        register("cid@mail.example", "sunny-days-1", true);
        login("cid@mail.example", "sunny-days-1");
        await("navigateHome");
        ManageAccountView view = rec(ManageAccountView.class);
        ManageAccountPresenter p = session.createManageAccountPresenter(view);
        session.attach(view, ManageAccountView.class);
        p.onManageAccount();
        // The page is expected at the server's base URL with the market "UK", locale "en" and
        // channel "Android" from the AppConfig set in startSession.
        String page = "showAccountPage:" + server.baseUrl() + "/UK/en?channel=Android,";
        // The call must run more than 8 characters past the prefix, so something has to follow the
        // channel part. For a prefix of length L, the call string must be longer than L + 8.
        await(() -> calls.stream().anyMatch(c -> c.startsWith(page) && c.length() > page.length() + 8));
    }

    @Test
    public void historyIsAddedDeletedAndCleared() throws Exception {
        register("dee@mail.example", "sunny-days-1", true);
        login("dee@mail.example", "sunny-days-1");
        await("navigateHome");
        HistoryLoaderContract history = session.getHistoryOperations();
        final List<Map<String, Object>> items = new ArrayList<>();
        // Each fetch empties items, collects the downloaded list, and waits for a download status
        // of None. await removes that entry, so the next fetch waits on a fresh one.
        Runnable fetch = () -> {
            items.clear();
            history.fetchAll((download, auth, list) -> { items.addAll(list); calls.add("history:" + download); });
            await("history:None");
        };
        Map<String, Object> flight = new HashMap<>();
        flight.put("Type", "TransportSearch");
        flight.put("Origin", Data.places().get(0).oid());
        // Wraps Map.of in a HashMap, which gives a mutable copy of the immutable map.
        flight.put("Passengers", new HashMap<>(Map.of("Adults", 2)));
        history.query(flight, null);
        // Adding to history is asynchronous, so the whole fetch is repeated until the item shows
        // up.
        await(() -> { fetch.run(); return items.size() == 1; });
        // The stored trip keeps only the fields that were sent. No origin name is added to it.
        assertFalse(((Map<?, ?>) items.get(0).get("TripItem")).containsKey("OriginName"));
        // The same map is sent again with another origin, which makes a second history item rather
        // than replacing the first.
        flight.put("Origin", Data.places().get(1).oid());
        history.query(flight, null);
        await(() -> { fetch.run(); return items.size() == 2; });

        // Deletes by the Id the server gave the first fetched item, and the callback is expected
        // to report None.
        history.deleteItem((String) items.get(0).get("Id"), error -> calls.add("deleted:" + error));
        await("deleted:None");
        fetch.run();
        assertEquals(1, items.size());
        // clearAll removes every remaining item, so the next fetch returns none.
        history.clearAll(error -> calls.add("cleared:" + error));
        await("cleared:None");
        fetch.run();
        assertEquals(0, items.size());
    }

    @Test
    public void refusedRefreshLogsOut() throws Exception {
        register("gus@mail.example", "long-enough-1", true);
        login("gus@mail.example", "long-enough-1");
        await("navigateHome");

        // A second server that has never seen this user.
        StubServer fresh = StubServer.start();
        try {
            // Builds a new session, which is expected to find the saved login and to refresh it at
            // the fresh server. That server refuses it.
            startSession();
            pointAt(fresh);
            session.addLogoutListener((provider, cause) -> calls.add("logout:" + provider + "," + cause));
            // The fetch is expected to fail with NotLoggedIn and InvalidCredentials, and the
            // session to log out with cause DUE_TO_ERROR and report itself logged out.
            session.getHistoryOperations().fetchAll((download, auth, items) -> calls.add("history:" + download + "," + auth));
            await("history:NotLoggedIn,InvalidCredentials");
            assertTrue(calls.stream().anyMatch(c -> c.startsWith("logout:") && c.endsWith(",DUE_TO_ERROR")));
            assertTrue(!session.getSessionInfo().isLoggedIn());
        } finally {
            // Stops the second server even if an assertion failed. The next startSession points
            // the session back at the shared server.
            fresh.stop();
        }
    }

    @Test
    public void legacyAccountMovesIntoTheSession() {
        android.content.Context context = RuntimeEnvironment.getApplication();
        // Writes an account in the old preference format: username, pass and userId under "auth".
        // Mode 0 is Context.MODE_PRIVATE, and commit() writes it at once, before the reporter
        // reads it.
        context.getSharedPreferences("auth", 0).edit().putString("username", "ida@mail.example")
                .putString("pass", "long-enough-1").putString("userId", "u7").commit();
        // AccountReporter moves the accounts found by FileAccountStorage into the session storage,
        // which then reports the old email and user id.
        new unnamed.AccountReporter().reportAccounts(unnamed.FileAccountStorage.createAll(context), session.getSessionStorage());
        assertEquals("ida@mail.example", session.getSessionInfo().getEmail());
        assertEquals("u7", session.getSessionInfo().getUserId());
    }

    @Test
    public void tokenIsRefreshedWithinFiveMinutesOfExpiry() {
        // Single-element arrays let the anonymous AuthApi read an expiry that the test changes
        // later, and count its logins.
        final long[] expiry = {System.currentTimeMillis() + 4 * 60000};
        final int[] logins = {0};
        AuthApi api = new AuthApi() {
            public AuthResponse2 login(LoginCredentials credentials) {
                logins[0]++;
                BasicHttpResponse response = new BasicHttpResponse(HttpVersion.HTTP_1_1, 200, "OK");
                // Each login returns access token "t" with UnixExpiry set to expiry[0], a value in
                // milliseconds since it comes from currentTimeMillis.
                response.setEntity(new StringEntity("{\"Token\":{\"AccessToken\":\"t\",\"UnixExpiry\":" + expiry[0] + "},\"UserId\":\"u\"}", "UTF-8"));
                return new AuthResponse2(response, "s");
            }
            public HttpResponse send(String email, String provider) { return null; }
            public void logout(String session) { }
        };
        PreferencesSessionStorage storage = new PreferencesSessionStorage(new DecryptingPreferences(
                RuntimeEnvironment.getApplication().getSharedPreferences("t", 0), new XorDecryptor()));
        storage.saveCredentials(new LoginCredentials("hal@mail.example", "long-enough-1"));
        storage.saveVerifiedUserId("u");
        // This AccountManager is the one in this test's own package. The Android class at 188 is
        // written out in full.
        AccountManager accounts = new AccountManager(api, null, storage, name -> null);
        // The token expires 4 minutes ahead, inside the 5-minute window, so each getAuthState logs
        // in again: 2 calls make 2 logins.
        accounts.getAuthState();
        accounts.getAuthState();
        assertEquals(2, logins[0]);
        expiry[0] = System.currentTimeMillis() + 10 * 60000;
        // The old token is still 4 minutes from expiry, so this call logs in once more (3) and
        // gets a token with 10 minutes left. The next call reuses it, so the count stays 3.
        accounts.getAuthState();
        assertEquals("t", accounts.getAuthState().session.value);
        assertEquals(3, logins[0]);
        // Refreshing keeps the saved credentials, still keyed by "Email".
        assertEquals("hal@mail.example", storage.loadCredentials().getCredentials().get("Email"));
    }

    @Test
    public void historyItemsParsePerTripType() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Marks external storage as mounted and gives it StatFs figures, so an external database
        // location can be created.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 1000, 1000);
        Stack<DatabaseLocation> locations = new Stack<>();
        locations.push(new DatabaseLocationFactory().createExternalLocation(context));
        // Resets DatabaseBootstrap's static instance by reflection, so initialize builds a new one
        // on these locations even if an earlier test created one.
        java.lang.reflect.Field installed = DatabaseBootstrap.class.getDeclaredField("instance");
        installed.setAccessible(true);
        installed.set(null, null);
        DatabaseBootstrap.initialize(context, locations);
        // Reloads places after the database is set up, so Place.getRepository and the Data place
        // ids below read from it.
        Place.reload();
        DeviceInfo.init(context.getResources(), context.getPackageManager(), ServiceLocator.getLocaleService());
        ServiceLocator.initialized = true;
        AppConfig.setFormatter(new LocalizedFormatter(context));
        Data.Place lhr = Data.byCode("LHR"), cdg = Data.byCode("CDG");
        // The first transport record has a full outbound date and a month-only inbound date, which
        // the "yyyy-MM" fallback pattern given to the parsers below must handle. The second
        // transport record has an origin id that matches no place.
        addRecord("TransportSearch", "Origin", lhr.oid(), "Destination", cdg.oid(), "OutboundDatePart", "2027-01-12",
                "InboundDatePart", "2027-01", "IsReturn", true, "CabinClass", "Economy");
        addRecord("TransportSearch", "Origin", 987654321, "Destination", cdg.oid(), "IsReturn", true, "CabinClass", "Economy");
        addRecord("CarHireSearch", "PickUpPlace", cdg.oid(), "PickUpDateTime", "2027-01-12T10:00:00", "DriverAge", 30);
        addRecord("HotelSearch", "GeoServiceType", "Hotels", "Place", lhr.oid(), "CheckInDate", "2027-01-12", "Rooms", 1, "Guests", 2);
        register("ivy@mail.example", "long-enough-1", true);
        login("ivy@mail.example", "long-enough-1");
        await("navigateHome");

        // Parsers are keyed by the record's "Type" value. Each date formatter takes a full pattern
        // and a month-only pattern.
        Map<String, RemoteSearchParser> parsers = new HashMap<>();
        parsers.put("TransportSearch", new TransportRemoteSearchParser(new EmptySearchProvider(), Place.getRepository(),
                new FlexibleDateFormatter("yyyy-MM-dd", "yyyy-MM")));
        parsers.put("CarHireSearch", new CarHireRemoteSearchParser(new SearchModelFactory(), Place.getRepository(),
                new FlexibleDateFormatter("yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM")));
        parsers.put("HotelSearch", new HotelRemoteSearchParser(new ResultModelFactory(), new FlexibleDateFormatter("yyyy-MM-dd", "yyyy-MM")));
        List<TripItemMapper> mappers = Arrays.asList(new TransportSearchTripItemMapper(new FlexibleDateFormatter("yyyy-MM-dd", "yyyy-MM")),
                new CarHireTripItemMapper(new UtcDateTimeFormatter()), new RecentSearchMapper(new DateOnlyFormatter()));
        // The repository caches searches in a "recents" file under the cache directory and
        // serializes them with the same mappers.
        SearchHistory history = new SearchHistory(session.getHistoryOperations(), new RecentSearchStore(context),
                new RemoteSearchRepository(new ListStore(new FileStringStore(new File(context.getCacheDir(), "recents"))),
                        new ListRemoteSearchSerializer(new UtcDateTimeFormatter(), mappers), parsers),
                parsers, mappers.get(0), null, new SocialSignInStatus());
        final List<RemoteSearch> entries = new ArrayList<>();
        try {
            // The inner await waits until the callback delivers any entries. The outer await
            // repeats the whole refresh until exactly 3 entries arrive.
            await(() -> { entries.clear(); history.refreshFromServer(entries::addAll, null, null); await(() -> !entries.isEmpty()); return entries.size() == 3; });
        } finally {
            // Closes the connection opened by initialize, even if waiting failed.
            DatabaseBootstrap.getInstance().getDatabaseHelper().getConnection().close();
        }

        // Four records went in and three came back. The checks below find the hotel at 0, the car
        // hire at 1 and the first transport at 2, the reverse of the order they were added, so the
        // transport record with the unknown origin is the one left out.
        Search flight = (Search) entries.get(2).search;
        assertEquals("LHR>CDG", flight.getFrom().getCode() + ">" + flight.getTo().getCode());
        assertTrue(flight.isReturnTrip());
        assertEquals("CDG", ((SearchQuery) entries.get(1).search).getOriginPlace().getCode());
        assertEquals(lhr.name(), ((SavedSearch) entries.get(0).search).getName());
    }

    /**
     * Takes fields as alternating key and value. An odd count throws
     * ArrayIndexOutOfBoundsException at fields[i + 1].
     */
    void addRecord(String type, Object... fields) {
        Map<String, Object> trip = new HashMap<>();
        trip.put("Type", type);
        for (int i = 0; i < fields.length; i += 2) {
            trip.put((String) fields[i], fields[i + 1]);
        }
        Map<String, Object> record = new HashMap<>();
        // Ids run local-0, local-1 and so on, following the list size, and are unique until
        // flush() empties the list.
        record.put("Id", "local-" + records.size());
        record.put("UtcDateTimeAdded", "2026-01-02T10:00:00");
        record.put("DeepLinkUrlPart", "");
        record.put("TripItem", trip);
        records.add(record);
    }
}
