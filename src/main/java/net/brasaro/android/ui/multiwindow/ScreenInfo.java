/*
 * Reads the status bar height, whether the device uses a phone layout, and the display size in
 * pixels, all once at construction; the getters only return these stored values.
 */
package net.brasaro.android.ui.multiwindow;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.view.Display;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import unnamed.AdEligibility;

public final class ScreenInfo implements WindowMetrics {

    private final Point screenSize;
    private final int statusBarHeight;
    private final boolean phoneLayout;

    public ScreenInfo(Activity activity) {
        Resources resources = activity.getResources();

        // Looks up the platform's status_bar_height dimension by name; getIdentifier returns 0
        // when it is missing, and the height is then 0.
        int statusBarHeightId = resources.getIdentifier("status_bar_height", "dimen", "android");
        statusBarHeight = statusBarHeightId > 0 ? resources.getDimensionPixelSize(statusBarHeightId) : 0;
        phoneLayout = ! AdEligibility.isTablet(activity);

        screenSize = new Point();
        boolean complete = false;
        Display display = activity.getWindowManager().getDefaultDisplay();
        // On API 17 and later, getRealSize is called reflectively to include system decorations;
        // any reflection failure leaves complete false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try {
                Method mGetRawW = Display.class.getMethod("getRealSize", Point.class);
                mGetRawW.invoke(display, screenSize);
                complete = true;
            } catch (NoSuchMethodException e) {
                // fall back to the display width and height below
            } catch (InvocationTargetException e) {
                // fall back to the display width and height below
            } catch (IllegalAccessException e) {
                // fall back to the display width and height below
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            // On API 13 to 16, getSize reports the size excluding system decorations.
            display.getSize(screenSize);
            complete = true;
        }

        // Reached below API 13 or after a failed reflective call.
        if (!complete) {
            screenSize.x = display.getWidth();
            screenSize.y = display.getHeight();
        }
    }

    @Override
    public final int getStatusBarHeight() {
        return statusBarHeight;
    }

    @Override
    public final boolean isPhoneLayout() {
        return phoneLayout;
    }

    @Override
    public final Point getScreenSize() {
        return screenSize;
    }
}
