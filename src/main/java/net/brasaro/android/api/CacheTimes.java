/*
 * Holds a cache lifetime that is fixed when the class loads: 180000 ms (three minutes) if
 * connected at that moment, otherwise 1800000 ms (thirty minutes). addCacheTtl adds that lifetime
 * to a date.
 */
package net.brasaro.android.api;

import java.util.Date;

public final class CacheTimes {

    private static final int CACHE_TTL_STANDARD = 180000;
    private static final int CACHE_TTL_OFFLINE = 1800000;

    public static final int CACHE_TTL_MILLIS =  ServiceLocator.getNetworkService().isConnected() ? CACHE_TTL_STANDARD
            : CACHE_TTL_OFFLINE;

    public static Date addCacheTtl(Date date){
        return new Date(date.getTime() + CACHE_TTL_MILLIS);
    }
}
