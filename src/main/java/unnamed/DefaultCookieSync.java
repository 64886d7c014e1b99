/*
 * Copies cookies between an HttpClient context and a CookieRepository, converting each cookie on
 * the way: restoreCookies loads a session's stored cookies into the context, saveCookies writes
 * the context's cookies back, and clearSession drops them. The context must carry its store under
 * "http.cookie-store", as CookieContextProvider sets up.
 */
package unnamed;

import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;
import org.apache.http.protocol.HttpContext;

import net.brasaro.android.api.model.Cookie2;

public final class DefaultCookieSync implements CookieSync
{

    public DefaultCookieSync(final CookieConverter cookieConverter, final CookieRepository cookieRepository)
    {
        converter = cookieConverter;
        repository = cookieRepository;
    }

    public final void restoreCookies(final UUID sessionId, final HttpContext context)
    {
        // A missing session, context or cookie store makes restore a silent no-op.
        if(context == null || sessionId == null)
            return;
        final CookieStore cookieStore = (CookieStore)context.getAttribute("http.cookie-store");
        if(cookieStore == null)
            return;
        Collection stored = repository.getCookies(sessionId);
        Iterator iterator = stored.iterator();
        do
        {
            if(!iterator.hasNext())
                break;
            Cookie2 cookie = (Cookie2)iterator.next();
            // Cookies are added on top of whatever the store already holds.
            Cookie apacheCookie = converter.toCookie(cookie);
            cookieStore.addCookie(apacheCookie);
        } while(true);
    }
    
    public final void saveCookies(final UUID skyscannerSid, final HttpContext context)
    {
        final CookieStore cookieStore = (CookieStore)context.getAttribute("http.cookie-store");
        // Each cookie is saved one at a time, so the repository decides on duplicates and
        // persistence cookie by cookie.
        final List apacheCookies = cookieStore.getCookies();
        if(apacheCookies != null)
        {
            final Iterator iterator;
            iterator = apacheCookies.iterator();
            do
            {
                if(!iterator.hasNext())
                    break;
                Cookie cookie = (Cookie)iterator.next();
                final String cookieValue = cookie.getValue();
                final String cookieName = cookie.getName();
                final String cookieDomain = cookie.getDomain();
                final int ports[] = cookie.getPorts();
                final Date expiration = cookie.getExpiryDate();
                final String cookiePath = cookie.getPath();
                // Every field Cookie2 takes is copied, including the path that
                // ApacheCookieConverter replaces with "/" on restore.
                final Cookie2 abstractedCookie = new Cookie2(cookieName, cookieValue, cookieDomain, cookiePath, ports, expiration);
                repository.saveCookie(skyscannerSid, abstractedCookie);
            } while(true);
        }
    }

    public final void clearSession(final UUID skyscannerSid)
    {
        // Only the repository's copy is cleared; cookies already in a live context stay there.
        repository.clearCookies(skyscannerSid);
    }

    private final CookieConverter converter;
    private final CookieRepository repository;

}
