package unnamed;

import android.content.Context;
import android.content.Intent;

import java.io.Serializable;
import java.util.Iterator;
import java.util.Set;

import net.brasaro.android.api.multiwindow.json.SerializableExtras;

/**
 * Maps serialised extras to Intent-backed windows and back, dropping excluded keys on the way out.
 */
public class ExtrasIntentConverter implements WindowExtrasConverter {


    private final Context context;
    private Set<String> excludedKeys;

    public ExtrasIntentConverter(Context context,
            Set<String> excludedKeys) {
        this.context = context;
        this.excludedKeys = excludedKeys;
    }

    @Override
    public final WindowExtras toWindowExtras(final SerializableExtras json) {
        Class activityClass = null;
        try {
            // When the class is not found, activityClass stays null and the assert below only
            // fires with assertions enabled.
            activityClass = Class.forName(json.getTargetActivityName());
        } catch (ClassNotFoundException e) {
            String tag = LogTags.TAG;
        }
        assert (activityClass != null);
        Intent intent = new Intent(context, activityClass);
        for (String key : json.getKeys()) {
            Object value = json.getExtra(key);
            // Strings are checked first so they use the String overload of putExtra. Values that
            // are neither String nor Serializable are left out of the intent.
            if (value instanceof String) {
                intent.putExtra(key, (String)value);
            } else if (value instanceof Serializable) {
                intent.putExtra(key, (Serializable)value);
            } else {
                String tag = LogTags.TAG;
                StringBuilder builder = new StringBuilder("key: ").append(key).append(" with unknown value: ").append(value);
            }
        }

        return new IntentWrapper(intent);
    }

    @Override
    public final SerializableExtras toSerializableExtras(final WindowExtras extras) {

        // Null values and keys in excludedKeys are skipped. A null key iterator yields an object
        // with no extras.
        final SerializableExtras json = new SerializableExtras(extras.getTargetClassName());

        final Iterator<String> keys = extras.keys();
        while (keys != null && keys.hasNext()) {
            final String key = keys.next();
            Object value = extras.get(key);
            if (value != null) {

                if (!excludedKeys.contains(key)) {
                    json.putExtra(key, value);
                }
            }
        }

        return json;
    }


}
