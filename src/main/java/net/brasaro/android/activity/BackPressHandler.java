package net.brasaro.android.activity;

import android.app.Activity;

import unnamed.EmptyLifecycleListener;

/**
 * Ends the screen by acting as a back press whenever it stops.
 */
public final class BackPressHandler extends EmptyLifecycleListener {
    
    private final Activity activity;
    
    public BackPressHandler(Activity a) {
        activity = a;
    }

    @Override
    public final void onStop() {
        
        activity.onBackPressed();
    }

}
