/*
 * Turns the app's Cookie2 model into an Apache HttpClient cookie so that stored cookies can be put
 * back into an HttpClient cookie store.
 */
package unnamed;

import org.apache.http.cookie.SetCookie2;
import org.apache.http.impl.cookie.BasicClientCookie2;

import net.brasaro.android.api.model.Cookie2;

public final class ApacheCookieConverter implements CookieConverter
{    
    public final SetCookie2 toCookie(final Cookie2 cookie)
    {
        final BasicClientCookie2 apacheCookie;
        
        apacheCookie = new BasicClientCookie2(((Cookie2) (cookie)).name, ((Cookie2) (cookie)).value);
        // The path is always "/", whatever path the Cookie2 carries, so restored cookies apply to
        // the whole site.
        apacheCookie.setPath("/");
        apacheCookie.setPorts(((Cookie2) (cookie)).ports);
        apacheCookie.setDomain(((Cookie2) (cookie)).domain);
        apacheCookie.setExpiryDate(((Cookie2) (cookie)).expiry);
        return apacheCookie;
    }
}
