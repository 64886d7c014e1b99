package net.brasaro.android.api.searchresults;

/**
 * Static provider class which allows the store to be set and accessed
 *
 */
public final class SearchStateProvider {

	/**
	 * Holds one store for the whole process. It is null until setStore is called.
	 */
	private static SearchStateStore store;

	public static void setStore(SearchStateStore store) {
		SearchStateProvider.store = store;
	}

	public static SearchStateStore getStore() {
		return store;
	}
}
