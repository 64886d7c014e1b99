package unnamed;

import android.os.AsyncTask;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;

/**
 * Requests the query url once in the background; the reply is read and dropped, and a failure
 * is ignored.
 */
final class AsyncRunTask extends AsyncTask<Void, Void, Void> {

    private final TaskRunner2 runner;
    private final String query;

    AsyncRunTask(TaskRunner2 runner, String query) {
        this.runner = runner;
        this.query = query;
    }

    @Override
    protected Void doInBackground(Void... params) {
        try {
            // Any exception, including a malformed url rejected by HttpGet, is swallowed below,
            // and the task always returns null.
            HttpResponse response = HttpClientFactory.createClient().execute(new HttpGet(query));
            HttpEntity entity = response.getEntity();
            if (entity != null) {
                // The body is drained so the connection's resources are released; its content is
                // never read.
                EntityUtils.consume(entity);
            }
        } catch (Exception e) {
            // the request is fire and forget
        }
        return null;
    }
}
