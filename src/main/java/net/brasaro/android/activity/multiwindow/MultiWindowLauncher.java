package net.brasaro.android.activity.multiwindow;

import android.app.Activity;
import android.content.Intent;

import net.brasaro.android.api.model.Search;

import unnamed.MultiWindowManager;

/**
 * Utility class that lets us launch a given activity based on intent.
 */
public final class MultiWindowLauncher {

    private final MultiWindowManager windowManager;
    private final Activity activity;
    private final MultiWindowHost host;
    private final Search defaultSearch;
    /**
     * Instance the MultiWindowLauncher with a Search model to use when it cannot find an EXTRA_SEARCH_PARAMETERS
     * in the inbound Intent and a multi-window is active.
     */
    public MultiWindowLauncher(MultiWindowManager windowManager, Activity activity, MultiWindowHost host, Search defaultSearch) {
        this.windowManager = windowManager;
        this.activity = activity;
        this.host = host;
        this.defaultSearch = defaultSearch;
    }

    /**
     * Priority order: a search in the intent, then a plain launch when no multi-window session is
     * active, then the default search. With neither a search nor a default, a plain launch is used
     * even when multi-window is active.
     */
    public final void launch(Intent intent, boolean hasResults) {
        Search search = (Search) intent.getSerializableExtra(
                "EXTRA_SEARCH_PARAMETERS");
        if (search != null) {
            windowManager.startWindow(activity, search, hasResults, intent.getExtras());
        } else if (!host.isMultiWindowActive()) {
            windowManager.launch(activity, hasResults);
        } else if (defaultSearch == null) {
            windowManager.launch(activity, hasResults);
        } else {
            windowManager.startWindow(activity, defaultSearch, hasResults, intent.getExtras());
        }
    }

    public final void launchAt(int position, boolean hasResults) {
        windowManager.launchWindowAt(activity, position, hasResults);
    }
}
