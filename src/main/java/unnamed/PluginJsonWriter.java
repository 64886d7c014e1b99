package unnamed;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Writes plugin configs as the "plugins" array of the remote config: one object per plugin, its
 * values under "default" (any device) and "all" (any country).
 */
public final class PluginJsonWriter {

    public final JSONArray toJson(final Map<String, PluginConfig> plugins) {
        final JSONArray result = new JSONArray();
        try {
            for (Map.Entry<String, PluginConfig> entry : plugins.entrySet()) {
                final PluginConfig config = entry.getValue();
                final JSONObject values = new JSONObject();
                // Written as 1 or 0, because the config evaluator reads any non-zero number as on.
                values.put("enabled", config.enabled ? 1 : 0);
                if (config.params != null) {
                    for (Map.Entry<String, String> param : config.params.entrySet()) {
                        // Parameters share the object with "enabled", so a parameter with that
                        // name replaces it.
                        values.put(param.getKey(), param.getValue());
                    }
                }
                // A plugin "x" that is enabled and has no params becomes
                // {"x":{"default":{"all":{"enabled":1}}}}.
                final JSONObject device = new JSONObject().put("default", new JSONObject().put("all", values));
                result.put(new JSONObject().put(entry.getKey(), device));
            }
        } catch (final JSONException e) {
            // A single JSON error discards the whole array, and the caller gets null.
            return null;
        }
        return result;
    }
}
