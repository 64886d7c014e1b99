package unnamed;

/**
 * Runs a {@link TaskCallback} off the calling thread with the given parameters.
 */
public interface TaskRunner<P, R> {

	/**
	 * params reach doInBackground as they were given.
	 */
	void execute(TaskCallback<P, R> callback, P... params);
}
