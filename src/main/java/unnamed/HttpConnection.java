package unnamed;

import java.io.IOException;
import java.io.InputStream;

/**
 * One HTTP GET: headers are set first, then reading the status sends it.
 */
public interface HttpConnection {
    /**
     * Must come before getResponseCode, because reading the status sends the request.
     */
    void setRequestHeader(String name, String value);

    int getResponseCode() throws IOException;

    InputStream getInputStream() throws IOException;
}
