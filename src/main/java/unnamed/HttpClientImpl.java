/*
 * Opens a URL connection for the URI and wraps it in an HttpConnection whose three methods pass
 * straight through to it.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * HttpConnectionFactory over the platform's HttpURLConnection, with 20 second timeouts.
 */
public final class HttpClientImpl implements HttpConnectionFactory {

    @Override
    public final HttpConnection open(String uri) throws IOException {
        // The cast expects an http or https URI. Other schemes fail here with a
        // ClassCastException.
        final HttpURLConnection connection = (HttpURLConnection) new URL(uri).openConnection();
        // Both values are in milliseconds. 20000 ms gives 20 seconds for connecting and 20 seconds
        // for each wait on a read.
        connection.setConnectTimeout(20000);
        connection.setReadTimeout(20000);
        return new HttpConnection() {
            @Override
            public void setRequestHeader(String name, String value) {
                connection.setRequestProperty(name, value);
            }

            @Override
            public int getResponseCode() throws IOException {
                return connection.getResponseCode();
            }

            @Override
            public InputStream getInputStream() throws IOException {
                return connection.getInputStream();
            }
        };
    }
}
