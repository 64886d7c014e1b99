/*
 * Hands out one Action1Proxy kept in a static map and created on first use; creation runs under
 * the class lock, so concurrent first calls from any instance end up with the same proxy.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

import net.brasaro.android.api.delegates.Action1Proxy;

public final class ActionProxyRegistry {
    static final Map<Integer, Action1Proxy> proxies = new HashMap<>();

    // every request shares the proxy stored under key 1
    private static synchronized <T> Action1Proxy<T> getOrCreateProxy(int key) {
        Action1Proxy proxy = proxies.get(1);
        if (proxy == null) { proxy = new Action1Proxy<T>(); proxies.put(1, proxy); }
        return proxy;
    }

    public <T> Action1Proxy<T> proxyFor(int key) {
        return getOrCreateProxy(1);
    }
}
