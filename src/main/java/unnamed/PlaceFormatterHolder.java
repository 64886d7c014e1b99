package unnamed;

import android.content.Context;

/**
 * Holds a global reference to a {@link PlaceFormatter}.
 */
public final class PlaceFormatterHolder {

    /**
     * Null until init is called, so get returns null before that.
     */
    private static PlaceFormatter formatter;

    public static PlaceFormatter get() {
        return formatter;
    }

    public static void init(Context context) {
        formatter = new DefaultPlaceFormatter(context);
    }
}
