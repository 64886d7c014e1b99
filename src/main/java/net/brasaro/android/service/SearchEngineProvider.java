/*
 * Supplies a SearchEngine to callers that hold only this interface, such as connection callbacks.
 */
package net.brasaro.android.service;

import net.brasaro.android.api.SearchEngine;

public interface SearchEngineProvider {
    public SearchEngine getSearchEngine();
}
