/*
 * Declares history operations: fetch one item by URL, import recent searches, fetch all and clear
 * all, each reporting through a callback.
 */
package net.brasaro.social;

import java.util.Map;

import unnamed.AuthErrorHandler;
import unnamed.ClearHistoryCallback;

public interface HistoryOperations {
    void fetchItem(String url, AuthErrorHandler callback);
    void importHistory(Map<String, Object> recentSearches, AuthErrorHandler callback);
    void fetchAll(AuthErrorHandler callback);
    void clearAll(ClearHistoryCallback callback);
}
