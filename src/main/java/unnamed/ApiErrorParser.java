package unnamed;

import net.brasaro.android.api.JsonUtils;
import net.brasaro.android.api.exception.ServerRequestException;
import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.ObjectMapper;

/**
 * Reads the failure reason from an error body {"Reason":"..."}; null when the body has none or
 * names no known reason.
 */
public final class ApiErrorParser {

    public static ServerRequestException.Reason parseReason(byte[] body) {
        if (body == null || body.length == 0) {
            return null;
        }
        try {
            JsonNode root = new ObjectMapper().readTree(new String(body, "UTF-8"));
            String reason = root == null ? null : JsonUtils.getString(root, "Reason");
            // valueOf throws on a name that is not a known Reason. The catch below turns that into
            // null, the same as for unreadable JSON.
            return reason == null ? null : ServerRequestException.Reason.valueOf(reason);
        } catch (Exception e) {
            return null;
        }
    }
}
