/*
 * Immutable event payload that carries a single search label string.
 */
package unnamed;

public class SearchLabelEvent {

	public final String label;

	public SearchLabelEvent(String label) {
		this.label = label;
	}

}
