/*
 * Rebuilds a RemoteSearch from one stored map; the shown implementations return null when the map
 * cannot be read.
 */
package net.brasaro.android.api.socialskyscanner;

import java.util.Map;

public interface RemoteSearchParser {
    RemoteSearch parse(Map result);
}
