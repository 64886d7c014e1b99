/*
 * Supplies the store, cookie and context objects that ApacheCookieJar builds on, and
 * DefaultCookieFactory returns the standard Apache classes.
 */
package net.brasaro.social;

import org.apache.http.client.CookieStore;
import org.apache.http.cookie.SetCookie2;
import org.apache.http.protocol.HttpContext;

interface CookieFactory {
    CookieStore createCookieStore();

    SetCookie2 createCookie(String name, String value);

    HttpContext createContext();
}
