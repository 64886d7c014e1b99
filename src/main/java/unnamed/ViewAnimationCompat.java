package unnamed;

import android.view.View;

/**
 * View animation properties for the platform: every supported version sets them on the view itself,
 * so no proxy is needed and wrap hands back the view.
 */
public final class ViewAnimationCompat {

    /**
     * False, so callers can skip proxy handling.
     */
    public static final boolean NEEDS_PROXY = false;

    public static View wrap(View view) {
        return view;
    }
}
