/*
 * Loads favourite-search storage from an app-private file when constructed. If the file is absent
 * or cannot be read back, it starts from an empty store, so the storage field is never left null.
 */
package net.brasaro.android;

import android.content.Context;

import java.io.FileNotFoundException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.brasaro.android.api.model.Search;

import com.solvito.util.Logs;

import unnamed.ObjectSerializer;

public class FavouriteSearches
{
	private static final String logTag = Logs.buildTag("Skyscanner", FavouriteSearches.class);

	static class FavouriteStorage implements Serializable
	{
		private static final long serialVersionUID = 1924714511751705671L;

		public final List<Search> favourites = new ArrayList<Search>();
		public Locale searchesBasedOnLocale = null;
	}

	FavouriteStorage storage;

	public FavouriteSearches(Context c)
	{
		try
		{
			// openFileInput throws FileNotFoundException before any file has been written; a
			// stored object of another type fails the cast and falls into the general catch.
			storage = (FavouriteStorage) ObjectSerializer.readFromStream(c.openFileInput("SkyscannerFavouriteSearches"));
		}
		catch (FileNotFoundException e)
		{
			storage = new FavouriteStorage();
		}
		catch (Exception e)
		{
			storage = new FavouriteStorage();
		}
	}
}
