/*
 * Runs a query on a new AsyncRunTask with no arguments. When that task is an AsyncTask, it is
 * started through the instrumentation wrapper; otherwise execute is called directly.
 */
package unnamed;

import android.os.AsyncTask;

import com.newrelic.agent.android.instrumentation.AsyncTaskInstrumentation;

public class AsyncTaskRunner implements TaskRunner2 {
    @Override
    public final void runTask(String query) {
        AsyncRunTask async = new AsyncRunTask(this, query);
        Void[] emptyArray = new Void[]{};
        if (!(async instanceof AsyncTask)) {
            async.execute(emptyArray);
        } else {
            AsyncTaskInstrumentation.execute((AsyncTask) async, emptyArray);
        }
    }
}
