/*
 * Lifecycle listener used for TV devices that turns off the action bar home button and up
 * indicator once views load, and inherits every other callback from EmptyLifecycleListener.
 */
package net.brasaro.android.ui;

import com.actionbarsherlock.app.ActionBar;

import unnamed.EmptyLifecycleListener;

public final class SimpleActionBarController extends EmptyLifecycleListener {
    private final ActionBar actionBar;

    public SimpleActionBarController(ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    @Override
    public final void onLoadViews() {
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setHomeButtonEnabled(false);
    }
}
