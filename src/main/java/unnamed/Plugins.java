package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

import net.brasaro.android.api.delegates.Func0;

/**
 * The plugin manager and the plugin handlers registered by name. The configurations come from the
 * ad configuration source that the application sets.
 */
public final class Plugins {

    private static final PluginManager manager = new PluginManager();
    private static final Plugins provider = new Plugins();
    /**
     * Stays null until the application sets it. Until then every plugin lookup finds no
     * configuration.
     */
    private static Func0 adConfigSource;
    private final Map<String, NoOpEventHandler> handlers = new LinkedHashMap<String, NoOpEventHandler>();

    public static PluginManager getInstance() {
        return manager;
    }

    public static Plugins getProvider() {
        return provider;
    }

    public static void setAdConfigSource(Func0 source) {
        adConfigSource = source;
    }

    static PluginSource getSource() {
        // The source is called on every lookup. Its result is cast to PluginSource, so anything
        // else throws ClassCastException.
        return adConfigSource != null ? (PluginSource) adConfigSource.call() : null;
    }

    public final synchronized void register(String name, NoOpEventHandler handler) {
        // Registering a name again replaces its handler but keeps the name's first position in the
        // order.
        handlers.put(name, handler);
    }

    /**
     * A plugin with no registered handler gets one that ignores its events.
     */
    public final synchronized NoOpEventHandler getHandler(String name) {
        NoOpEventHandler handler = handlers.get(name);
        return handler != null ? handler : new NoOpEventHandler();
    }

    final synchronized java.util.List<String> getNames() {
        // Returns a copy, so callers can iterate while other threads register.
        return new java.util.ArrayList<String>(handlers.keySet());
    }
}
