/*
 * A serializable group of searches that exposes only its first entry.
 */
package net.brasaro.android;

import java.io.Serializable;
import java.util.List;

import net.brasaro.android.api.model.Search;

public class RecentSearchGroup implements Serializable
{
	/**
	 * For correctly deserialising the classes via java serialisable
	 */
	private static final long serialVersionUID = 6816766221439246571L;
	private List<Search> searches;

	/**
	 * Returns null for an empty list instead of throwing from get(0).
	 */
	public final Search getFirstSearch()
	{
		if (searches.isEmpty()) { return null; }
		return searches.get(0);
	}

}
