/*
 * Converts a Search to and from a string by wrapping it with the app locale that was in effect
 * when it was saved. When a search saved under one locale is read back under another, its places
 * are refreshed before it is returned.
 */
package net.brasaro.android;

import java.io.Serializable;
import java.util.Locale;

import net.brasaro.android.api.AppConfig;
import net.brasaro.android.api.model.Search;

import com.solvito.util.Logs;

import unnamed.ObjectSerializer;
import unnamed.SearchSerializer;

public class SearchSerializeHelper implements SearchSerializer
{
	public static final String TAG = Logs.buildTag("skyscanner", SearchSerializeHelper.class);

	private static class SearchStorage implements Serializable
	{
		/**
		 ** For correctly deserialising the classes via java serialisable
		 */
		private static final long serialVersionUID = -7926255343639208219L;
		private Search search;
		private Locale locale;

		SearchStorage()
		{
		}

		SearchStorage(Search search, Locale locale)
		{
			this.search = search;
			this.locale = locale;
		}
	}

	@Override
	public final String serialize(Search search)
	{
		return ObjectSerializer.serializeToString(new SearchStorage(search, AppConfig.getLocale()));
	}

	@Override
	public final Search deserialize(String src)
	{
		// If the string yields no storage object, null is returned and the locale check is
		// skipped.
		SearchStorage st = (SearchStorage) ObjectSerializer.deserializeFromString(src);

		Search search = null;
		if (st != null)
		{
			search = st.search;
			// False if either stored field is null, so a search stored without a locale comes back
			// unchanged; e.g. saved under fr_FR and read under en_GB, refreshPlaces runs.
			boolean localeChanged = st.locale != null && st.search != null && !st.locale.equals(AppConfig.getLocale());
			if (localeChanged) search.refreshPlaces();
		}
		return search;
	}
}
