package unnamed;

/**
 * Runs a TaskCallback with the given parameters; implementations choose the threads.
 */
public interface TaskRunner<Params, Result> {

    void execute(TaskCallback<Params, Result> callback, Params... params);
}
