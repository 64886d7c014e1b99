package unnamed;

import android.app.Activity;
import android.view.View;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

import net.brasaro.android.R;
import net.brasaro.android.api.SignInStatus;

/**
 * This component is concerned with the management of the 'syncing indicator' UI object
 *
 * If the controller is asked to show the indicator before it actually exists, its visibility will be set
 * as soon as it becomes available
 */
public final class SyncIndicatorController extends EmptyLifecycleListener {

    private Activity activity;
    private final Boolean useActionBar;
    private final SignInStatus featureFlags;
    private View spinnerView;
    private MenuItem syncMenuItem;
    private boolean pendingVisibility;

    public SyncIndicatorController(Activity activity, Boolean useActionBar, SignInStatus featureFlags) {

        this.activity = activity;
        this.useActionBar = useActionBar;
        this.featureFlags = featureFlags;
    }

    /**
     * The menu item is only added for the non action bar mode and signed-in users; it starts
     * hidden and then takes any visibility requested earlier.
     */
    @Override
    public boolean createOptionsMenu(Menu menu) {

        if (!useActionBar && featureFlags.isLoggedIn()) {

            syncMenuItem = menu.add(R.string.recent_search_sync_indicator);
            syncMenuItem.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS);
            syncMenuItem.setActionView(R.layout.recent_search_progress_bar);
            syncMenuItem.setVisible(false);

            if (pendingVisibility) {
                pendingVisibility = false;
                syncMenuItem.setVisible(true);
            }
        }

        return true;
    }

    @Override
    public void onLoadViews() {

        // The spinner view is looked up on each onLoadViews, and a show request made before it existed
        // is applied now.
        if (useActionBar && featureFlags.isLoggedIn()) {

            spinnerView = activity.findViewById(R.id.search_list_manager_progress_spinner);

            if (pendingVisibility) {
                pendingVisibility = false;
                spinnerView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * If the indicator is not created yet, the request is remembered and applied once it is.
     */
    public void showIndicator() {

        if (hasIndicator()) {

            if (useActionBar) {
                spinnerView.setVisibility(View.VISIBLE);
            } else {
                syncMenuItem.setVisible(true);
            }

        } else {
            pendingVisibility = true;
        }
    }

    /**
     * With no indicator yet, this cancels a remembered show request.
     */
    public void hideIndicator() {

        if (hasIndicator()) {

            if (useActionBar) {
                spinnerView.setVisibility(View.GONE);
            } else {
                syncMenuItem.setVisible(false);
            }

        } else {
            pendingVisibility = false;
        }
    }

    /**
     * Which widget counts depends on the mode, so a spinner present in menu mode does not count.
     */
    private boolean hasIndicator() {

        boolean hasIndicator;

        if (useActionBar) {
            hasIndicator = spinnerView != null;
        } else {
            hasIndicator = syncMenuItem != null;
        }

        return hasIndicator;
    }
}
