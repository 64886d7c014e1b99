/*
 * When the screen finishes, passes 0 as both the enter and exit animation. Android treats 0 as no
 * animation, so the screen closes without a transition.
 */
package unnamed;

import android.app.Activity;

public final class NoTransitionActivityListener extends EmptyLifecycleListener
{
    private final Activity activity;

    public NoTransitionActivityListener(Activity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onFinish()
    {
        super.onFinish();

        this.activity.overridePendingTransition(0, 0);
    }
}
