package com.solvito.android.ui.activity;

/**
 * Can be used to communicate with activities that have the ability to act as an
 * "up" activity when navigating "up" by using the app's back button in an
 * actionbar
 */
public interface UpNavigable {

    /**
     * Gets a runnable that can be executed at a later time to navigate up. If
     * this runnable is run, the activity that implements this runs its internal
     * actions in implementing this method
     *
     * @return The up navigation action
     */
    public Runnable getUpAction();

}
