/*
 * Contract for turning a Search into its String form.
 */
package net.brasaro.android.api.executors;

import net.brasaro.android.api.model.Search;

public interface SearchSerializer {
	public abstract String serializeSearch(Search search);
}
