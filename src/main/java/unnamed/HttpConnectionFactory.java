package unnamed;

import java.io.IOException;

/**
 * Opens HTTP connections to a URI.
 */
public interface HttpConnectionFactory {
    /**
     * Only opens; the returned connection sends the request later.
     */
    HttpConnection open(String uri) throws IOException;
}
