package net.brasaro.social;

import android.os.Handler;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.solvito.util.tasks.Task;

import unnamed.TaskCallback;
import unnamed.TaskRunner;

/**
 * An implementation of TaskRunner that runs on a background thread
 * and posts its result back to the calling thread via a handler.
 */
final class SingleThreadTaskRunner implements TaskRunner<Void, Void> {
    /**
     * A single thread serves all tasks, so background work runs one task at a time in submission
     * order.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    @Override
    public final void execute(final TaskCallback callback, final Void[] voids) {
        // A no-argument Handler binds to the calling thread's Looper, so execute needs a looper
        // thread, and onPostExecute runs back on that thread.
        final Handler handler = new Handler();

        // Runs synchronously on the caller before the task is queued.
        callback.onPreExecute();
        executor.execute(new Task<Void>() {
            @Override
            protected Void process() {
                return (Void) callback.doInBackground(voids);
            }

            @Override
            protected void handleResult(final Void o) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onPostExecute(o);
                    }
                });
            }
        });
    }
}
