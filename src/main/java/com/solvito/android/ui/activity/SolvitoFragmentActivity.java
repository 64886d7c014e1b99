package com.solvito.android.ui.activity;

import android.os.Bundle;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.MenuItem;

public abstract class SolvitoFragmentActivity extends SherlockFragmentActivity implements UpNavigable {

    private boolean viewsLoaded;

    // /////////////////////////////////////////////////////////
    // // Virtual dispatch methods
    // /////////////////////////////////////////////////////////

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        viewsLoaded = false;
        // Restored state is loaded before the views, so loadActivityViews can bind it. The bundle
        // is null on a fresh start.
        onLoadState(savedInstanceState);
        loadActivityViews();
        if (!viewsLoaded) {
            throw new IllegalStateException("Activity did not call through to super.loadActivityViews()");
        }
    }

    /**
     * Load state from the specified bundle. This method will be called after
     * super.onCreate and before loadActivityViews
     *
     * SaveInstanceState can be null. Typical implementation:
     *
     * <pre>
     * protected void onLoadState(final Bundle savedInstanceState) {
     *     if (savedInstanceState != null) {
     *         a = savedInstanceState.getBoolean(&quot;key_a&quot;);
     *     }
     * }
     * </pre>
     *
     * @param savedInstanceState
     */
    protected void onLoadState(Bundle savedInstanceState) {
        // Default implementation does nothing
    }

    /**
     * Load views and bind data.
     */
    protected void loadActivityViews() {
        viewsLoaded = true;
        // The showIcon argument takes the value of isHomeAsUpEnabled(), so overriding it to false
        // shows the logo instead of the icon.
        SolvitoBaseActivity.configureActionBar(this, getSupportActionBar(), false, isHomeAsUpEnabled(), getTitleText());
    }

    @Override
    public Runnable getUpAction() {
        return new Runnable() {
            @Override
            public final void run() {
                onBackPressed();
            }
        };
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // getHomeRunnable() overrides the global home runnable when it is not null.
        if (SolvitoBaseActivity.handleHomeSelected(item, getHomeRunnable(), this))
            return true;
        else
            return super.onOptionsItemSelected(item);
    }

    protected boolean isHomeAsUpEnabled() {
        return true;
    }

    protected String getTitleText() {
        return null;
    }

    protected Runnable getHomeRunnable() {
        return null;
    }

}
