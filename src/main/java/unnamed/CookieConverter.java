/*
 * Maps the app's Cookie2 model onto an HttpClient SetCookie2.
 */
package unnamed;

import org.apache.http.cookie.SetCookie2;

import net.brasaro.android.api.model.Cookie2;

public interface CookieConverter
{
    SetCookie2 toCookie(final Cookie2 cookie);
}
