/*
 * Keeps cookies per session in memory, as a map from session UUID to a map from cookie name to
 * Cookie2, and mirrors the whole structure as JSON text in a TextStore. The constructor loads the
 * stored text, each change that alters the data rewrites it with Jackson's ObjectMapper, and reads
 * are served from memory only. A cookie saved under an existing name replaces the earlier one for
 * that session.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.ObjectMapper;

import com.solvito.util.Logs;

import net.brasaro.android.api.model.Cookie2;

public class PersistentCookieRepository implements CookieRepository
{

    public PersistentCookieRepository(final TextStore textStore)
    {
        sessionCookies = new HashMap();
        store = textStore;
        load(textStore.getText());
    }

    public final Collection getCookies(final UUID skyscannerSid)
    {
        new StringBuilder("Cookies requested for session: ").append(skyscannerSid);
        // Returns the live values view of the session's map, or an empty set when the session is
        // unknown.
        final Map stringCookieMap = (Map)sessionCookies.get(skyscannerSid);
        if(stringCookieMap != null)
            return stringCookieMap.values();
        else
            return Collections.emptySet();
    }

    public final void saveCookie(final UUID skyscannerSid, final Cookie2 cookie)
    {
        // A null session id is ignored, so such cookies are never stored.
        if(skyscannerSid != null)
        {
            Map stringCookieMap = (Map)sessionCookies.get(skyscannerSid);
            if(stringCookieMap == null)
            {
                stringCookieMap = new HashMap();
                sessionCookies.put(skyscannerSid, stringCookieMap);
            }
            // Writes when the name is new or when no equal cookie, judged by Cookie2's equals, is
            // stored under any name; re-saving an unchanged cookie therefore skips the store
            // write.
            if(!stringCookieMap.containsKey(cookie.name) || !stringCookieMap.containsValue(cookie))
            {
                stringCookieMap.put(cookie.name, cookie);
                String.format("saving cookie = %s\nfor session = %s", new Object[] {
                    cookie, skyscannerSid
                });
                persist();
            }
        }
    }

    public final void clearCookies(final UUID skyscannerSid)
    {
        final Map stringCookieMap;
        // Storage is rewritten only if the session existed.
        stringCookieMap = (Map)sessionCookies.remove(skyscannerSid);
        if(stringCookieMap != null)
        {
            persist();
            String.format("cleared all cookies for session = %s", new Object[] {
                skyscannerSid
            });
        }
    }

    private void persist()
    {
        try
        {
            // The map of all sessions is serialized on every call, not just the changed session.
            final String sessions = (new ObjectMapper()).writeValueAsString(sessionCookies);
            store.setText(sessions);
        } catch(Exception ex)
        {
        }
    }

    /**
     * Expects a JSON object keyed by session UUID strings, each holding an object keyed by cookie
     * name; null text loads nothing, and any exception, such as a key that isn't a UUID, ends
     * loading and keeps the sessions read so far.
     */
    private void load(final String s)
    {
        try
        {
            if(s != null)
            {
                final JsonNode root;
                root = (new ObjectMapper()).readTree(s);
                if(root != null)
                {
                    Iterator sessions = root.getFields();
                    do
                    {
                        if(!sessions.hasNext())
                            break;
                        Map.Entry entry = (Map.Entry)sessions.next();
                        String sessionKey = (String)entry.getKey();
                        // each stored session gets its own cookie map
                        Map cookies = new HashMap();
                        Iterator sessionCookies = ((JsonNode)entry.getValue()).getFields();
                        do
                        {
                            if(!sessionCookies.hasNext())
                                break;
                            Map.Entry entry1 = (Map.Entry)sessionCookies.next();
                            Cookie2 cookie = parseCookie(entry1);
                            cookies.put(cookie.name, cookie);
                            // The session's map is registered after each parsed cookie, so later
                            // cookies of the same session land in the same map.
                            UUID realSessionKey = UUID.fromString(sessionKey);
                            this.sessionCookies.put(realSessionKey, cookies);
                        } while(true);
                    } while(true);
                }
            }
        } catch(Exception ex) {
        }
    }
    
    /**
     * Reads value, domain and path as text, ports as an optional integer array and expiry as
     * milliseconds. Example: {"value":"a","domain":"d","path":"/","ports":[80,443],"expiry":0}
     * yields ports {80,443} and no expiry date.
     */
    private Cookie2 parseCookie(final Map.Entry entry)
    {
        final String cookieName = (String)entry.getKey();
        final JsonNode rawCookie = (JsonNode)entry.getValue();
        final String cookieValue = rawCookie.get("value").getTextValue();
        final String rawDomain = rawCookie.get("domain").getTextValue();
        final String rawPath = rawCookie.get("path").getTextValue();
        final int ports[];
        // Without a ports field the cookie's ports stay null rather than empty.
        if(rawCookie.has("ports"))
        {
            final Iterator rawPorts = rawCookie.get("ports").getElements();
            final List portList = new ArrayList();
            do
            {
                if(!rawPorts.hasNext())
                    break;
                final JsonNode portNode = (JsonNode)rawPorts.next();
                portList.add(Integer.valueOf(portNode.getIntValue()));
            } while(true);
            
            ports = new int[portList.size()];
            for(int idx = 0; idx < portList.size(); idx++)
                ports[idx] = ((Integer)portList.get(idx)).intValue();

        } else
        ports = null;
        
        final Date date;
        final long timestamp = rawCookie.get("expiry").getLongValue();
        // An expiry of 0 means no expiry date; any other value is taken as epoch milliseconds.
        if(timestamp != 0L)
            date = new Date(timestamp);
        else
            date = null;
        
        return new Cookie2(cookieName, cookieValue, rawDomain, rawPath, ports, date);
    }

    private static final String TAG = Logs.buildTag("Skyscanner", PersistentCookieRepository.class);
    private final Map sessionCookies;
    private final TextStore store;
}
