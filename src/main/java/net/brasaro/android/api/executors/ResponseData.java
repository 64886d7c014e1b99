package net.brasaro.android.api.executors;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;

/**
 * Holds one HTTP response body plus its headers, keyed by header name.
 */
final class ResponseData {
    public byte[] body;
    public Map<String, String> headers = new HashMap<String, String>();

    // Put all the returned headers into the headers map.
    public final void addHeaders(Header[] responseHeaders) {
        // A repeated header name keeps only the last value seen, since put overwrites.
        for (Header header : responseHeaders) {
            headers.put(header.getName(), header.getValue());
        }
    }
}
