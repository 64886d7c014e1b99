package net.brasaro.android.ui.dialog;

import com.solvito.util.Logs;

import unnamed.BundleWrapper;
import unnamed.EmptyLifecycleListener;

/**
 * Blocks dismissal from onSaveInstanceState until the next onRestoreInstanceState or onResume.
 */
public class DismissableDialogFragment extends EmptyLifecycleListener implements Dismissable {

    private static final String logTag = Logs.buildTag("skyscanner", DismissableDialogFragment.class);
    private boolean dismissable = true;

    @Override
    public final boolean isDismissable() {
        return dismissable;
    }

    @Override
    public final void onSaveInstanceState(final BundleWrapper data) {
        // After onSaveInstanceState dismissal is off until the next onRestoreInstanceState or onResume.
        dismissable = false;
    }

    @Override
    public final void onRestoreInstanceState(final BundleWrapper data) {
        dismissable = true;
    }

    @Override
    public final void onResume() {
        dismissable = true;
    }

}
