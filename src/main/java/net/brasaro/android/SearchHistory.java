/*
 * Keeps the user's search history in memory, newest first. The list is backed by a repository and
 * also synced with a remote service while the user is logged in. Most changes only set a dirty
 * flag; load, refreshFromServer and clearLocal save at once, and callers use saveIfDirty for the
 * rest. The list holds at most 5 entries, or 25 when the user is logged in.
 */
package net.brasaro.android;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.brasaro.android.api.SignInStatus;
import net.brasaro.android.api.delegates.Action1;
import net.brasaro.android.api.model.Search;
import net.brasaro.android.api.model.SearchQuery;
import net.brasaro.android.api.socialskyscanner.RemoteSearch;
import net.brasaro.android.api.socialskyscanner.RemoteSearchParser;
import net.brasaro.android.api.socialskyscanner.RemoteSearchRepository;
import net.brasaro.android.api.socialskyscanner.RemoteSearchSerializer;
import net.brasaro.android.api.socialskyscanner.TripItemMapper;
import net.brasaro.android.utility.NotNullLinkedList;
import net.brasaro.social.HistoryLoaderContract;
import net.brasaro.social.errors.AuthenticationLoginError;
import net.brasaro.social.errors.OrchestrationDownloadError;

import unnamed.AuthErrorHandler;
import unnamed.CalendarUtils;
import unnamed.HistoryCallback;
import unnamed.RecentSearchStore;

public final class SearchHistory {

    private final HistoryLoaderContract service;
    private final RecentSearchStore historyStore;

    private final RemoteSearchRepository storage;

    /**
     * Newest first: addSearch inserts at the head and evicts from the tail.
     */
    private final NotNullLinkedList<RemoteSearch> entries = new NotNullLinkedList<RemoteSearch>();

    private final TripItemMapper requestFactory;

    private final RemoteSearchSerializer entryMapper;

    /**
     * Keyed by the "Type" value inside a server item's TripItem map. Items whose type has no
     * parser are dropped.
     */
    private Map<String, RemoteSearchParser> entryParsers;

    private final SignInStatus authConfig;
    /**
     * Set by any in-memory change and cleared only when saveIfDirty writes the list.
     */
    private boolean dirty = false;

    public SearchHistory(final HistoryLoaderContract service,
                         final RecentSearchStore recentSearchStore,
                         final RemoteSearchRepository repository,
                         final Map<String, RemoteSearchParser> entryParsers,

                         final TripItemMapper requestFactory,
                         final RemoteSearchSerializer entryMapper,
                         final SignInStatus authConfig) {
        this.storage = repository;
        this.service = service;
        this.requestFactory = requestFactory;
        this.entryMapper = entryMapper;
        this.entryParsers = entryParsers;
        this.authConfig = authConfig;
        this.historyStore = recentSearchStore;
    }

    public void saveIfDirty() {
        if (dirty) {
            storage.save(entries);
            dirty = false;
        }
    }

    /**
     * Legacy searches take priority when present: non-null ones are copied, the old store is
     * cleared and the list is saved, so that branch runs once. Otherwise a repository list longer
     * than the cap keeps only its first max entries, skipping nulls among them. With 30 stored
     * entries and a logged-out user, the first 5 are kept.
     */
    public void load() {
        entries.clear();

        if (historyStore.hasSavedSearches()) {
            List<RemoteSearch> legacySearches = historyStore.loadSearches();
            for (RemoteSearch legacySearch : legacySearches) {
                if (legacySearch != null) {
                    entries.add(legacySearch);
                }
            }

            historyStore.clearSearches();

            dirty = true;
            saveIfDirty();
        } else {

            final int max = maxEntries();

            List<RemoteSearch> loadedSearches = storage.load();

            List<RemoteSearch> searchesToLoad = loadedSearches;
            if (loadedSearches.size() > max) {
                searchesToLoad = new ArrayList<RemoteSearch>(max);
                for (int i = 0; i < max; i++) {
                    RemoteSearch search = loadedSearches.get(i);
                    if (search != null) {
                        searchesToLoad.add(search);
                    }
                }
            }
            entries.addAll(searchesToLoad);

            // The reference check is true only when the list was trimmed, so an unchanged load
            // causes no write.
            if (searchesToLoad != loadedSearches) {
                dirty = true;
                saveIfDirty();
            }
        }
    }

    /**
     * Place lookups are refreshed first, and an entry is dropped when either end no longer
     * resolves. Entries of other search types are kept.
     */
    public void removeIncomplete() {
        List<Object> remove = new ArrayList<Object>();
        for (RemoteSearch entry : entries) {
            if (entry.search instanceof Search) {
                Search sd = (Search) entry.search;
                sd.refreshPlaces();
                if (sd.getTo() == null || sd.getFrom() == null) {
                    remove.add(entry);
                    continue;
                }
            } else if (entry.search instanceof SearchQuery) {
                SearchQuery searchQuery = (SearchQuery) entry.search;
                searchQuery.resolvePlaces();
                if (searchQuery.getDestinationPlace() == null || searchQuery.getOriginPlace() == null) {
                    remove.add(entry);
                }
            }
        }
        if (remove.size() > 0) {
            entries.removeAll(remove);
            dirty = true;
        }
    }

    /**
     * When social is enabled, the search is also sent to the service with no callback. An equal
     * existing entry is moved to the head and keeps its id; otherwise a new id prefixed "local-"
     * is generated. At most one entry is evicted per call.
     */
    public void addSearch(final Search search) {
        if (authConfig.isSocialEnabled()) {
            service.query(requestFactory.toTripItemMap(search), null);
        }

        String id = "local-" + UUID.randomUUID().toString();
        for (RemoteSearch existing : entries) {
            if (existing.search != null) {
                if (existing.search.equals(search)) {
                    // The break comes straight after the removal, so the for-each iterator is not
                    // advanced past the change.
                    entries.remove(existing);
                    id = existing.id;
                    break;
                }
            }
        }

        entries.addFirst(new RemoteSearch(new Date(), id, "", search));
        if (entries.size() > maxEntries()) {
            entries.removeLast();
        }
        dirty = true;
    }

    private int maxEntries() {
        return (authConfig.isLoggedIn() ? 25 : 5);
    }

    public boolean isHistoryEmpty() {
        return entries.isEmpty();
    }

    /**
     * Does nothing while logged out. If completionBlock is given and the download error isn't
     * None, completionBlock gets the error. Otherwise the error handler, if any, gets authError,
     * even when it is None. In every case the local list is then replaced by the parsed server
     * items and saved, and the callback gets an unmodifiable view.
     */
    public void refreshFromServer(final Action1<List<RemoteSearch>> callback,
                                  final AuthErrorHandler errorHandler,
                                  final OrchestrationErrorListener completionBlock) {
        if (authConfig.isLoggedIn()) {
            service.fetchAll(new HistoryCallback() {
                @Override
                public void onHistory(OrchestrationDownloadError downloadError,
                                     AuthenticationLoginError authError, List<Map<String, Object>> itinerary) {
                    if (completionBlock != null && downloadError != OrchestrationDownloadError.None) {
                        completionBlock.onError(downloadError);
                    } else if (errorHandler != null) {
                        errorHandler.onAuthError(authError);
                    }
                    entries.clear();

                    List<RemoteSearch> result = new LinkedList<RemoteSearch>();
                    for (Map<String, Object> item : itinerary) {
                        RemoteSearchParser parser = null;
                        Object tripItemObject = item.get("TripItem");
                        if (tripItemObject != null && tripItemObject instanceof Map) {
                            @SuppressWarnings("unchecked") Map<String, Object> tripItem = (Map<String, Object>) tripItemObject;
                            if (tripItem.containsKey("Type")) {
                                String key = tripItem.get("Type").toString();
                                parser = entryParsers.get(key);
                            }
                        }
                        if (parser != null) {
                            // A parser may return null to skip an item.
                            RemoteSearch entry = parser.parse(item);
                            if (entry != null) {
                                result.add(entry);
                            }
                        }
                    }

                    entries.addAll(result);
                    dirty = true;
                    saveIfDirty();

                    if (callback != null) {
                        callback.call(getEntries());
                    }
                }
            });
        }
    }

    /**
     * Returns the newest entry that holds a Search, skipping other search types, or null if there
     * is none.
     */
    public Search getLatestSearch() {
        for (final RemoteSearch entry : entries) {
            if (entry.search instanceof Search) {
                return (Search) entry.search;
            }
        }

        return null;
    }

    /**
     * Only Search entries are updated against today's date. The list is marked dirty when any
     * updateDates call reports a change.
     */
    public void refreshSearchDates() {
        if (!entries.isEmpty()) {
            final Date today = CalendarUtils.today();
            for (final RemoteSearch entry : entries) {
                if (entry.search instanceof Search) {
                    final boolean dirty = ((Search) entry.search).updateDates(true, today);
                    if (dirty) {
                        this.dirty = true;
                    }
                }
            }
        }
    }

    /**
     * The remote delete is sent only for a found entry while the user is logged in. An unknown id
     * removes nothing locally but still marks the list dirty.
     */
    public void removeEntry(final String id, final AuthErrorHandler errorHandler) {
        RemoteSearch target = null;
        for (RemoteSearch entry : entries) {
            if (entry.id.equals(id)) {
                target = entry;
                break;
            }
        }
        if (authConfig.isLoggedIn() && target != null) {
            service.deleteItem(target.id, errorHandler);
        }
        entries.remove(target);
        dirty = true;
    }

    /**
     * The remote clear is only requested; the local entries are cleared and saved at once without
     * waiting for the server.
     */
    public void clearRemote(final AuthErrorHandler errorHandler) {
        if (authConfig.isLoggedIn()) {
            service.clearAll(errorHandler);
        }
        clearLocal();
    }

    public List<RemoteSearch> getEntries() {
        return Collections.unmodifiableList(entries);
    }

    public void clearLocal() {
        entries.clear();
        dirty = true;
        saveIfDirty();
    }

    /**
     * Converts each entry with the serializer, in list order, newest first.
     */
    public List<Map<String, Object>> toMapList() {

        List<Map<String, Object>> responseList = new ArrayList<Map<String, Object>>();
        for (final RemoteSearch entry : entries) {
            responseList.add(entryMapper.serialize(entry));
        }
        return responseList;

    }


}
