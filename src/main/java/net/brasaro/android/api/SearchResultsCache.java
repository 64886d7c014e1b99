/*
 * Caches raw search response bytes and their poll URLs per search, both in memory and as
 * serialized files in the app cache directory. An index maps each search's state description to
 * the time it was first stored and is written to its own file. An entry counts as expired once
 * maxAgeMillis has passed since that time. getEntry checks the index, loads the entry from memory
 * or disk and drops it if it is expired or invalid; storeResults records new data and persists it.
 * Disk failures are reported as TechnicalSearchCacheError analytics events instead of being
 * thrown, and getInstance builds one shared cache on first use.
 */
package net.brasaro.android.api;

import android.content.Context;

import com.solvito.util.Logs;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.brasaro.android.DateRange;
import net.brasaro.android.api.model.Search;

import unnamed.ObjectSerializer;

public class SearchResultsCache {

    /**
     * Clock for the cache: the DateRange start date serves as the current time, and
     * getOldestAllowed gives a time one CACHE_TTL_MILLIS before now.
     */
    interface TimeSource extends DateRange {
        Date getOldestAllowed();
    }

    private static final String logTag = Logs.buildTag("travelapp", SearchResultsCache.class);

    private static SearchResultsCache instance;
    private static final String SearchResultsCacheIndexFileName =
            "SearchResultsCacheIndex";

    private static final String SearchResultsCacheFileNamePrefix =
            "SearchResultsCacheEntry_";
    /**
     * Entries loaded or stored during this process, keyed by state description. It can hold fewer
     * keys than the index, because missing entries are read from disk on demand.
     */
    private Map<String, SearchResultsCacheEntry> memoryEntries =
            new HashMap<String, SearchResultsCacheEntry>();
    /**
     * Set whenever indexTimestamps changes. persistCache writes the index file only while this is
     * set and clears it after a successful write.
     */
    private boolean indexDirty = false;
    private final TimeSource clock;
    private File cacheDir;
    private File indexFile;
    /**
     * Maps state description to store time in milliseconds. Only getEntry loads entries and it
     * checks this index first, so an entry file without an index key is never read.
     */
    private Map<String, Long> indexTimestamps;
    private final int maxAgeMillis;

    private SearchResultsCache(Context context, TimeSource clock, int maxAge) {
        this.clock = clock;
        cacheDir = context.getCacheDir();
        maxAgeMillis = maxAge;
        indexFile = new File(cacheDir, SearchResultsCacheIndexFileName);
        // A missing or unreadable index starts the cache empty and writes an empty index straight
        // away. Entry files already on disk then have no index key pointing at them.
        try {
            if (indexFile.exists()) {
                indexTimestamps = (Map<String, Long>) ObjectSerializer.readFromFile(indexFile);
            } else {
                indexTimestamps = new HashMap<String, Long>();
                indexDirty = true;
                persistCache();
            }
        } catch (Exception e) {
            Map<String, String> errorParams = new HashMap<String, String>();
            errorParams.put("Name", e.getClass().getName());
            errorParams.put("Reason", e.getMessage());
            Analytics.sendEvent("TechnicalSearchCacheError", errorParams);
            indexTimestamps = new HashMap<String, Long>();
            indexDirty = true;
            persistCache();
        }
    }

    public static synchronized SearchResultsCache getInstance(final Context context) {
        if (instance == null) {

            boolean isConnected = ServiceLocator.getNetworkService().isConnected();
            // entries expire two minutes earlier when not connected
            final int cacheTtl = isConnected ? CacheTimes.CACHE_TTL_MILLIS
                    : CacheTimes.CACHE_TTL_MILLIS - 2 * 60 * 1000;

            // Example: offline with CACHE_TTL_MILLIS at 1800000, entries expire after 1680000 ms
            // (28 minutes); when connected, the full CACHE_TTL_MILLIS applies.
            instance = new SearchResultsCache(context, new TimeSource() {

                DateRange clock = new SystemTimeSource();

                @Override
                public Date getOldestAllowed() {
                    long currentTimeMillis = new Date().getTime();
                    return new Date(currentTimeMillis - CacheTimes.CACHE_TTL_MILLIS);
                }

                @Override
                public Date getStartDate() {
                    return clock.getStartDate();
                }

                @Override
                public Date getEndDate() {
                    return clock.getEndDate();
                }
            }, cacheTtl);
        }
        return instance;
    }

    public final boolean isSearchExpired(Search search) {
        // A search with no index entry is reported as expired. Its timestamp becomes now minus
        // CACHE_TTL_MILLIS, which is at least maxAgeMillis in the past.
        long searchTimestamp = getSearchTimestamp(search);
        return isTimestampExpired(searchTimestamp);
    }

    public final long getSearchTimestamp(Search search) {
        // now holds the oldest allowed time, not the current time.
        long now = clock.getOldestAllowed().getTime();
        Long value = indexTimestamps.get(search.describeState());
        long timestamp;
        if (value == null) {
            timestamp = now;
        } else {
            timestamp = value;
            if (isTimestampExpired(timestamp) && timestamp > now) {
                // an expired entry stamped later than the oldest allowed time is clamped to it
                timestamp = now;
            }
        }
        return timestamp;
    }

    /**
     * Writes the index if it changed, then each in-memory entry whose fresh flag is set. A flag is
     * cleared only after its write succeeds, so a failed write is tried again on the next call.
     */
    private void persistCache() {
        if (indexDirty) {
            try {
                ObjectSerializer.writeToFile(indexTimestamps, indexFile);
                indexDirty = false;
            } catch (IOException e) {
                Map<String, String> errorParams = new HashMap<String, String>();
                errorParams.put("Name", e.getClass().getName());
                errorParams.put("Reason", e.getMessage());
                Analytics.sendEvent("TechnicalSearchCacheError", errorParams);
            }
        }

        for (Map.Entry<String, SearchResultsCacheEntry> cacheEntry : memoryEntries.entrySet()) {
            SearchResultsCacheEntry entryToPersist = cacheEntry.getValue();
            if (entryToPersist.fresh) {
                File file = new File(cacheDir, entryToPersist.fileName);
                try {
                    ObjectSerializer.writeToFile(entryToPersist, file);
                    entryToPersist.fresh = false;
                } catch (IOException e) {
                    Map<String, String> errorParams = new HashMap<String, String>();
                    errorParams.put("Name", e.getClass().getName());
                    errorParams.put("Reason", e.getMessage());
                    Analytics.sendEvent("TechnicalSearchCacheError", errorParams);
                }
            }
        }
    }

    /**
     * The store time is set only for a new search or when storeMode equals
     * STORE_MODE_FORCE_REFRESH. Storing again otherwise keeps the first time, so the entry expires
     * on the original schedule; the data itself is always replaced.
     */
    public synchronized final void storeResults(Search search, byte[] data, String pollUrl,int storeMode) {
        String stateId = search.describeState();
        if (storeMode == STORE_MODE_FORCE_REFRESH || !indexTimestamps.containsKey(stateId)) {
            indexTimestamps.put(stateId, clock.getStartDate().getTime());
        }
        // Marked dirty even when the index did not change, so every store rewrites the index file.
        indexDirty = true;

        String fileName = SearchResultsCache.SearchResultsCacheFileNamePrefix + stateId;

        SearchResultsCacheEntry cacheEntry = new SearchResultsCacheEntry(data, pollUrl, fileName);

        memoryEntries.put(stateId, cacheEntry);

        persistCache();
    }

    /**
     * The only store mode flag. storeResults compares with equality, so only the exact value 1
     * forces a new timestamp.
     */
    public static final int STORE_MODE_FORCE_REFRESH = 1 << 0;

    /**
     * Returns null for unknown, expired or invalid searches. A found, unexpired entry records a
     * cache hit. An expired one records a miss and is removed from index, memory and disk, and an
     * unknown search records neither.
     */
    public synchronized final SearchResultsCacheEntry getEntry(Search search) {
        SearchResultsCacheEntry entry = null;

        String stateId = search.describeState();
        Long timestamp = indexTimestamps.get(stateId);
        if (timestamp != null) {
            if (!isTimestampExpired(timestamp)) {
                entry = loadEntry(stateId);
                if (entry != null) {
                    Analytics.trackEvent("TechnicalSearchCacheHit");
                }
            } else {
                Analytics.trackEvent("TechnicalSearchCacheMiss");
                removeEntry(stateId);
                persistCache();
            }
        }

        return entry;
    }

    /**
     * Memory is checked first. A failed disk read is reported and returns null but leaves the
     * index key in place, so later calls try the file again.
     */
    private SearchResultsCacheEntry loadEntry(String stateId) {
        SearchResultsCacheEntry cacheEntry = memoryEntries.get(stateId);

        if (cacheEntry == null) {
            String fileName = SearchResultsCache.SearchResultsCacheFileNamePrefix + stateId;
            File entryFile = new File(cacheDir, fileName);

            try {
                Object restoredObject = ObjectSerializer.readFromFile(entryFile);
                cacheEntry = (SearchResultsCacheEntry) restoredObject;
                memoryEntries.put(stateId, cacheEntry);
            } catch (Exception e) {
                Map<String, String> errorParams = new HashMap<String, String>();
                errorParams.put("Name", e.getClass().getName());
                errorParams.put("Reason", e.getMessage());
                Analytics.sendEvent("TechnicalSearchCacheError", errorParams);
                return null;
            }
        }

        boolean valid = true;
        // An entry with no poll URL is invalid and is removed the same way as an expired one.
        if (cacheEntry == null || cacheEntry.pollUrl == null) {
            valid = false;
        } else {
            // entries polled from a "v1.1/" url are discarded
            if (cacheEntry.pollUrl.contains("v1.1/")) {
                valid = false;
            }
        }

        if (!valid) {
            removeEntry(stateId);
            persistCache();
            cacheEntry = null;
        }

        return cacheEntry;
    }

    /**
     * Does nothing unless the index holds stateId. It does not persist the index itself, so
     * callers follow it with persistCache.
     */
    public synchronized final SearchResultsCacheEntry removeEntry(String stateId) {
        SearchResultsCacheEntry entry = null;
        Long oldTime = indexTimestamps.remove(stateId);
        if (oldTime != null) {
            indexDirty = true;
            entry = memoryEntries.remove(stateId);
            String entryFileName =
                    SearchResultsCache.SearchResultsCacheFileNamePrefix + stateId;
            File entryFile = new File(cacheDir, entryFileName);
            entryFile.delete();
        }
        return entry;
    }

    public synchronized final void clearExpired() {
        removeEntries(true);
    }

    public synchronized final void clearAll() {
        removeEntries(false);
    }

    private void removeEntries(boolean onlyExpired) {
        // Keys are collected first because removeEntry removes from indexTimestamps, which must
        // not change while it is being iterated.
        List<String> staleEntries = new ArrayList<String>();
        for (Map.Entry<String, Long> idx : indexTimestamps.entrySet()) {
            if (onlyExpired) {
                Long timeRef = idx.getValue();
                if (isTimestampExpired(timeRef)) {
                    staleEntries.add(idx.getKey());
                }
            } else {
                staleEntries.add(idx.getKey());
            }
        }
        for (String stateId : staleEntries) {
            removeEntry(stateId);
        }
        persistCache();
    }

    private boolean isTimestampExpired(Long timestamp) {
        // Expiry is inclusive: with maxAgeMillis at 180000, a search stored at time t is expired
        // from t plus 180000 ms onward.
        return (clock.getStartDate().getTime() - timestamp) >= maxAgeMillis;
    }

    /**
     * Clears only the in-memory entries. The index and the files stay, so later getEntry calls
     * reload entries from disk.
     */
    public synchronized final void clear() {
        memoryEntries.clear();
    }
}
