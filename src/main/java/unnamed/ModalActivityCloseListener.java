/*
 * When the screen finishes, overrides the pending activity transition with the hold enter
 * animation and the modal close exit animation.
 */
package unnamed;

import android.app.Activity;

import net.brasaro.android.R;

public final class ModalActivityCloseListener extends EmptyLifecycleListener
{
    private final Activity activity;

    public ModalActivityCloseListener(Activity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onFinish()
    {
        super.onFinish();

        // overridePendingTransition takes effect only right after finish or startActivity, which
        // is why this runs in onFinish.
        this.activity.overridePendingTransition(R.anim.hold, R.anim.modal_activity_close_exit);
    }
}
