/*
 * Walks the configuration JSON tree depth-first and records, as a rule, each object that has a
 * "phone", "tablet" or "default" field, keyed by the field names that lead to it. Empty input,
 * text that is not JSON and a root that is not an object all give an empty map.
 */
package unnamed;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.codehaus.jackson.JsonNode;

/**
 * Finds the feature switches in the remote configuration: each node that holds device entries
 * ("phone", "tablet", "default") is a switch, keyed by its path from the root.
 */
public final class RuleParser {

    private static final String[] DEVICE_KEYS = {"phone", "tablet", "default"};

    private final RawRuleParser rawParser;

    public RuleParser(RawRuleParser rawParser) {
        this.rawParser = rawParser;
    }

    public final Map<FeatureKey, JsonNode> parse(String json) {
        Map<FeatureKey, JsonNode> rules = new HashMap<FeatureKey, JsonNode>();
        JsonNode root = rawParser.parse(json);
        if (root != null && root.isObject()) {
            collect(root, new String[0], rules);
        }
        return rules;
    }

    /**
     * A node with any device key is a rule, and its children are not searched. Otherwise each
     * object child is visited with its name added to a fresh copy of the path, so sibling paths
     * never share an array. For example, {"a":{"b":{"default":{}}}} gives one rule at path [a, b].
     * Children that are not objects are skipped.
     */
    private void collect(JsonNode node, String[] path, Map<FeatureKey, JsonNode> rules) {
        for (String deviceKey : DEVICE_KEYS) {
            if (node.has(deviceKey)) {
                rules.put(new FeatureKey(path), node);
                return;
            }
        }
        Iterator<String> names = node.getFieldNames();
        while (names.hasNext()) {
            String name = names.next();
            JsonNode child = node.get(name);
            if (child.isObject()) {
                String[] childPath = new String[path.length + 1];
                System.arraycopy(path, 0, childPath, 0, path.length);
                childPath[path.length] = name;
                collect(child, childPath, rules);
            }
        }
    }
}
