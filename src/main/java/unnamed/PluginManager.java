package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import android.content.Context;

/**
 * Answers plugin state from the current ad configuration and passes events to the handlers of the
 * enabled plugins.
 */
public final class PluginManager {

    /**
     * Null when no configuration is loaded or it has no entry for the plugin.
     */
    public final PluginConfig getPlugin(String name) {
        // The source is asked anew on every call, so answers follow whatever configuration is
        // current.
        PluginSource source = Plugins.getSource();
        return source != null ? source.getPlugin(name) : null;
    }

    public final boolean isEnabled(String name) {
        PluginConfig config = getPlugin(name);
        // A plugin with no configuration counts as disabled.
        return config != null && config.enabled;
    }

    /**
     * The plugins that the configuration has, among those with a registered handler.
     */
    public final List<String> getPluginNames() {
        // Order is HashMap order, not registration order.
        return new ArrayList<String>(getAllPlugins().keySet());
    }

    public final HashMap<String, PluginConfig> getAllPlugins() {
        HashMap<String, PluginConfig> plugins = new HashMap<String, PluginConfig>();
        // Only names with a registered handler are looked up. Configured plugins that were never
        // registered are left out.
        for (String name : Plugins.getProvider().getNames()) {
            PluginConfig config = getPlugin(name);
            if (config != null) {
                plugins.put(name, config);
            }
        }
        return plugins;
    }

    public final void init(Context context) {
        for (PluginConfig config : getAllPlugins().values()) {
            if (config.enabled) {
                // Uses the handler carried by the config, not the one registered in Plugins.
                config.handler.onStart(context, config);
            }
        }
    }

    public final void onSettingChanged(Context context, int id, String oldValue, String newValue) {
        for (PluginConfig config : getAllPlugins().values()) {
            if (config.enabled) {
                // The old and new values travel in onEvent's url and colourCode positions.
                config.handler.onEvent(context, id, oldValue, newValue);
            }
        }
    }
}
