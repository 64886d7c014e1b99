package net.brasaro.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import net.brasaro.social.googlePlus.GoogleSdkHolder;
import net.brasaro.social.facebook.FacebookSdkHolder;

import stubserver.Data;
import stubserver.StubServer;
import unnamed.AuthContext;
import unnamed.EmailActions;
import unnamed.EmailView;
import unnamed.HostActivity;
import unnamed.LoginActions;
import unnamed.LoginHandler;
import unnamed.LoginView;
import unnamed.ManageAccountPresenter;
import unnamed.ManageAccountView;
import unnamed.RegistrationActions;
import unnamed.RegistrationView;
import unnamed.SocialProvider;

public class SocialJobsTest extends SocialTestBase {

    LoginActions login(String email, String password) {
        LoginView view = rec(LoginView.class);
        LoginActions p = session.createLoginPresenter(view);
        session.attach(view, LoginView.class);
        p.setEmail(email);
        p.setPassword(password);
        p.submit(password);
        return p;
    }

    @Test
    public void emailLoginAndItsErrors() throws Exception {
        register("ann@mail.example", "sunny-days-1", true);
        login("ann@mail.example", "wrong-password");
        await("showError:InvalidCredentials");
        login("ann@mail.example", "sunny-days-1");
        await("navigateHome");
        assertTrue(session.getSessionInfo().isLoggedIn());
        assertEquals("ann@mail.example", session.getSessionInfo().getEmail());
        assertTrue(calls.contains("onLogin:" + session.getSessionInfo().getUserId()));

        StubServer dead = StubServer.start();
        dead.stop();
        pointAt(dead);
        login("ann@mail.example", "sunny-days-1");
        await("showError:NoConnection");
    }

    @Test
    public void providerLoginAsksForTheMissingEmail() throws Exception {
        register("taken@mail.example", "sunny-days-1", false);
        shadowOf(AccountManager.get(RuntimeEnvironment.getApplication())).addAccount(new Account("gina", "com.google"));
        GoogleSdkHolder.init(RuntimeEnvironment.getApplication());
        session.registerProvider(GoogleSdkHolder.getSdk().getProvider());
        AuthContext screen = rec(AuthContext.class);
        LoginHandler handler = session.createLoginHandler(screen, "Login", "LoginWithGoogle", "Google");
        session.attachWithKey(screen, "Google");
        handler.onCreate(host());
        handler.onLogin();
        await("showSecondaryAction");

        EmailView emailView = rec(EmailView.class);
        EmailActions email = session.createAuthErrorHandler(emailView);
        session.attach(emailView, EmailView.class);
        email.onEmailChanged("taken@mail.example");
        email.onContinue();
        await("showConflict");
        email.onEmailChanged("gina@mail.example");
        email.onContinue();
        await("showEmailSent:gina@mail.example");

        new java.net.URL(server.confirmationLink("gina@mail.example")).openStream().close();
        handler.onLogin();
        await("onError:Google");
        assertTrue(calls.contains("finishActivity"));
        assertTrue(session.getSessionInfo().isLoggedIn());
    }

    @Test
    public void registerWithResend() throws Exception {
        RegistrationView view = rec(RegistrationView.class);
        RegistrationActions p = session.createRegistrationPresenter(view);
        session.attach(view, RegistrationView.class);
        p.setEmail("bob@mail.example");
        p.setPassword("x");
        p.setConfirmPassword("x");
        assertTrue(calls.remove("setSubmitEnabled:true"));
        p.submit("bright-sky-22", "bright-sky-22");
        await("showConfirmation:bob@mail.example");
        p.resendVerification();
        await("showEmailResent");
        assertTrue(server.confirmationLink("bob@mail.example") != null);
    }

    @Test
    public void manageAccountThenLogout() throws Exception {
        register("cid@mail.example", "sunny-days-1", true);
        SocialProvider provider = rec(SocialProvider.class);
        session.registerProvider(provider);
        login("cid@mail.example", "sunny-days-1");
        await("navigateHome");

        ManageAccountView view = rec(ManageAccountView.class);
        ManageAccountPresenter p = session.createManageAccountPresenter(view);
        session.attach(view, ManageAccountView.class);
        p.onShow();
        assertTrue(calls.contains("showEmail:cid@mail.example"));
        p.onManageAccount();
        String page = "showAccountPage:" + server.baseUrl() + "/UK/en?channel=Android,";
        await(() -> calls.stream().anyMatch(c -> c.startsWith(page) && c.length() > page.length() + 8));

        p.onLogout();
        assertFalse(session.getSessionInfo().isLoggedIn());
        assertTrue(calls.contains("flush") && calls.contains("showLoggedOut"));
        await("logout");
        await(() -> session.getSessionStorage().loadCredentials() == null);
        assertTrue(calls.contains("onLogout"));
    }

    @Test
    public void historySync() throws Exception {
        Data.Place place = Data.places().get(0);
        Map<String, Object> hotel = new HashMap<>();
        hotel.put("Type", "HotelSearch");
        hotel.put("GeoServiceType", "Hotels");
        hotel.put("Place", place.oid());
        Map<String, Object> record = new HashMap<>();
        record.put("Id", "local-1");
        record.put("UtcDateTimeAdded", "2026-01-02T10:00:00");
        record.put("DeepLinkUrlPart", "hotels/x");
        record.put("TripItem", hotel);
        records.add(record);
        register("dee@mail.example", "sunny-days-1", true);
        login("dee@mail.example", "sunny-days-1");
        await("navigateHome");

        HistoryLoaderContract history = session.getHistoryOperations();
        final List<Map<String, Object>> items = new ArrayList<>();
        Runnable fetch = () -> {
            items.clear();
            history.fetchAll((download, auth, list) -> { items.addAll(list); calls.add("history:" + download); });
            await("history:None");
        };
        await(() -> { fetch.run(); return items.size() == 1; });
        Map<String, Object> trip = (Map<String, Object>) items.get(0).get("TripItem");
        assertEquals(place.name(), trip.get("PlaceName"));

        Map<String, Object> passengers = new HashMap<>();
        passengers.put("Adults", 2);
        Map<String, Object> flight = new HashMap<>();
        flight.put("Type", "TransportSearch");
        flight.put("Origin", place.oid());
        flight.put("Passengers", passengers);
        history.query(flight, null);
        await(() -> { fetch.run(); return items.size() == 2; });
        trip = (Map<String, Object>) items.get(0).get("TripItem");
        assertEquals("TransportSearch", trip.get("Type"));
        assertFalse(trip.containsKey("OriginName"));

        history.deleteItem((String) items.get(0).get("Id"), error -> calls.add("deleted:" + error));
        await("deleted:None");
        fetch.run();
        assertEquals(1, items.size());
        history.clearAll(error -> calls.add("cleared:" + error));
        await("cleared:None");
        fetch.run();
        assertEquals(0, items.size());
    }
}
