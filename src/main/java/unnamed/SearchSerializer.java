/*
 * Converts a Search to and from a string form.
 */
package unnamed;

import net.brasaro.android.api.model.Search;

public interface SearchSerializer {
	String serialize(Search search);

	Search deserialize(String string);
}
