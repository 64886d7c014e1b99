/*
 * Screen metrics used for capture: status bar height, phone-layout flag and pixel size.
 */
package net.brasaro.android.ui.multiwindow;

import android.graphics.Point;

public interface WindowMetrics {
    int getStatusBarHeight();
    boolean isPhoneLayout();
    Point getScreenSize();
}
