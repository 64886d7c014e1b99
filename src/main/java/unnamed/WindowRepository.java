/*
 * Persistent storage for window slots, each holding extras, a search and screenshot metadata, plus
 * the selected slot and a least-recently-used pick. MultiWindowManager uses the count as the next
 * free slot, so implementations keep slots packed.
 */
package unnamed;

import net.brasaro.android.api.model.Search;
import net.brasaro.android.api.multiwindow.json.MultiWindowScreenshotMetadata;
import net.brasaro.android.api.multiwindow.json.SerializableExtrasList;

public interface WindowRepository {

    int getWindowCount();

    SerializableExtrasList getWindowExtras(int index);

    int getSelectedWindow();
    
    int getLeastRecentlyUsedWindow();

    void setSelectedWindow(int index);

    void removeWindow(int index);

    void saveWindowExtras(int index, SerializableExtrasList extras);

    void saveSearch(int index, Search search);

    Search getSearch(int index);

    void saveScreenshotMetadata(int index, MultiWindowScreenshotMetadata metadata);

    MultiWindowScreenshotMetadata getScreenshotMetadata(int index);

}
