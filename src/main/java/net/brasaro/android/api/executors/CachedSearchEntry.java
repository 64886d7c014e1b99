/*
 * Immutable holder that pairs a search with its cached results entry and a string key, all set
 * once and exposed as public fields.
 */
package net.brasaro.android.api.executors;

import net.brasaro.android.api.SearchResultsCacheEntry;
import net.brasaro.android.api.model.Search;

public class CachedSearchEntry {

	public final SearchResultsCacheEntry cacheEntry;
	public final Search search;
	public final String key;

	public CachedSearchEntry(SearchResultsCacheEntry cacheEntry, Search search, String key) {
		this.cacheEntry = cacheEntry;
		this.search = search;
		this.key = key;
	}

}
