/*
 * Moves cookies between an HttpClient context and storage for one session id, or forgets that
 * session.
 */
package unnamed;

import java.util.UUID;

import org.apache.http.protocol.HttpContext;

public interface CookieSync
{
    void restoreCookies(UUID sessionId, HttpContext httpContext);

    void saveCookies(UUID sessionId, HttpContext httpContext);

    void clearSession(UUID sessionId);
}
