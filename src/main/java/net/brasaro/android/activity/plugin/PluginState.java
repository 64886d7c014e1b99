/*
 * Holds the loaded plugin configs and a map of enabled-flag overrides keyed by plugin name, shared
 * by the activity, adapter and editor. setOverride keeps only values that differ from the loaded
 * config and then refreshes the adapter. toJson merges the overrides into a copy of the configs
 * for saving.
 */
package net.brasaro.android.activity.plugin;

import java.util.HashMap;
import java.util.Map;

import unnamed.PluginConfig;
import unnamed.PluginJsonWriter;

/**
 * Maintains the state of the plugins and overrides within the plugin activity. A reference of {@link PluginState}
 * is passed to the views to perform operations and get updates on the state.
 */
final class PluginState {
    private final PluginJsonWriter serializer = new PluginJsonWriter();
    /**
     * Package-visible so the adapter can read it directly. It holds only names whose value differs
     * from the entry in plugins.
     */
    final Map<String, Boolean> overrides = new HashMap<String, Boolean>();
    private PluginAdapter adapter;
    final Map<String, PluginConfig> plugins = new HashMap<String, PluginConfig>();

    public final void setAdapter(PluginAdapter adapter) {
        this.adapter = adapter;
    }

    public final void setOverride(String pluginName, boolean state) {
        // For example, a plugin loaded as enabled and set to false is stored; set back to true,
        // its entry is removed. The name must exist in plugins.
        if(plugins.get(pluginName).enabled != state) {
            overrides.put(pluginName, state);
        }
        else {
            overrides.remove(pluginName);
        }
        if(adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public final Map<String, Boolean> getOverrides() {
        // Returns a copy, so callers cannot change the live map.
        final HashMap<String, Boolean> map = new HashMap<String, Boolean>();
        map.putAll(overrides);
        return map;
    }

    public final org.json.JSONArray toJson() {
        final Map<String, Boolean> overrides = this.getOverrides();
        // Returns null rather than an empty array when nothing changed; the activity checks the
        // override count before calling.
        if(overrides.size() == 0) {
            return null;
        }
        final HashMap<String, PluginConfig> newConfig = new HashMap<String, PluginConfig>();
        // Works on a copy, so replacing entries leaves plugins unchanged for the list.
        newConfig.putAll(this.plugins);
        for(String key : overrides.keySet()) {
            final PluginConfig plugin = newConfig.get(key);
            newConfig.put(key, PluginConfig.create(overrides.get(key), plugin.params, plugin.handler));
        }
        return serializer.toJson(newConfig);
    }
}
