package unnamed;

/**
 * Runs a request for the given query off the calling thread.
 */
public interface TaskRunner2 {

    /**
     * Returns without a result; the request's outcome is not reported here.
     */
    void runTask(String query);
}
