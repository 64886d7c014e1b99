/*
 * Stores named extra values for a target activity in a form Jackson can write to JSON. Each value
 * is wrapped when put: Serializable objects become a string through ObjectSerializer and are
 * marked with that type, while other objects keep only their toString text and simple class name.
 * Reading a key reverses the serialization for Serializable values and otherwise returns the
 * stored text.
 */
package net.brasaro.android.api.multiwindow.json;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonProperty;

import unnamed.ObjectSerializer;

public class SerializableExtras
{
    @JsonProperty("extras")
    private Map<String, ExtraValue> extras = new HashMap<String, ExtraValue>();

    @JsonProperty("targetActivityName")
    private String targetActivityName;

    public SerializableExtras() {
        // Defaults the target name to an empty string rather than null.
        this("");
    }

    public SerializableExtras(final String className) {
        this.targetActivityName = className;
    }

    public String getTargetActivityName() {
        return targetActivityName;
    }

    public final void putExtra(final String key, final Object value)
    {
        // Putting the same key again replaces the earlier wrapped value.
        this.extras.put(key, new ExtraValue(value));
    }

    @JsonIgnore
    public final Set<String> getKeys() {
        return extras.keySet();
    }

    public final Object getExtra(final String key)
    {
        // The key must have been put first, because an absent key has no wrapper to read from.
        return extras.get(key).getValue();
    }

    private final static class ExtraValue
    {

        @JsonProperty("originalType")
        private String originalType;

        @JsonProperty("serializedValue")
        private String serializedValue;

        public ExtraValue() {
        }

        public ExtraValue(final Object value)
        {
            // The value must be non-null, since a null fails this check and then reaches getClass
            // in the else branch.
            if(value instanceof Serializable)
            {
                this.originalType = "Serializable";
                this.serializedValue = ObjectSerializer.serializeToString(value);
            }
            else
            {
                this.originalType = value.getClass().getSimpleName();
                this.serializedValue = value.toString();
            }
        }

        @JsonIgnore
        public final Object getValue()
        {
            Object result = serializedValue;

            // Only this exact marker leads to deserialization; any other type name returns the
            // stored text, so an Integer 5 comes back as the String "5".
            if(originalType.equals("Serializable"))
            {
                result = ObjectSerializer.deserializeFromString(this.serializedValue);
            }

            return result;
        }
    }
}
