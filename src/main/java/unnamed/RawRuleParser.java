package unnamed;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.ObjectMapper;

/**
 * Reads the remote configuration text as a JSON tree; null when it is empty or not JSON.
 */
public final class RawRuleParser {

    private final ObjectMapper mapper = new ObjectMapper();

    public final JsonNode parse(String json) {
        if (json == null || json.length() == 0) {
            // Empty and null text give null without calling the parser.
            return null;
        }
        try {
            // Any failure, malformed JSON included, yields null rather than an exception.
            return mapper.readTree(json);
        } catch (Exception e) {
            return null;
        }
    }
}
