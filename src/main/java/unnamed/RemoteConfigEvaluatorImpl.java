package unnamed;

import java.util.HashMap;
import java.util.Map;

import org.codehaus.jackson.JsonNode;

import net.brasaro.android.api.remoteconfig.ConfigEntry;

/**
 * Evaluates each switch of the remote configuration for this device and the current culture: the
 * device's entry (or "default"), then the culture's value (or "all"); non-zero means on. A switch
 * with no value for the culture is left out, so its state stays as it is.
 */
public final class RemoteConfigEvaluatorImpl implements RemoteConfigEvaluator {

    private final RuleParser parser;
    private final AppSettings device;
    private final PriceFormatter culture;
    private final DeviceSpecificNodeSelector deviceSelector = new DeviceSpecificNodeSelector();

    public RemoteConfigEvaluatorImpl(RuleParser parser, AppSettings device, PriceFormatter culture) {
        this.parser = parser;
        this.device = device;
        this.culture = culture;
    }

    @Override
    public final Map<FeatureKey, Boolean> evaluate(ConfigEntry entry) {
        Map<FeatureKey, Boolean> flags = new HashMap<FeatureKey, Boolean>();
        // The culture key is the formatter's currency code.
        String cultureKey = culture.getCurrencyCode();
        for (Map.Entry<FeatureKey, JsonNode> rule : parser.parse(entry.value).entrySet()) {
            JsonNode value = findCultureValue(deviceSelector.selectForDevice(rule.getValue(), device), cultureKey);
            // A value that is not a number, such as text or an object, leaves the switch out as if
            // it were missing.
            if (value != null && value.isNumber()) {
                // Any non-zero integer means on; for example, 2 is on and 0 is off.
                flags.put(rule.getKey(), value.getIntValue() != 0);
            }
        }
        return flags;
    }

    @Override
    public final Map<FeatureKey, Boolean> evaluateChanges(ConfigEntry oldEntry, ConfigEntry newEntry) {
        Map<FeatureKey, Boolean> oldFlags = evaluate(oldEntry);
        Map<FeatureKey, Boolean> changes = new HashMap<FeatureKey, Boolean>();
        for (Map.Entry<FeatureKey, Boolean> flag : evaluate(newEntry).entrySet()) {
            // A switch missing from the old entry counts as changed. One missing from the new
            // entry is never reported.
            if (!flag.getValue().equals(oldFlags.get(flag.getKey()))) {
                changes.put(flag.getKey(), flag.getValue());
            }
        }
        return changes;
    }

    private JsonNode findCultureValue(JsonNode node, String cultureKey) {
        // No node for the device means no value for this switch.
        if (node == null) {
            return null;
        }
        JsonNode value = cultureKey == null ? null
                : node.get(("gb".equalsIgnoreCase(cultureKey) ? "uk" : cultureKey).toLowerCase());
        // Falls back to "all" when the culture has no entry or the culture key is null.
        return value != null ? value : node.get("all");
    }
}
