/*
 * Builds a BookingAppResponse from six string fields of the root JSON object.
 */
package unnamed;

import net.brasaro.android.api.JsonUtils;
import org.codehaus.jackson.JsonFactory;
import org.codehaus.jackson.JsonNode;

/**
 * Reads the booking-app banner JSON; EMPTY when the body is not a JSON object or names no click URL.
 */
public final class ResponseParser {

    private final JsonFactory factory;

    public ResponseParser(JsonFactory factory) {
        this.factory = factory;
    }

    /**
     * Any exception, whether from a malformed body or from the parser, is caught and gives EMPTY,
     * so callers get EMPTY rather than an exception. Only clickUrl must be present; the other five
     * fields may be null in the result.
     */
    public BookingAppResponse parse(String body) {
        try {
            JsonNode root = factory.createJsonParser(body).readValueAsTree();
            if (root == null || !root.isObject() || JsonUtils.getString(root, "clickUrl") == null) {
                return BookingAppResponse.EMPTY;
            }
            return new BookingAppResponse(JsonUtils.getString(root, "title"), JsonUtils.getString(root, "description"),
                    JsonUtils.getString(root, "appId"), JsonUtils.getString(root, "clickUrl"),
                    JsonUtils.getString(root, "largeImageUrl"), JsonUtils.getString(root, "smallImageUrl"));
        } catch (Exception e) {
            return BookingAppResponse.EMPTY;
        }
    }
}
