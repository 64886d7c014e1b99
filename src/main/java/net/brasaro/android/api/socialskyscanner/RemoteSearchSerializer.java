package net.brasaro.android.api.socialskyscanner;

import java.util.Map;

public interface RemoteSearchSerializer {
    /**
     * Creates a map with data from the supplied search record
     *
     * @param searchRecord the model of the search
     * @return a map containing all data from the search
     */
    Map<String, Object> serialize(RemoteSearch searchRecord);
}
