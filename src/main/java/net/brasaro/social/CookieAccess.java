/*
 * Creates HTTP contexts and sets or reads named cookies within them, as ApacheCookieJar does.
 */
package net.brasaro.social;

import org.apache.http.protocol.HttpContext;

interface CookieAccess {
    HttpContext createContext();

    void setCookie(HttpContext context, String name, String value, String host);

    String getCookie(HttpContext context, String name);
}
