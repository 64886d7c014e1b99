package net.brasaro.android.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import net.brasaro.android.AppSettings;
import net.brasaro.android.ads.RemoteAdConfigStorage;
import net.brasaro.android.analytics.BreadcrumbTracker;
import net.brasaro.android.api.ApiUrlProvider;
import net.brasaro.android.events.EventBusHolder;
import net.brasaro.android.events.EventBusImpl;
import net.brasaro.android.widget.WidgetManager;

import stubserver.StubServer;
import unnamed.AppInstanceHolder;
import unnamed.AppTracker;
import unnamed.DatabaseBootstrap;
import unnamed.ServerConfigHolder;

/**
 * The app as it starts (the Application from the manifest) in a fresh process on a device with
 * external storage, pointed at the server stand-in through the debug server setting; screens are
 * started by intents.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public abstract class AppTestBase {
    protected StubServer server;
    protected Context app;

    /**
     * With the application loaded lazily, the Application is only created at getApplication, so
     * the singletons are cleared and the storage is set up before that call, and the new
     * Application starts without the earlier test's instances.
     */
    @Before
    public void startApp() throws Exception {
        // a fresh process: the singletons of an earlier test's process are gone
        forget(DatabaseBootstrap.class, "instance");
        forget(BreadcrumbTracker.class, "instance");
        forget(AppSettings.class, "sInstance");
        leaveNoListeners();
        // Drops the services and bindings that ServiceHost kept for the earlier test.
        ServiceHost.reset();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // 1000 blocks, all free and available, on the mounted storage.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 1000, 1000);
        server = StubServer.start();
        app = RuntimeEnvironment.getApplication();
        forget(WidgetManager.class, "instance"); // its class reads the services that the Application sets up
        pointAt(app, server);
    }

    /** Every server on the stand-in, through the app's own settings: debug server, config source, social hosts. */
    protected static void pointAt(Context app, StubServer server) {
        AppSettings.getInstance(app).setDebugBaseUrlCustom(server.baseUrl());
        ApiUrlProvider.getInstance().setOverrideUrl(server.baseUrl());
        new RemoteAdConfigStorage(app).setSourceId(ApiUrlProvider.getInstance().getSourceId());
        ServerConfigHolder.getInstance().setMobileHost(server.host());
        ServerConfigHolder.getInstance().setWebHost(server.baseUrl());
    }

    /**
     * Sets a static field to null. A wrong field name throws NoSuchFieldException, so a renamed
     * field fails the setup instead of keeping the old instance.
     */
    private static void forget(Class<?> single, String name) throws Exception {
        Field instance = single.getDeclaredField(name);
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** The event bus, the tracker and the default locale are process-wide, as a fresh process has them. */
    private static void leaveNoListeners() throws Exception {
        // The map and the list are emptied in place; the bus and tracker objects stay the same.
        Field subscribers = EventBusImpl.class.getDeclaredField("subscribers");
        subscribers.setAccessible(true);
        ((Map<?, ?>) subscribers.get(EventBusHolder.getBus())).clear();
        Field listeners = AppTracker.class.getDeclaredField("listeners");
        listeners.setAccessible(true);
        ((List<?>) listeners.get(AppTracker.getInstance())).clear();
        // Fixed to US so that text and number formats do not depend on the machine running the
        // tests.
        Locale.setDefault(Locale.US);
    }

    @After
    public void stopServer() throws Exception {
        // Cleared again so that this test's subscribers are gone even when the next test class
        // does not extend this base.
        leaveNoListeners();
        AppInstanceHolder.getInstance().cancelDialog(); // the expiry timer ends with its process
        server.stop();
        // A test that never reached the database leaves no bootstrap or helper. Otherwise the
        // connection is closed, so the next test can open the database afresh.
        if (DatabaseBootstrap.getInstance() != null && DatabaseBootstrap.getInstance().getDatabaseHelper() != null) {
            DatabaseBootstrap.getInstance().getDatabaseHelper().getConnection().close();
        }
    }

    protected <T extends Activity> ActivityController<T> open(Class<T> screen, Intent intent) {
        // setClass changes the caller's intent. setup runs create, start and resume and makes the
        // screen visible before the looper is idled.
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent.setClass(app, screen)).setup();
        idle();
        return controller;
    }

    /** Runs the main looper until the screen shows what the server answered, for up to 20 s. */
    protected void until(BooleanSupplier shown) {
        // Up to 20 rounds of idle(), each about 1 s of sleeps, which gives the 20 s.
        for (int i = 0; i < 20 && !shown.getAsBoolean(); i++) {
            idle();
        }
        // Checked once more after the last round, so a screen that never shows fails here.
        org.junit.Assert.assertTrue(shown.getAsBoolean());
    }

    /** Runs the main looper until the server's answers, arriving on other threads, are handled. */
    protected void idle() {
        // 50 sleeps of 20 ms give background threads about 1 s to post their answers; each round
        // runs what has arrived.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt ends the wait early and skips the closing idle.
                return;
            }
        }
        // Runs what was posted during the last sleep.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
