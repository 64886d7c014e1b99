package net.brasaro.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicHttpResponse;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;
import unnamed.LoginActions;
import unnamed.LoginView;
import unnamed.RegistrationActions;
import unnamed.RegistrationView;

public class SocialRulesTest extends SocialTestBase {

    @Test
    public void registrationFieldChecksThenServerAnswers() throws Exception {
        register("eve@mail.example", "long-enough-1", false);
        calls.clear();
        RegistrationView view = rec(RegistrationView.class);
        RegistrationActions p = session.createRegistrationPresenter(view);
        session.attach(view, RegistrationView.class);
        p.setEmail("not-an-email");
        p.submit("long-enough-1", "long-enough-1");
        p.setEmail("eve@mail.example");
        p.submit("short", "short");
        p.submit("long-enough-1", "long-enough-2");
        p.submit("eve-secret-1", "eve-secret-1");
        assertEquals("[showError:InvalidEmail, showError:PasswordTooShort, showError:PasswordMismatch, showError:InvalidPassword]",
                calls.stream().filter(c -> c.startsWith("show")).toList().toString());
        p.submit("long-enough-1", "long-enough-1");
        await("showError:UnconfirmedEmail");
        new java.net.URL(server.confirmationLink("eve@mail.example")).openStream().close();
        p.submit("long-enough-1", "long-enough-1");
        await("showError:UserAlreadyExists");
    }

    @Test
    public void forbiddenIsBlockedOrUnverified() throws Exception {
        register("fay@mail.example", "long-enough-1", false);
        LoginView view = rec(LoginView.class);
        LoginActions p = session.createLoginPresenter(view);
        session.attach(view, LoginView.class);
        p.setEmail("fay@mail.example");
        p.setPassword("x");
        p.submit("long-enough-1");
        await("showError:EmailNotYetVerified");
        for (int i = 1; i < 5; i++) {
            p.submit("wrong-" + i);
            await("showError:InvalidCredentials");
            assertNull(session.getSessionStorage().loadCredentials());
        }
        p.submit("wrong-5");
        await("showError:Blocked");
    }

    @Test
    public void refusedRefreshLogsOut() throws Exception {
        register("gus@mail.example", "long-enough-1", true);
        LoginView view = rec(LoginView.class);
        LoginActions p = session.createLoginPresenter(view);
        session.attach(view, LoginView.class);
        p.setEmail("gus@mail.example");
        p.setPassword("x");
        p.submit("long-enough-1");
        await("navigateHome");

        StubServer fresh = StubServer.start();
        try {
            startSession();
            session.setSettings(new Settings2(fresh.host(), fresh.baseUrl()));
            session.addLogoutListener((provider, cause) -> calls.add("logout:" + provider + "," + cause));
            session.getHistoryOperations().fetchAll((download, auth, items) -> calls.add("history:" + download + "," + auth));
            await("history:NotLoggedIn,InvalidCredentials");
            assertTrue(calls.contains("logout:Skyscanner,DUE_TO_ERROR"));
            assertTrue(!session.getSessionInfo().isLoggedIn());
        } finally {
            fresh.stop();
        }
    }

    @Test
    public void legacyAccountMovesIntoTheSession() {
        android.content.Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("auth", 0).edit().putString("username", "ida@mail.example")
                .putString("pass", "long-enough-1").putString("userId", "u7").commit();
        new unnamed.AccountReporter().reportAccounts(unnamed.FileAccountStorage.createAll(context), session.getSessionStorage());
        assertEquals("ida@mail.example", session.getSessionInfo().getEmail());
        assertEquals("u7", session.getSessionInfo().getUserId());
    }

    @Test
    public void tokenIsRefreshedWithinFiveMinutesOfExpiry() {
        final long[] expiry = {System.currentTimeMillis() + 4 * 60000};
        final int[] logins = {0};
        AuthApi api = new AuthApi() {
            public AuthResponse2 login(LoginCredentials credentials) {
                logins[0]++;
                BasicHttpResponse response = new BasicHttpResponse(HttpVersion.HTTP_1_1, 200, "OK");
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
        AccountManager accounts = new AccountManager(api, null, storage, name -> null);
        accounts.getAuthState();
        accounts.getAuthState();
        assertEquals(2, logins[0]);
        expiry[0] = System.currentTimeMillis() + 10 * 60000;
        accounts.getAuthState();
        assertEquals("t", accounts.getAuthState().session.value);
        assertEquals(3, logins[0]);
        assertEquals("hal@mail.example", storage.loadCredentials().getCredentials().get("Email"));
    }
}
