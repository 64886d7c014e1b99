/*
 * Five activity classes are registered once in a static initializer. NavigationAction checks the
 * current activity's class against this list before it opens a drawer destination.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import net.brasaro.android.activity.DestinationBrowseActivity;
import net.brasaro.android.activity.ItineraryResultsActivity;
import net.brasaro.android.activity.MultipleBookingsActivity;
import net.brasaro.android.activity.RealSearchActivity;
import net.brasaro.android.activity.journey.JourneyResultActivity;

/* Activities that are not finished when another screen is opened from the drawer */
public final class ActivityRegistry {
    /**
     * Lookups use List.contains, which compares Class objects by equality, so a subclass of a
     * listed activity does not match.
     */
    @SuppressWarnings("rawtypes")
    public static final List<Class> activities = new ArrayList<>();

    static {
        activities.add(RealSearchActivity.class);
        activities.add(DestinationBrowseActivity.class);
        activities.add(ItineraryResultsActivity.class);
        activities.add(JourneyResultActivity.class);
        activities.add(MultipleBookingsActivity.class);
    }
}
