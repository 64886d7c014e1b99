/*
 * Builds a new DefaultHttpClient on each call, with the user agent taken from the version service.
 * HttpClickToCall adds its own timeouts to these params afterwards.
 */
package unnamed;

import net.brasaro.android.api.ServiceLocator;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;

public final class HttpClientFactory {
    public static HttpClient createClient() {
        final HttpParams httpParams = new BasicHttpParams();
        httpParams.setParameter("http.useragent", ServiceLocator.getVersionService().getUserAgent());

        return new DefaultHttpClient(httpParams);
    }
}
