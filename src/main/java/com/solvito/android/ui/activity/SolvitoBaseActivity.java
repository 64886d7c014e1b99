package com.solvito.android.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.MenuItem;
import com.solvito.util.Logs;

/**
 * This class provides Solvito activities with base functionality: view
 * loading and action bar configuration and home navigation.
 *
 * All Solvito activities should inherit from this class or one of its
 * subclasses.
 *
 */
public abstract class SolvitoBaseActivity extends SherlockActivity implements UpNavigable {

    /**
     * Log tag for this library.
     */
    public static final String TAG = Logs.buildTag("kkui", SolvitoBaseActivity.class);

    // Globals
    private static int homeIconResId = -1;
    private static int logoResId = -1;
    private static Class homeActivityClass = null;
    /**
     * Never assigned here, so handling of the home item falls back to homeActivityClass.
     */
    private static Intent homeIntent = null;
    private static boolean homeAsUpEnabled = false;
    private static Runnable homeRunnable;

    private boolean viewsLoaded;

    /**
     * Sets the resource id for the home icon drawable
     *
     * @param resId
     */
    public static void setHomeIcon(int resId) {
        homeIconResId = resId;
    }

    /**
     * Sets the drawable id of the logo for the icon
     *
     * @param resId
     */
    public static void setLogo(int resId) {
        logoResId = resId;
    }

    /**
     * Sets up the intent to the app's home activity.
     *
     * @param homeClass
     *            The class of the home activity
     */
    public static void setHomeActivity(Class homeClass) {
        homeActivityClass = homeClass;
    }

    /**
     * Sets the Home action in the action bar as Home as Up. This is a
     * replacement of the normal Home icon that calls the back function of the
     * apps history.
     *
     * @param enabled
     */
    public static void setHomeAsUp(boolean enabled) {
        homeAsUpEnabled = enabled;
    }

    /**
     * Sets a runnable that could execute code whenever the Action Bar's Home
     * item is selected.
     *
     * @param runnable
     */
    public static void setHomeRunnable(Runnable runnable) {
        homeRunnable = runnable;
    }

    // /////////////////////////////////////////////////////////
    // // Virtual dispatch methods
    // /////////////////////////////////////////////////////////

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Reset before the call so that an override which skips super.loadActivityViews() is
        // detected.
        viewsLoaded = false;
        loadActivityViews();
        // Fails early when the action bar was never configured because the super call was missed.
        if (!viewsLoaded) {
            throw new IllegalStateException("Activity did not call through to super.loadActivityViews()");
        }
    }

    /**
     * All setting up of layouts and views from the XML layout files should
     * directly or indirectly inside this method.
     */
    protected void loadActivityViews() {
        viewsLoaded = true;
        configureActionBar(this, getSupportActionBar(), false, true, getTitleText());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // No close action is passed, so a configured homeRunnable runs before going home.
        if (handleHomeSelected(item, null, this))
            return true;
        else
            return super.onOptionsItemSelected(item);
    }

    /**
     * Returning null keeps the action bar's current title.
     */
    protected String getTitleText() {
        return null;
    }

    @Override
    public final Runnable getUpAction() {
        return new Runnable() {
            @Override
            public final void run() {
                onBackPressed();
            }
        };
    }

    /**
     * Configures the action bar: icon or logo, home or up navigation and
     * title.
     *
     * @param activity
     *            The activity; used to determine if it is the home activity.
     *
     * @param useUpIcon
     *            Not used.
     *
     * @param showIcon
     *            If true, the home icon is shown, otherwise the logo.
     *
     */
    public static void configureActionBar(final Object activity, final ActionBar actionBar,
                                          final boolean useUpIcon, final boolean showIcon, final String title) {
        // A null action bar, for example with a theme that has none, is skipped silently.
        if (actionBar != null) {

            // Should we show the icon normally or change it to a logo?
            if (showIcon) {
                if (homeIconResId != -1) {
                    actionBar.setIcon(homeIconResId);
                }
                // Disable the logo which shows up inside the icon
                actionBar.setDisplayUseLogoEnabled(false);
            } else {
                if (logoResId != -1) {
                    // Set the app logo in the actionbar instead of the home
                    // icon
                    actionBar.setLogo(logoResId);
                }
                // Disable the icon in the actionbar. Only the logo is shown
                actionBar.setDisplayUseLogoEnabled(true);
            }

            // The home activity never gets an up or home button, because it is already the top
            // level.
            boolean isHomeActivity = (homeActivityClass != null && homeActivityClass.isInstance(activity));
            if (homeAsUpEnabled && !isHomeActivity) {
                // Use the new actionbar up navigation
                actionBar.setDisplayHomeAsUpEnabled(true);
            } else if (!isHomeActivity) {
                // If we are on normal level, enable going to top
                actionBar.setHomeButtonEnabled(true);
            }

            // If a not null title is sent, use that as the action bar title
            if (title != null) {
                actionBar.setTitle(title);
            }
        }
    }

    // /////////////////////////////////////////////////////////
    // // Static Actionbar methods
    // /////////////////////////////////////////////////////////

    /**
     * Handles what to do when an item in the action bar is selected. If it's
     * the home button, we check if we should use the Home activity, or Home as
     * Up navigation
     *
     * @param item
     *            The MenuItem object that the even happened on
     * @param closeAction
     *            Runnable run before going home. Can be null
     * @param context
     *            The Context to be used for navigation if needed
     * @return True if the click is the action bar home item, and handling
     *         occured<br>
     *         False otherwise
     */
    public static boolean handleHomeSelected(final MenuItem item, final Runnable closeAction, final Context context) {
        // Only the home item is handled. Every other item returns false so that the caller passes
        // it on.
        switch (item.getItemId()) {
        case android.R.id.home:
            if (homeAsUpEnabled) {
                // With home-as-up enabled but a context that is not UpNavigable, this falls
                // through to the break and returns false.
                if (context instanceof UpNavigable) {
                    ((UpNavigable) context).getUpAction().run();
                    return true;
                }
            } else {
                // The close action replaces the global homeRunnable and does not run in addition
                // to it; neither one runs without a home destination being checked next.
                if (closeAction != null) {
                    closeAction.run();
                } else if (homeRunnable != null) {
                    homeRunnable.run();
                }

                final Intent intent;
                if (homeIntent != null) {
                    intent = homeIntent;
                } else if (homeActivityClass != null) {
                    intent = new Intent(context, homeActivityClass);
                    // CLEAR_TOP returns to an existing home instance and finishes the activities
                    // above it instead of stacking a new copy.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                } else {
                    intent = null;
                }

                // No home destination configured
                if (intent == null) {
                    // Any runnable above has already run even though false is returned.
                    return false;
                }
                context.startActivity(intent);
                return true;
            }
            break;
        }
        return false;
    }
}
