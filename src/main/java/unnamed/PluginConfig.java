package unnamed;

import java.util.Map;

/**
 * One plugin's configuration: whether it is enabled, its parameters and the handler that gets its
 * events.
 */
public final class PluginConfig {
    /**
     * All fields are fixed at creation. The JSON writer treats a null params as no parameters.
     */
    public final boolean enabled;
    public final Map<String, String> params;
    public final NoOpEventHandler handler;

    private PluginConfig(boolean enabled, Map<String, String> params, NoOpEventHandler handler) {
        this.enabled = enabled;
        this.params = params;
        this.handler = handler;
    }

    /**
     * The only way to build a config, since the constructor is private.
     */
    public static PluginConfig create(boolean enabled, Map<String, String> params, NoOpEventHandler handler) {
        return new PluginConfig(enabled, params, handler);
    }
}
