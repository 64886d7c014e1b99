/*
 * Reads recent searches from a serialized file in the app cache directory and returns them as
 * RemoteSearch objects. Each stored group contributes only its first search, whose departure and
 * return dates are rebuilt by SearchDateUpdater before wrapping. Saved searches count as present
 * whenever the file exists, and clearing deletes it.
 */
package unnamed;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import com.solvito.util.Logs;

import net.brasaro.android.RecentSearchGroup;
import net.brasaro.android.api.model.Search;
import net.brasaro.android.api.socialskyscanner.RemoteSearch;

public class RecentSearchStore {

    private static final String TAG = Logs.buildTag("flightapp", RecentSearchStore.class);
    private final File file;
    private final SearchDateUpdater dateUpdater;

    public RecentSearchStore(Context context) {
        this.file = new File(context.getCacheDir(), "SkyscannerRecentSearches");
        this.dateUpdater = new SearchDateUpdater(new DefaultFlexibleDateFactory());
    }

    public boolean hasSavedSearches() {
        return file.exists();
    }

    public List<RemoteSearch> loadSearches() {

        List<RemoteSearch> recentSearches = new ArrayList<RemoteSearch>();

        // A missing or unreadable file lands in the catch, so callers get an empty or partial list
        // rather than an exception.
        try {
            // Load searches and assign them 'dummy' parameters
            for (Search search : readSearches()) {
                // Each search is wrapped with the current time and two empty strings.
                recentSearches.add(new RemoteSearch(new Date(), "", "", search));
            }
        } catch (Exception e) {
            // return what was loaded so far
        }

        return recentSearches;
    }

    public void clearSearches() {
        if (file.exists()) {
            file.delete();
        }
    }

    private List<Search> readSearches() throws ClassNotFoundException, IOException {

        List<Search> result = new ArrayList<Search>();
        List<RecentSearchGroup> localList = (List<RecentSearchGroup>) ObjectSerializer.readFromFile(file);

        for (RecentSearchGroup remoteList : localList) {
            // A new default Calendar and a new custom calendar are created for each group because
            // the updater overwrites both for every date it converts.
            result.add(dateUpdater.applyFlexibleDates(remoteList.getFirstSearch(),
                    Calendar.getInstance(), CalendarUtils.createCalendar()));
        }

        return result;
    }
}
