/*
 * Declares how to build four kinds of ad placement; only the menu kind takes arguments: a menu, a
 * context and display details.
 */
package net.brasaro.android.ads;

import android.content.Context;

import com.actionbarsherlock.view.Menu;

import unnamed.DeviceInfo2;

public interface AdPlacementFactory {
    AdPlacement createInlinePlacement();

    AdPlacement createFullWidthPlacement();

    AdPlacement createSlidingPlacement();

    AdPlacement createMenuPlacement(
            Menu menu,
            Context context,
            DeviceInfo2 displayConfig);
}
