/*
 * Chooses the action bar controller for an activity. TV devices get a plain controller that
 * disables the home button; other devices get a navigation drawer controller whose drawer
 * callbacks go through a dynamic proxy. The proxy fans each callback out to an analytics listener
 * and then to the drawer controller itself.
 */
package net.brasaro.android.ui;

import com.actionbarsherlock.app.ActionBar;

import java.lang.reflect.Proxy;

import net.brasaro.android.activity.SkyscannerFragmentActivity;
import net.brasaro.android.analytics.TrackerImpl;
import net.brasaro.android.api.ServiceLocator;

import unnamed.DeviceInfo;
import unnamed.DrawerCallback;
import unnamed.EmptyLifecycleListener;

public final class DrawerControllerFactory {
    public static EmptyLifecycleListener create(SkyscannerFragmentActivity activity,
                                                ActionBar actionBar, int adapterLayout) {
        EmptyLifecycleListener listener;
        if (DeviceInfo.getInstance().isTv()) {
            listener = new SimpleActionBarController(actionBar);
        } else {
            ListenerMultiplexer multiplexer = new ListenerMultiplexer();
            // The proxy reads the multiplexer's list at call time, so listeners added after this
            // line still receive callbacks.
            DrawerCallback
                    proxyListener = (DrawerCallback) Proxy.newProxyInstance(NavigationDrawerController.class.getClassLoader(),
                    new Class[]{DrawerCallback.class},
                    multiplexer);

            listener =
                    new NavigationDrawerController(activity, actionBar, adapterLayout,
                            proxyListener,
                            new DrawerTitleHandler(ServiceLocator.getNetworkService(),
                                    activity));
            // Registration order sets call order: analytics is notified before the controller
            // handles the same callback.
            multiplexer.addListener(new DrawerAnalyticsListener(new TrackerImpl()));
            multiplexer.addListener(listener);
        }
        return listener;
    }

}
