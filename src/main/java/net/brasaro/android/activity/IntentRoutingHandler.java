package net.brasaro.android.activity;

import android.app.Activity;

import unnamed.BundleWrapper;
import unnamed.EmptyLifecycleListener;
import unnamed.MultiWindowManager;

public final class IntentRoutingHandler extends EmptyLifecycleListener {

    private final MultiWindowManager session;
    private final Activity activity;
    
    /**
     * Set once onUp has run, so that handleBack no longer routes the launch intent.
     */
    private boolean handled = false;
    
    public IntentRoutingHandler(Activity a, MultiWindowManager mfs) {
        activity = a;
        session = mfs;
    }

    @Override
    public final void onSaveInstanceState(BundleWrapper savedInstanceState) {
        session.persistCurrentWindow();
    }
    
    @Override
    public final void onResume() {
        // The launch intent is removed from the session on every onResume.
        session.removeIntent(activity.getIntent());
    }
    
    @Override
    public final boolean handleBack() {
        return handled ? false : session.handlePretendIntent(activity.getIntent(), activity);
    }

    @Override
    public final void onUp() {
        // If the session cannot start the intent, the screen falls back to a back press.
        boolean completed = session.handleRedirectIntent(activity.getIntent(), activity);
        handled = true;
        if (!completed) {
            activity.onBackPressed();
        }
    }

}
