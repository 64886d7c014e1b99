package unnamed;

import java.util.Map;

import net.brasaro.android.api.remoteconfig.ConfigEntry;

/**
 * Turns a remote configuration entry into the on/off state of its feature switches.
 */
public interface RemoteConfigEvaluator {

    /**
     * A switch with no value for the device and culture is absent from the map, not false.
     */
    Map<FeatureKey, Boolean> evaluate(ConfigEntry entry);

    /**
     * Only the switches whose state differs from the old entry's.
     */
    Map<FeatureKey, Boolean> evaluateChanges(ConfigEntry oldEntry, ConfigEntry newEntry);
}
