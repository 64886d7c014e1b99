/*
 * Builds Apache HTTP objects and gives each new client the user agent from AppConfig.
 */
package net.brasaro.social;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpParams;

final class DefaultHttpFactory implements HttpFactory {

    private final AppConfig config;

    public DefaultHttpFactory(AppConfig config) {
        this.config = config;
    }

    @Override
    public final HttpClient createClient() {
        // Each call builds a separate DefaultHttpClient, and the user agent is read from config at
        // that moment, so a changed value applies only to later clients.
        HttpParams params = new BasicHttpParams();
        params.setParameter(CoreProtocolPNames.USER_AGENT, config.getUserAgent());
        return new DefaultHttpClient(params);
    }

    @Override
    public final HttpGet createGet(String url) {
        // HttpGet and HttpPost parse the URL as a URI and throw IllegalArgumentException if it is
        // malformed.
        return new HttpGet(url);
    }

    @Override
    public final HttpPost createPost(String url) {
        return new HttpPost(url);
    }
}
