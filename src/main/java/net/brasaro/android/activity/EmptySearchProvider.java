/*
 * A SearchSource that answers every getSearch call with Search.createDefault(), ignoring any
 * current search.
 */
package net.brasaro.android.activity;

import net.brasaro.android.api.model.Search;

import unnamed.SearchSource;

public final class EmptySearchProvider implements SearchSource {
    @Override
    public final Search getSearch() {
        return Search.createDefault();
    }
}
