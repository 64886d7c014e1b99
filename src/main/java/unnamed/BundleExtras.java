package unnamed;

import android.os.Bundle;

/**
 * Ad targeting extras held in a Bundle.
 */
public final class BundleExtras implements AdExtras {

    public final Bundle extras;

    public BundleExtras(Bundle extras) {
        // Keeps the caller's Bundle itself, so later changes to it show here.
        this.extras = extras;
    }
}
