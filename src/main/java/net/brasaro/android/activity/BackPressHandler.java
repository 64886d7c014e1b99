package net.brasaro.android.activity;

import android.app.Activity;

import unnamed.EmptyLifecycleListener;

/**
 * Ends the screen by acting as a back press on onUp.
 */
public final class BackPressHandler extends EmptyLifecycleListener {
    
    private final Activity activity;
    
    public BackPressHandler(Activity a) {
        activity = a;
    }

    @Override
    public final void onUp() {
        
        activity.onBackPressed();
    }

}
