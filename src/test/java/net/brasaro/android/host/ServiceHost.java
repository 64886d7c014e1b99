/*
 * Runs services whose class name starts with the app package in-process, which covers binding,
 * unbinding and starting them. All other components go to Robolectric's ContextImpl. Two static
 * maps are shared by every context: one service instance per class name, and the intent of each
 * bound connection. Every service call is posted to the main looper, so it runs only when a test
 * idles that looper. AppTestBase's setup calls reset so that no instances or bindings carry over
 * between tests.
 */
package net.brasaro.android.host;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowContextImpl;

/**
 * The host's part of services, which Robolectric leaves out: a bound or started service of the app
 * is created once and binds with its own binder, or gets the start command, on the main looper, and
 * is unbound when its last client unbinds, as the system would do it.
 */
@Implements(className = ShadowContextImpl.CLASS_NAME, isInAndroidSdk = false)
public class ServiceHost extends ShadowContextImpl {
    /**
     * Keyed by class name; each service is created lazily on first use and then reused.
     */
    private static final Map<String, Service> running = new HashMap<>();
    /**
     * A connection that binds again replaces its earlier intent.
     */
    private static final Map<ServiceConnection, Intent> bound = new HashMap<>();

    @Implementation
    protected boolean bindService(final Intent intent, final ServiceConnection connection, int flags) {
        final ComponentName component = intent.getComponent();
        // A null component or another package's class goes to Robolectric's own handling.
        if (!isAppService(component)) {
            return super.bindService(intent, connection, flags);
        }
        // Recorded before posting, so an unbind that comes before the posted call runs still finds
        // the intent.
        bound.put(connection, intent);
        // The service is created, if it is not yet running, inside the posted call, and its onBind
        // result is handed to the connection.
        post(() -> connection.onServiceConnected(component, service(component, intent).onBind(intent)));
        return true;
    }

    @Implementation
    protected void unbindService(ServiceConnection connection) {
        // Null for a connection that was never bound here, in which case onUnbind is skipped.
        final Intent intent = bound.remove(connection);
        super.unbindService(connection);
        // onUnbind is sent only when no remaining connection targets the same component. With two
        // clients, the first unbind sends nothing and the second sends onUnbind. The instance
        // stays in `running`.
        if (intent != null && bound.values().stream().noneMatch(other -> intent.getComponent().equals(other.getComponent()))) {
            post(() -> service(intent.getComponent(), intent).onUnbind(intent));
        }
    }

    @Implementation
    protected ComponentName startService(final Intent intent) {
        final ComponentName component = intent.getComponent();
        if (!isAppService(component)) {
            return super.startService(intent);
        }
        // Each start sends flags 0 and start id 1 and returns the component without waiting for
        // the posted call.
        post(() -> service(component, intent).onStartCommand(intent, 0, 1));
        return component;
    }

    @Resetter
    public static void reset() {
        running.clear();
        bound.clear();
    }

    private static boolean isAppService(ComponentName component) {
        return component != null && component.getClassName().startsWith("net.brasaro.android.");
    }

    private static void post(Runnable call) {
        // A new Handler on the main looper per call; the runnable waits until the looper is idled.
        new Handler(Looper.getMainLooper()).post(call);
    }

    @SuppressWarnings("unchecked")
    private static Service service(ComponentName component, Intent intent) {
        Service service = running.get(component.getClassName());
        if (service == null) {
            try {
                // An unknown class name surfaces as IllegalStateException.
                Class<? extends Service> type = (Class<? extends Service>) Class.forName(component.getClassName());
                // create() runs onCreate once, before the instance is stored.
                service = Robolectric.buildService(type, intent).create().get();
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            running.put(component.getClassName(), service);
        }
        return service;
    }
}
