/*
 * Creates a fresh HttpClient context on each call, each with its own empty cookie store.
 */
package unnamed;

import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

final class CookieContextProvider implements HttpContextProvider
{
    public final HttpContext getContext()
    {
        final HttpContext context = new BasicHttpContext();
        final BasicCookieStore cookieStore = new BasicCookieStore();
        // This is the key that HttpClient and DefaultCookieSync read the cookie store from.
        context.setAttribute("http.cookie-store", cookieStore);
        return context;
    }
}
