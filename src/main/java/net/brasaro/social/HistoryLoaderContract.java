package net.brasaro.social;

import java.util.Map;

import unnamed.AuthErrorHandler;
import unnamed.HistoryCallback;

/**
 * The search-history client: fetch, delete one, clear all, and track a new search.
 */
public interface HistoryLoaderContract {
	void fetchAll(HistoryCallback callback);

	/**
	 * Deletes the single history item with this id; the handler is told the login state's error.
	 */
	void deleteItem(String id, AuthErrorHandler callback);

	void clearAll(AuthErrorHandler callback);

	void query(Map<String, Object> query, AuthErrorHandler callback);
}
