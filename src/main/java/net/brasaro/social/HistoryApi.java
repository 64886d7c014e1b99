/*
 * Operations on the history service, each returning a raw ApiResponse.
 */
package net.brasaro.social;

interface HistoryApi {
	ApiResponse fetchAll();

	ApiResponse deleteItem(final String id);
	
	ApiResponse clearAll();

	ApiResponse fetchItem(String params);
}
