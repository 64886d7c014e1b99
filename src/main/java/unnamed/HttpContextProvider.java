/*
 * Supplies HttpClient contexts for requests, such as ones with a cookie store attached.
 */
package unnamed;

import org.apache.http.protocol.HttpContext;

public interface HttpContextProvider
{
    HttpContext getContext();
}
