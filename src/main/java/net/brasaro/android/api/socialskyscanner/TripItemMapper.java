/*
 * Lets serializers test a search object with matches before converting it with toTripItemMap.
 */
package net.brasaro.android.api.socialskyscanner;

import java.util.Map;

public interface TripItemMapper {
    boolean matches(Object searchData);

    Map<String, Object> toTripItemMap(Object searchData);
}
