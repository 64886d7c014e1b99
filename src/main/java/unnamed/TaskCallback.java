package unnamed;

/**
 * One unit of background work: prepared on the caller's thread, run in the background, and its
 * result handed back on the caller's thread.
 */
public interface TaskCallback<Params, Result> {

    void onPreExecute();

    Result doInBackground(Params... params);

    void onPostExecute(Result result);
}
