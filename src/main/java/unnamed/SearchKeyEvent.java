/*
 * Immutable event payload that carries a single search key string.
 */
package unnamed;

public class SearchKeyEvent {

	public final String key;

	public SearchKeyEvent(String key) {
		this.key = key;
	}

}
