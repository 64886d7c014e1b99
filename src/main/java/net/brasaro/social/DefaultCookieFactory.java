/*
 * Supplies ApacheCookieJar with the standard Apache classes: a BasicClientCookie2 per cookie, an
 * in-memory BasicCookieStore and a BasicHttpContext.
 */
package net.brasaro.social;

import org.apache.http.client.CookieStore;
import org.apache.http.cookie.SetCookie2;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.cookie.BasicClientCookie2;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

final class DefaultCookieFactory implements CookieFactory {
    @Override
    public final SetCookie2 createCookie(String name, String value) {
        return new BasicClientCookie2(name, value);
    }

    @Override
    public final CookieStore createCookieStore() {
        return new BasicCookieStore();
    }

    @Override
    public final HttpContext createContext() {
        return new BasicHttpContext();
    }
}
