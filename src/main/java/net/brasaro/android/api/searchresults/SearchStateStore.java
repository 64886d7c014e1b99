package net.brasaro.android.api.searchresults;

import java.util.Date;
import java.util.UUID;

import net.brasaro.android.api.model.Filter;
import net.brasaro.android.api.model.Search;

/**
 * Defines an object store interface to allow saving and restoring of state objects of search
 *
 */
public interface SearchStateStore {

    /**
     * Entries are keyed by searchUUID; saveDate and getDate use the same key.
     */
    void saveSearch(UUID searchUUID, Search search, Date searchDate);

    void saveFilter(UUID searchUUID, Filter filter);

    void saveSearchPending(UUID searchUUID, Search search, boolean searchPending);

    void removeSearch(UUID uuid);

    void saveDate(UUID searchUUID, Date lastSearched);

    Date getDate(UUID searchUUID);
}
