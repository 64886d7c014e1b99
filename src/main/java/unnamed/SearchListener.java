/*
 * Copies each changed search into the shared SearchHolder instance.
 */
package unnamed;

import net.brasaro.android.api.model.Search;

final class SearchListener implements SearchObserver {
	@Override
	public void onSearchChanged(Search search) {
		SearchHolder.getInstance().setSearch(search);
	}
}
