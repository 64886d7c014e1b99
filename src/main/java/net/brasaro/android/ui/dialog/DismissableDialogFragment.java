package net.brasaro.android.ui.dialog;

import com.solvito.util.Logs;

import unnamed.BundleWrapper;
import unnamed.EmptyLifecycleListener;

/**
 * Blocks dismissal between restoring and saving state or pausing.
 */
public class DismissableDialogFragment extends EmptyLifecycleListener implements Dismissable {

    private static final String logTag = Logs.buildTag("skyscanner", DismissableDialogFragment.class);
    private boolean dismissable = true;

    @Override
    public final boolean isDismissable() {
        return dismissable;
    }

    @Override
    public final void loadState(final BundleWrapper data) {
        // After state is restored dismissal is off until the next save or pause.
        dismissable = false;
    }

    @Override
    public final void storeState(final BundleWrapper data) {
        dismissable = true;
    }

    @Override
    public final void onPause() {
        dismissable = true;
    }

}
