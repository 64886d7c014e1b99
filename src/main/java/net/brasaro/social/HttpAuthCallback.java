/*
 * Runs a registration request on a TaskRunner and turns its outcome into a RegistrationResult for
 * an AuthResponse callback. The background step calls HttpAuthApi.register and classifies the
 * result. The post-execute step then hands the stored result to the callback, so the callback runs
 * wherever the runner delivers onPostExecute. The static status table is shared by all instances.
 */
package net.brasaro.social;

import java.util.HashMap;
import java.util.Map;

import com.solvito.util.Logs;

import unnamed.TaskCallback;
import unnamed.TaskRunner;

/**
 * An {@link AuthCallback} implementation that handles HTTP interactions on a background thread.
 *
 * HttpAuthCallback has a couple of concerns:
 * - running registration logic on a background task via a {@link TaskRunner}
 * - interpreting the response from an {@link HttpAuthApi}
 */
class HttpAuthCallback implements AuthCallback {
    private static final String LOG_TAG = Logs.buildTag("SocialAccounts", HttpAuthCallback.class);
    private TaskRunner<Void, Void> taskRunner;
    private HttpAuthApi httpAuthApi;
    /**
     * Status codes with a specific result: 201 success, 400 bad request, 403 unconfirmed, 409
     * already registered and 503 server error. Any other status gets unspecified failure.
     */
    private static final Map<Integer, RegistrationResult> statusResults = new HashMap<>();

    static {
        statusResults.put(201, RegistrationResult.success());
        statusResults.put(400, RegistrationResult.badRequest());
        statusResults.put(403, RegistrationResult.unconfirmedRegistration());
        statusResults.put(409, RegistrationResult.alreadyRegistered());
        statusResults.put(503, RegistrationResult.serverError());
    }

    HttpAuthCallback(TaskRunner<Void, Void> taskRunner, HttpAuthApi httpAuthApi) {
        this.taskRunner = taskRunner;
        this.httpAuthApi = httpAuthApi;
    }

    @Override
    public final void signIn(final LoginCredentials credentials, final AuthResponse callback) {
        taskRunner.execute(new TaskCallback() {
            // A field of the task, so the value set in doInBackground can be read in
            // onPostExecute.
            private RegistrationResult result = RegistrationResult.unspecifiedFailure();
            @Override
            public Object doInBackground(Object[] objects) {
                AuthResponse2 response = httpAuthApi.register(credentials);
                // 1: peer could not be verified
                if (response.code == 1){
                    this.result = RegistrationResult.unspecifiedFailure();
                }
                else if (response.response != null) {
                    String.format("Status code : %d", response.response.getStatusLine().getStatusCode());
                    String.format("Status      : %s", response.response.getStatusLine().getReasonPhrase());
                    // For example, status 409 maps to alreadyRegistered, while 500 is not in the
                    // table and gives unspecifiedFailure.
                    int statusCode = response.response.getStatusLine().getStatusCode();
                    if (statusResults.containsKey(statusCode)) {
                        this.result = statusResults.get(statusCode);
                    } else {
                        this.result = RegistrationResult.unspecifiedFailure();
                    }
                } else {
                    this.result = RegistrationResult.noConnection();
                }
                return null;
            }

            @Override
            public void onPostExecute(Object o) {
                // A null callback is allowed; the result is then dropped.
                if (callback != null)
                    callback.onRegistrationResult(this.result);
            }

            @Override
            public void onPreExecute()
            {

            }
        }, new Void[0]);
    }
}
