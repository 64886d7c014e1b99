/*
 * Opens a drawer destination. It does nothing when the current activity's class is the target or a
 * subclass of it. Otherwise it finishes the current activity unless ActivityRegistry lists its
 * class, starts the target and then runs the optional callback.
 */
package unnamed;

import android.app.Activity;

import net.brasaro.android.api.delegates.Action0;
import net.brasaro.android.utility.ActivityNavigator;

public final class NavigationAction implements Action0 {
    private final Class<? extends Activity> targetActivity;
    private final Class<? extends Activity> fromActivity;
    private Callback callback;
    private ActivityNavigator navigator;

    public NavigationAction(Class<? extends Activity> fromActivity, Class<? extends Activity> targetActivity,
            ActivityNavigator navigator, Callback callback) {
        this.fromActivity = fromActivity;
        this.targetActivity = targetActivity;
        this.navigator = navigator;
        this.callback = callback;
    }

    @Override
    public final void call() {
        // Example: choosing Settings while in SettingsActivity gives true, so picking the current
        // screen is ignored.
        final boolean isTemplate = targetActivity.isAssignableFrom(fromActivity);

        if (!isTemplate) {
            final boolean isMissed = !ActivityRegistry.activities.contains(fromActivity);
            if (isMissed) {
                navigator.finish();
            }
            navigator.startActivity(targetActivity);
            if (callback != null) {
                callback.onComplete();
            }
        }
    }

    public interface Callback {
        void onComplete();
    }
}
