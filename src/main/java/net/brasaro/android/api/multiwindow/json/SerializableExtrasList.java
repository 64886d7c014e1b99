/*
 * Wraps a list of SerializableExtras for JSON under the key extras. The list constructor copies
 * its argument and the getter returns a read-only view, so callers cannot change the held list
 * through either one.
 */
package net.brasaro.android.api.multiwindow.json;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public class SerializableExtrasList
{
    /**
     * Backed by the shared immutable empty list.
     */
    public static final SerializableExtrasList EMPTY = new SerializableExtrasList();

    @JsonProperty("extras")
    private List<SerializableExtras> extras;

    public SerializableExtrasList(final List<SerializableExtras> extras) {
        this.extras = new ArrayList<SerializableExtras>(extras);
    }

    public SerializableExtrasList() {
        this.extras = Collections.emptyList();
    }

    public final List<SerializableExtras> getExtras() {
        // The view follows the held list rather than copying it.
        return Collections.unmodifiableList(this.extras);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SerializableExtrasList that = (SerializableExtrasList) o;

        if (extras != null ? !extras.equals(that.extras) : that.extras != null) return false;

        return true;
    }

    @Override
    public int hashCode() {
        return extras != null ? extras.hashCode() : 0;
    }
}
