/*
 * Pairs the filled search with a read-only view of the errors found. That view reflects later
 * changes to the collection passed in.
 */
package unnamed;

import java.util.Collection;
import java.util.Collections;

import net.brasaro.android.api.model.Search;

public final class ParsedSearch {
	public final Search search;

	private final Collection<ParseError> errors;

	public ParsedSearch(Search search, Collection<ParseError> errors) {
		this.search = search;
		this.errors = Collections.unmodifiableCollection(errors);
	}

	public final Collection<ParseError> getErrors() {
		return errors;
	}
}
