package unnamed;

import java.util.List;

import net.brasaro.android.api.model.Search;

/**
 * Used for broadcasting to the WatchedMigrationHandler
 */
public class SearchListEvent {

	/**
	 * The searches list is kept as passed, not copied.
	 */
	public final List<Search> searches;

	public SearchListEvent(List<Search> searches) {
		this.searches = searches;
	}
}
