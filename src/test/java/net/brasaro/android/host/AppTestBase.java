package net.brasaro.android.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import net.brasaro.android.AppSettings;
import net.brasaro.android.api.ApiUrlProvider;

import stubserver.StubServer;

/**
 * The app as it starts (the Application from the manifest), pointed at the server stand-in through
 * the debug server setting; screens are started by intents.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected StubServer server;
    protected Context app;

    @Before
    public void startApp() {
        server = StubServer.start();
        app = RuntimeEnvironment.getApplication();
        AppSettings.getInstance(app).setDebugBaseUrlCustom(server.baseUrl());
        ApiUrlProvider.getInstance().setOverrideUrl(server.baseUrl());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected <T extends Activity> ActivityController<T> open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent.setClass(app, screen)).setup();
        idle();
        return controller;
    }

    /** Runs the main looper until the server's answers, arriving on other threads, are handled. */
    protected void idle() {
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
