package unnamed;

/**
 * Looks up the configuration of a plugin by name; null when it has none.
 */
public interface PluginSource {
    /**
     * A null result means the plugin has no configuration.
     */
    PluginConfig getPlugin(String name);
}
