/*
 * Per-session cookie storage keyed by UUID: read all cookies of a session, save one, or drop the
 * session.
 */
package unnamed;

import java.util.Collection;
import java.util.UUID;

import net.brasaro.android.api.model.Cookie2;

public interface CookieRepository
{

    public abstract Collection getCookies(UUID uuid);

    public abstract void saveCookie(UUID uuid, Cookie2 cookie);

    public abstract void clearCookies(UUID uuid);
}
