/*
 * Starts the calendar browse screen for a stored search, or shows a cabin class dialog when the
 * search is not Economy. It also opens a multi-window view for an external source with two copies
 * of the search. Both paths pass copies made by SearchCopier, which sets each copy's cabin class
 * to Economy, instead of the stored Search. Each intent started by launchCalendar is also passed
 * to the MultiWindowManager through addIntent.
 */
package net.brasaro.android.utility;

import android.app.Activity;
import android.content.Intent;

import net.brasaro.android.activity.CalendarBrowseActivity;
import net.brasaro.android.api.model.Search;
import net.brasaro.android.api.model.destinations.FlexibleDateSkyscanner;
import net.brasaro.android.ui.dialog.DialogPresenter;
import net.brasaro.android.ui.dialog.CabinClassDialogs;

import unnamed.BundleWrapper;
import unnamed.IntentFactory;
import unnamed.MultiWindowManager;

/**
 * This class is used to start the calendar activity <br />
 * <p/>
 * It checks for some of the conditions where it may show dialogs to the user if need be <br />
 * <p/>
 * Opens a new window for calendar <br />
 */
public final class CalendarLauncher {

    private Activity activity;
    private Search search;
    private final IntentFactory intentFactory;
    private MultiWindowManager listener;
    /**
     * The public constructor always supplies a new SearchCopier; the private one takes the copier
     * as a parameter.
     */
    private final SearchCopier searchCopier;

    public CalendarLauncher(final Activity activity,
                            final Search search,
                            IntentFactory intentFactory,
                            final MultiWindowManager listener) {
        this(activity, search, intentFactory, listener, new SearchCopier());
    }

    private CalendarLauncher(final Activity activity,
                            final Search search,
                            IntentFactory intentFactory,
                            final MultiWindowManager listener, SearchCopier searchCopier) {
        this.activity = activity;
        this.search = search;
        this.intentFactory = intentFactory;
        this.listener = listener;
        this.searchCopier = searchCopier;
    }

    public final void launchCalendar(final DialogPresenter dialogPresenter) {
        final Search.CabinClass cabinClass = search.getCabinClass();
        // Only Economy opens the calendar; any other class, or a null one, shows the
        // CabinClassDialogs dialog instead.
        if (cabinClass == Search.CabinClass.Economy) {
            final Class intentClass = CalendarBrowseActivity.class;
            final Intent intent = intentFactory.call(activity, intentClass);
            Search copySearch = searchCopier.copy(search);
            intent.putExtra("EXTRA_SEARCH_PARAMETERS", copySearch);
            activity.startActivity(intent);
            // Called after startActivity, so the manager records the intent that has just been
            // started.
            listener.addIntent(intent);
        } else {
            dialogPresenter.show(CabinClassDialogs.className);
        }
    }

    /**
     * Uses the activity passed here, not the one given to the constructor.
     */
    public final void openExternalSearch(final Activity activity, final BundleWrapper intentExtras) {
        
        final Search search2 = searchCopier.copy(search);
        // The first copy gets a flexible anytime departure date, while the second copy below keeps
        // the search's own dates; both copies are Economy.
        search2.setDepartureDate(new FlexibleDateSkyscanner(FlexibleDateSkyscanner.FlexibleWindow.WindowAnytime));

        // intentExtras is changed in place, and its bundle is then handed to openMultiWindow.
        intentExtras.putSerializable(
                "EXTRA_SEARCH_FROM_EXTERNAL_SOURCE", search2);
        intentExtras.putSerializable("EXTRA_TIMELINE_SEARCH_NON_FLEXIBLE_DATES",
                searchCopier.copy(search));
        listener.openMultiWindow(activity, intentExtras.asBundle());

    }
}
