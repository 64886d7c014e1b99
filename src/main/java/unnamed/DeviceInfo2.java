/*
 * Declares device queries: tablet status and screen size as a Point.
 */
package unnamed;

import com.solvito.android.database.Point;

public interface DeviceInfo2 {

    @SuppressWarnings("UnusedDeclaration")
    boolean isTablet();

    @SuppressWarnings("UnusedDeclaration")
    Point getScreenSize();
}
