/*
 * Keeps cookies in an Apache cookie store attached to an HttpContext. createContext makes a
 * context holding a fresh store, and setCookie and getCookie find that store again through the
 * context's cookie-store attribute. All objects come from the injected CookieFactory, so a context
 * must come from createContext, or carry a store under the same attribute, for cookies to be
 * stored or found.
 */
package net.brasaro.social;

import org.apache.http.client.CookieStore;
import org.apache.http.client.protocol.ClientContext;
import org.apache.http.cookie.Cookie;
import org.apache.http.cookie.SetCookie2;
import org.apache.http.protocol.HttpContext;

final class ApacheCookieJar implements CookieAccess {
    private final CookieFactory factory;

    public ApacheCookieJar(CookieFactory factory) {
        this.factory = factory;
    }

    @Override
    public final HttpContext createContext() {
        CookieStore store = factory.createCookieStore();

        HttpContext context = factory.createContext();
        context.setAttribute(ClientContext.COOKIE_STORE, store);

        return context;
    }

    @Override
    public final void setCookie(HttpContext context, String name, String value, String host) {
        CookieStore store = cookieStoreOf(context);
        // A context with no store silently drops the cookie.
        if (store != null) {
            SetCookie2 cookie = factory.createCookie(name, value);
            cookie.setPath("/");
            cookie.setDomain(host.replace("http://", "").replace("https://", "").split(":")[0]);

            store.addCookie(cookie);
        }
    }

    @Override
    public final String getCookie(HttpContext context, String name) {
        CookieStore store = cookieStoreOf(context);
        if (store != null) {
            // Returns the value of the first cookie whose name matches, or null when there is no
            // store or no match.
            for (Cookie cookie : store.getCookies()) {
                if (cookie.getName().equals(name)) {
                    return cookie.getValue();
                }
            }
        }
        return null;
    }

    private CookieStore cookieStoreOf(HttpContext context) {
        // Returns null when the attribute is unset, and the cast assumes anything stored under
        // this key is a CookieStore.
        return (CookieStore) context.getAttribute(ClientContext.COOKIE_STORE);
    }
}
