package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs each task's background work on one worker thread and hands the result back on the main
 * thread.
 */
public final class SimpleCache<P, R> implements TaskRunner<P, R> {
	/**
	 * A single thread runs tasks one at a time, in the order they were submitted.
	 */
	private final ExecutorService executor = Executors.newSingleThreadExecutor();
	private final Handler handler = new Handler(Looper.getMainLooper());

	@Override
	public void execute(final TaskCallback<P, R> callback, final P... params) {
		// Runs on the caller's thread, before the work is queued.
		callback.onPreExecute();
		executor.execute(new Runnable() {
			@Override
			public void run() {
				final R result = callback.doInBackground(params);
				// Posting to the main looper delivers onPostExecute on the UI thread.
				handler.post(new Runnable() {
					@Override
					public void run() {
						callback.onPostExecute(result);
					}
				});
			}
		});
	}
}
