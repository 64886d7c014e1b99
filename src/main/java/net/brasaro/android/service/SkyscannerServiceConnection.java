/*
 * Starts and binds the service, then passes it to a Callback as a SearchEngineProvider once the
 * connection is up. Starting before binding keeps the service running after unbind, where its own
 * idle check decides when it stops.
 */
package net.brasaro.android.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.solvito.util.Logs;

public class SkyscannerServiceConnection implements ServiceConnection {

    private static final String TAG = Logs.buildTag("SkyscannerService", SkyscannerServiceConnection.class);

    private Callback callback;
    private boolean connected = false;

    public SkyscannerServiceConnection(Callback callback) {
        this.callback = callback;
    }

    public void bind(Context context) {
        Intent intent = new Intent(context, SkyscannerService.class);
        context.startService(intent);
        context.bindService(intent, this, Context.BIND_AUTO_CREATE);
        connected = true;
    }

    public void unbind(Context context) {
        if (connected) {
            // The flag prevents a second unbindService call, which Android rejects with an
            // exception for a connection no longer registered.
            context.unbindService(this);
        }
        connected = false;
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        // The cast relies on the binder being a LocalBinder, which holds only for a binding within
        // the same process.
        SkyscannerService service = ((SkyscannerService.LocalBinder) iBinder).getService();
        callback.onEntryChanged(service);
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
    }

    public interface Callback {
        void onEntryChanged(SearchEngineProvider searchEngineProvider);
    }

}
