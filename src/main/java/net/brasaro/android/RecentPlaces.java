/*
 * Keeps up to five recently used places, newest first, stored under the keys "0" to "4" in their
 * own preferences file. The constructor loads them and skips empty keys and codes that no longer
 * resolve to a Place. add rewrites every key after each change.
 */
package net.brasaro.android;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import net.brasaro.android.api.model.Place;

public final class RecentPlaces {

    private List<Place> places;
    private SharedPreferences prefs;

	public RecentPlaces(Context context) {
		places = new LinkedList<Place>();
		prefs = context.getSharedPreferences("SkyscannerRecentPlaces", Context.MODE_PRIVATE);

		for (int i = 0; i < 5; i++) {
			final String place = prefs.getString(String.valueOf(i), "DEFAULT_NO_VALUE");
			
			if (!place.equals("DEFAULT_NO_VALUE")) {
				final Place placeObj = Place.findByIataCode(place);
				if (placeObj != null) {
					places.add(placeObj);
				}
			}
		}
	}

	private static void removeFrom(final int start, final SharedPreferences.Editor editor) {
		for (int i = start; i < 5; i++) {
			editor.remove(String.valueOf(i));
		}
	}
	
	public void clear() {
		places.clear();
		final SharedPreferences.Editor editor = prefs.edit();
		removeFrom(0, editor);
		editor.commit();
	}
	
	/**
	 * A place already in the list moves to the front instead of appearing twice, and a sixth entry
	 * is dropped. Keys beyond the new list length are removed. Null is ignored.
	 */
	public void add(Place place) {
		if (place != null) {
			places.remove(place);
			places.add(0, place);
			if (places.size() > 5) {
				places.remove(5);
			}
			
			final SharedPreferences.Editor editor = prefs.edit();
			int i = 0;
			for (final Place n : places) {
				editor.putString(String.valueOf(i), Place.describe(n));
				i++;
			}
			removeFrom(i, editor);
			editor.commit();
		}
	}
	
	public List<Place> getPlaces() {
		return Collections.unmodifiableList(places);
	}
	
}
