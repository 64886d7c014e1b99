package unnamed;

/**
 * The steps of a task handed to a {@link TaskRunner}: onPreExecute on the calling thread,
 * doInBackground on a worker thread, then onPostExecute with its result.
 */
public interface TaskCallback<P, R> {

	/**
	 * Optional; the default does nothing.
	 */
	default void onPreExecute() {
	}

	/**
	 * Runs on a worker thread, so it must not touch views.
	 */
	R doInBackground(P... params);

	void onPostExecute(R result);

	/**
	 * Called instead of onPostExecute when a runner cancels the task.
	 */
	default void onCancelled() {
	}
}
