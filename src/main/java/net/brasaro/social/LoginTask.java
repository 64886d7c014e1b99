/*
 * Runs a history import in the background each time onText is called, ignoring the text it
 * receives. The task builds a fresh cookie context and adds the session cookie when the current
 * LoginState has a session. It then serializes the records from RecordSource to JSON with Jackson
 * and POSTs them to the import URL through the instrumented Apache client. The response is not
 * read and I/O failures are dropped, so the caller never learns whether the import succeeded.
 */
package net.brasaro.social;

import com.solvito.util.Logs;
import com.newrelic.agent.android.instrumentation.HttpInstrumentation;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import net.brasaro.social.errors.AuthenticationLoginError;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.protocol.HttpContext;
import org.codehaus.jackson.map.ObjectMapper;

import unnamed.TaskRunner;

class LoginTask implements TextCallback {
    private final static String LOG_TAG = Logs.buildTag("SocialSkyscanner", LoginTask.class);

    private final AuthProvider authProvider;

    private final CookieAccess cookieJar;

    private final UrlBuilder endpoints;

    private final HttpFactory httpFactory;

    private final RecordSource recordSource;

    private final TaskRunner<Void, Void> taskRunner;

    public LoginTask(HttpFactory httpFactory, CookieAccess cookieJar, UrlBuilder endpoints, RecordSource recordSource, AuthProvider authProvider, TaskRunner<Void, Void> taskRunner) {
        this.endpoints = endpoints;
        this.taskRunner = taskRunner;
        this.httpFactory = httpFactory;
        this.cookieJar = cookieJar;
        this.authProvider = authProvider;
        this.recordSource = recordSource;
    }

    @Override
    public final void onText(String ignored) {
        taskRunner.execute(new EmptyAsyncTask() {
            @Override
            public final Void runTask(Void... params) {
                // A new context for each run means no cookies carry over from earlier imports, and
                // only the session cookie set below is sent.
                HttpContext localContext = cookieJar.createContext();

                LoginState state = authProvider.getAuthState();

                if (state.session != null) {
                    // Without a session the request goes out with no cookie.
                    cookieJar.setCookie(localContext, "ssauth", state.session.value, endpoints.getHost());
                }

                final LoginContext loginContext = new LoginContext(localContext, state.error);

                ObjectMapper mapper = new ObjectMapper();

                ByteArrayOutputStream out = new ByteArrayOutputStream();
                try {
                    mapper.writeValue(out, recordSource.getRecords());
                    String importData = new String(out.toByteArray());
                    // The request is built directly rather than through httpFactory, which here
                    // supplies only the client and its user agent.
                    HttpPost apacheHttpPost = new HttpPost(endpoints.importHistoryUrl());
                    apacheHttpPost.setHeader("Content-Type", "application/json");
                    apacheHttpPost.setEntity(new StringEntity(importData, "UTF-8"));

                    HttpClient httpClient = httpFactory.createClient();
                    HttpInstrumentation.execute(httpClient, apacheHttpPost, loginContext.context);
                } catch (IOException e) {
                    // import failures are ignored
                }
                return null;
            }
        }, new Void[0]);
    }

    /**
     * Pairs the request context with the error taken from the login state.
     */
    private final class LoginContext {
        public final HttpContext context;

        public final AuthenticationLoginError loginError;

        private LoginContext(HttpContext context, AuthenticationLoginError loginError) {
            this.context = context;
            this.loginError = loginError;
        }
    }
}
