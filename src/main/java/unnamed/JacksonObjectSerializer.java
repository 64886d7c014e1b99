/*
 * Converts objects to and from JSON text with Jackson, building a new ObjectMapper on each call.
 * IOExceptions are caught, so the caller gets null instead of an exception: a null string from
 * toJson and a null object from fromJson.
 */
package unnamed;

import java.io.IOException;

import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.SerializationConfig;

public final class JacksonObjectSerializer implements JsonSerializer {

    @Override
    public final <T> String toJson(final T o) {
        ObjectMapper objectMapper = new ObjectMapper();
        // Without this, an object with no serializable properties makes writeValueAsString throw,
        // and toJson would return null. With it, such an object is written as an empty JSON
        // object.
        objectMapper.configure(SerializationConfig.Feature.FAIL_ON_EMPTY_BEANS, false);

        String json = null;

        try {
            json = objectMapper.writeValueAsString(o);

            String.format("Successfully serialized %s to %s", o, json);
        } catch (IOException e) {
            String.format("Failed to serialize %s", o);
        }

        return json;
    }

    @Override
    public final <T> T fromJson(final String json, Class<T> targetType) {
        ObjectMapper objectMapper = new ObjectMapper();

        T data = null;
        try {
            data = objectMapper.readValue(json, targetType);

            String.format("Successfully deserialized %s to %s", json, targetType);
        } catch (IOException e) {
            String.format("Failed to deserialize %s", targetType);
        }

        return data;
    }
}
