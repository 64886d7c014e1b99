/*
 * Chooses which search to open, preferring a stored active search over the history's latest one.
 * The stored search is cleared when used, so it opens only once. The chosen search (possibly null
 * if neither exists) goes to a multiwindow launcher registered as a lifecycle listener before
 * super.onCreate, so it receives the dispatched onCreate.
 */
package net.brasaro.android.activity;

import android.os.Bundle;

import net.brasaro.android.AppServices;
import net.brasaro.android.AppSettings;
import net.brasaro.android.api.model.Search;
import net.brasaro.android.activity.multiwindow.MultiWindowLauncher;
import net.brasaro.android.utility.ActivityNavigatorImpl;

import unnamed.MultiWindowManager;
import unnamed.MultiwindowNavigationHandler;

/**
 * Basic search activity that loads the active search, or else the latest one.
 */
public class SearchActivity extends SkyscannerFragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        MultiWindowManager controller = MultiWindowManager.getInstance();
        Search value = ActiveSearch.loadActiveSearch(getApplicationContext());
        if (value != null) {
            // Clearing here means a later launch falls back to the latest search unless a new
            // active search is stored.
            ActiveSearch.clearActiveSearch(getApplicationContext());
        } else {
            value = AppServices.getSearchService().getLatestSearch();
        }
        getLifecycleDispatcher().addListener(new MultiwindowNavigationHandler(
                new ActivityNavigatorImpl(this),
                new MultiWindowLauncher(controller, this, AppSettings.getInstance(), value)
        ));
        super.onCreate(savedInstanceState);
    }
}
