/*
 * Shared setup for the social tests. A StubServer runs for the whole class, and before each test a
 * new SocialSession is built, with a fixed AppConfig and a RecordSource that serves and clears
 * records. The session is pointed at the server through ServerConfigHolder, whose settings
 * listener passes changes to session.setSettings. Views are dynamic proxies that append each call
 * to calls. await polls that list while draining the main looper, and register and login drive the
 * real presenters through those views.
 */
package net.brasaro.social;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import net.brasaro.android.AppSettings;
import net.brasaro.android.api.ServiceLocator;

import stubserver.StubServer;
import unnamed.HostActivity;
import unnamed.LoginActions;
import unnamed.LoginView;
import unnamed.RegistrationActions;
import unnamed.RegistrationView;
import unnamed.ServerConfigHolder;

/** Starts the server stand-in once, and a social session pointed at it through its settings. */
@RunWith(RobolectricTestRunner.class)
public abstract class SocialTestBase {
    static StubServer server;
    /**
     * A synchronized list, so appends from callbacks on other threads are serialized with the test
     * thread's reads and removals.
     */
    final List<String> calls = Collections.synchronizedList(new ArrayList<String>());
    final List<Map<String, Object>> records = new ArrayList<>();
    SocialSession session;

    @BeforeClass
    public static void startServer() {
        server = StubServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Also called directly by a test to rebuild the session partway through.
     */
    @Before
    public void startSession() {
        Context context = RuntimeEnvironment.getApplication();
        SocialSession.init(context, new AppConfig() {
            public String getLocale() { return "en"; }
            public String getMarket2() { return "UK"; }
            public String getChannel() { return "Android"; }
            public String getCurrency() { return "GBP"; }
            public String getUserAgent() { return "test"; }
        }, rec(Tracker.class), new RecordSource() {
            public void flush() { calls.add("flush"); records.clear(); }
            public List<Map<String, Object>> getRecords() { return records; }
        });
        session = SocialSession.get();
        ServiceLocator.init(ResourceBundle.getBundle("configuration"));
        // Settings changes are handed to the session here, which is how pointAt reaches it.
        ServerConfigHolder.init(ServiceLocator.getNetworkService(), AppSettings.getInstance(context), settings -> session.setSettings(settings));
        pointAt(server);
    }

    /** Points the session at a server through the server settings, as the debug settings screen does. */
    static void pointAt(StubServer target) {
        // The mobile host takes the server's host, and the web host its full base URL.
        ServerConfigHolder.getInstance().setMobileHost(target.host());
        ServerConfigHolder.getInstance().setWebHost(target.baseUrl());
    }

    /** A view that records each call as "name" or "name:arg,arg". */
    @SuppressWarnings("unchecked")
    <T> T rec(Class<T> type) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class[]{type}, (proxy, m, args) -> {
            // Object methods are answered locally: equals by identity, hashCode by identity hash,
            // toString as "rec". This lets a proxy be attached, compared and detached like a real
            // view.
            if (m.getDeclaringClass() == Object.class) {
                return m.getName().equals("equals") ? proxy == args[0] : m.getName().equals("hashCode") ? System.identityHashCode(proxy) : "rec";
            }
            // For example, showError(InvalidEmail) is recorded as "showError:InvalidEmail". A null
            // argument appears as "null".
            calls.add(m.getName() + (args == null ? "" : ":" + String.join(",", java.util.Arrays.stream(args).map(String::valueOf).toArray(String[]::new))));
            // Boolean methods get false, because returning null for a primitive boolean would
            // throw on unboxing.
            return m.getReturnType() == boolean.class ? false : null;
        });
    }

    void await(String call) {
        await(() -> calls.contains(call));
        // Removes one occurrence, so the same call can be awaited again, as the login test does
        // four times.
        calls.remove(call);
    }

    static void await(BooleanSupplier done) {
        // Gives up after 10 seconds with a "timed out" failure.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Runs the work posted to Robolectric's main looper, then sleeps 5 ms so background
            // threads can progress before the next check.
            shadowOf(Looper.getMainLooper()).idle();
            try { Thread.sleep(5); } catch (InterruptedException e) { throw new AssertionError(e); }
        }
    }

    /** Registers through the registration screen's presenter, and opens the confirmation link if asked. */
    void register(String email, String password, boolean confirm) throws Exception {
        RegistrationView view = rec(RegistrationView.class);
        RegistrationActions p = session.createRegistrationPresenter(view);
        session.attach(view, RegistrationView.class);
        p.setEmail(email);
        p.submit(password, password);
        // Waits until the view is asked to show a confirmation for this email, then detaches it so
        // it no longer takes this session's calls.
        await("showConfirmation:" + email);
        session.detach(view);
        if (confirm) {
            try (InputStream in = new URL(server.confirmationLink(email)).openStream()) {
                in.readAllBytes();
            }
        }
    }

    /** Logs in through the login screen's presenter. */
    LoginActions login(String email, String password) {
        LoginView view = rec(LoginView.class);
        LoginActions p = session.createLoginPresenter(view);
        session.attach(view, LoginView.class);
        p.setEmail(email);
        p.setPassword(password);
        // Does not wait. Callers await the outcome and may submit again through the returned
        // presenter.
        p.submit(password);
        return p;
    }

    HostActivity host() {
        // The activity is built but not moved through its lifecycle. It only serves as a context
        // and a source of strings.
        final Activity activity = Robolectric.buildActivity(Activity.class).get();
        return new HostActivity() {
            public Activity getActivity() { return activity; }
            public String getString(int resId) { return activity.getString(resId); }
        };
    }
}
