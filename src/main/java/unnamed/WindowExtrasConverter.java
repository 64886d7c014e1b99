/*
 * Maps stack entries to and from the serializable form used for storage.
 */
package unnamed;

import net.brasaro.android.api.multiwindow.json.SerializableExtras;

public interface WindowExtrasConverter {

    WindowExtras toWindowExtras(SerializableExtras json);

    SerializableExtras toSerializableExtras(WindowExtras windowExtras);

}
