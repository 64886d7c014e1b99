package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.solvito.android.ui.TaskRunnerExecServiceBasedImpl;

import java.util.concurrent.Executors;

/**
 * Runs the ad chains' work on one background thread and hands results back on the main thread.
 */
public final class AdSettings extends TaskRunnerExecServiceBasedImpl<Runnable, Void> {

    public AdSettings() {
        // One worker thread runs tasks in submission order, and the main-looper handler carries
        // results to the UI thread.
        super(Executors.newSingleThreadExecutor(), new Handler(Looper.getMainLooper()));
    }
}
