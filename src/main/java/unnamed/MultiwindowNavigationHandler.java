package unnamed;

import android.content.Intent;

import net.brasaro.android.activity.multiwindow.MultiWindowLauncher;
import net.brasaro.android.utility.ActivityNavigatorImpl;

/**
 * On onLoadState, reads a stack index and a back-navigation flag from the incoming intent,
 * launches through multiwindow, then finishes the current screen through utility.
 */
public final class MultiwindowNavigationHandler extends EmptyLifecycleListener {
    private final ActivityNavigatorImpl utility;
    private final MultiWindowLauncher multiwindow;

    public MultiwindowNavigationHandler(ActivityNavigatorImpl utility, MultiWindowLauncher multiwindow) {
        this.utility = utility;
        this.multiwindow = multiwindow;
    }

    @Override
    public final void onLoadState(BundleAccessor bundle, IntentWrapper intentWrapper) {
        Intent newIntent = intentWrapper.toIntent();
        int stackIndex = newIntent.getIntExtra("EXTRA_STACK_INDEX", -1);
        boolean allowBack = newIntent.getBooleanExtra("EXTRA_MULTIWINDOW_ALLOW_BACK_NAVIGATION_TO_MULTIWINDOW", false);
        
        // -1 is the default when EXTRA_STACK_INDEX is missing, so the whole intent is relaunched;
        // an index of 2 goes to launchAt(2, allowBack).
        if (stackIndex == -1)
            multiwindow.launch(newIntent, allowBack);
        else
            multiwindow.launchAt(stackIndex, allowBack);
        
        // Runs after either launch call.
        utility.finish();
    }
}
