package unnamed;

import android.app.Activity;

/**
 * The screen that hosts a sign-in: its activity and its strings.
 */
public interface HostActivity {
    Activity getActivity();

    /**
     * Same contract as Activity.getString for the given resource id.
     */
    String getString(int resId);
}
