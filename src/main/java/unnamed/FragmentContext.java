/*
 * Adapts a support Fragment to HostActivity by passing activity and string lookups on to it.
 */
package unnamed;

import android.app.Activity;
import android.support.v4.app.Fragment;

public final class FragmentContext implements HostActivity {

    private final Fragment fragment;

    public FragmentContext(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Activity getActivity() {
        // Fragment.getActivity returns null while the fragment is not attached.
        return fragment.getActivity();
    }

    @Override
    public final String getString(int resId) {
        return fragment.getString(resId);
    }
}
