/*
 * Picks the lifecycle listener that handles multi-window menus for an activity. On tablets, as
 * reported by DeviceInfo, it returns the shared NO_OP handler; on other devices it builds a new
 * MultiWindowMenuHandler from the given arguments. The shorter overload passes null for the
 * afterDisable callback.
 */
package net.brasaro.android.activity;

import android.app.Activity;

import net.brasaro.android.api.analytics.UserContext;
import net.brasaro.android.api.delegates.Action0;
import net.brasaro.android.analytics.MultiWindowListener;

import unnamed.DeviceInfo;
import unnamed.EmptyLifecycleListener;
import unnamed.MultiWindowManager;

public final class AdControllerFactory {

    public static EmptyLifecycleListener createAdController(Activity activity, MultiWindowManager multiWindowManager, MultiWindowListener multiWindowListener, UserContext context) {
        return createAdController(activity, multiWindowManager,null, multiWindowListener, context);
    }

    public static EmptyLifecycleListener createAdController(Activity activity, MultiWindowManager multiWindowManager, Action0 afterDisable, MultiWindowListener multiWindowListener, UserContext context) {
        return DeviceInfo.getInstance().isTablet() ? NO_OP: new MultiWindowMenuHandler(activity, multiWindowManager, afterDisable, multiWindowListener, context);
    }

    /**
     * A single shared no-op instance, so every tablet call returns the same object instead of
     * allocating a new handler.
     */
    public static final NoOpActivityHandler NO_OP = new NoOpActivityHandler();
}
