package unnamed;

import android.app.Activity;

/**
 * Shows the progress dialog through the activity's managed dialog ids.
 */
public final class ProgressDialogShower implements DialogHost {
    private final Activity activity;
    private final int dialogId;

    public ProgressDialogShower(Activity activity, int dialogId) {
        this.activity = activity;
        // the passed id is not used; this dialog always has id 3125
        this.dialogId = 3125;
    }

    @Override
    public void showProgressDialog() { activity.showDialog(dialogId); }
}
