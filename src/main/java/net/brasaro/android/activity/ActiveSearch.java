/*
 * Loads a saved search from an app-private file, keeps the deserialized holder in a static field,
 * and returns the search that SearchDateUpdater derives from it against the current calendar. The
 * file is read only while the field is null, so later loads reuse the cached holder until
 * clearActiveSearch drops both the field and the file.
 */
package net.brasaro.android.activity;

import android.content.Context;

import java.io.FileNotFoundException;
import java.io.Serializable;
import java.util.Calendar;
import java.util.Locale;

import net.brasaro.android.LocalizedFormatter;
import net.brasaro.android.api.model.Search;

import unnamed.CalendarUtils;
import unnamed.DefaultFlexibleDateFactory;
import unnamed.ObjectSerializer;
import unnamed.SearchDateUpdater;

/**
 * Retrieve and clear the persisted active search
 */
@Deprecated
public class ActiveSearch {

    private static final String logTag = com.solvito.util.Logs.buildTag("FlightApp", ActiveSearch.class);

    private static ActiveStorage storage;

    private ActiveSearch() {

    }

    /**
     * Returns null when there is no file or it cannot be deserialized, because every read
     * exception is swallowed and leaves storage null.
     */
    public static Search loadActiveSearch(final Context context) {
        if (storage == null) {
            try {
                storage = (ActiveStorage) ObjectSerializer.readFromStream(context.openFileInput("SkyscannerActiveSearch"));
            } catch (FileNotFoundException e) {
                // silent
            } catch (Exception e) {
                // ignored
            }
        }

        Search returned = null;

        if (storage != null) {
            // Flexible dates in the stored search are resolved against the current time on each
            // load, so the returned search can differ from one load to the next.
            returned = new SearchDateUpdater(new DefaultFlexibleDateFactory())
                    .applyFlexibleDates(
                            storage.active,
                            Calendar.getInstance(),
                            CalendarUtils.getCalendar());

            // the stored search was made under another locale
            if (!storage.locale.equals(LocalizedFormatter.getLocale())) {
                returned.refreshPlaces();
            }
        }

        return returned;
    }

    public static void clearActiveSearch(final Context context) {
        // Nulling the cache before deleting the file makes the next load go back to disk, find
        // nothing and return null.
        storage = null;
        context.deleteFile("SkyscannerActiveSearch");
    }

    /**
     * Persisted form of the active search together with its locale
     */
    private static class ActiveStorage implements Serializable {
        private static final long serialVersionUID = -4247926749815376486L;

        ActiveStorage() { }

        /**
         * These defaults only matter for a newly constructed holder; a deserialized one carries
         * the search and locale that were saved.
         */
        private Search active = new Search();
        private Locale locale = LocalizedFormatter.getLocale();
    }
}
