/*
 * Builds placements around one shared container. The inline kind gets a FixedSizeAdSlot, the
 * full-width kind an InlineAdPlacement and the sliding kind a FluidAdSlot, all over the same
 * ViewGroup. The menu kind ignores the container and builds a MenuAdPlacement from its arguments.
 */
package net.brasaro.android.ads;

import android.content.Context;
import android.view.ViewGroup;

import com.actionbarsherlock.view.Menu;

import unnamed.DeviceInfo2;

public final class ViewGroupAdPlacementFactory implements AdPlacementFactory {
    private final ViewGroup container;

    public ViewGroupAdPlacementFactory(ViewGroup adsContainer) {
        super();

        this.container = adsContainer;
    }

    @Override
    public final AdPlacement createInlinePlacement() {
        return new FixedSizeAdSlot(container);
    }

    @Override
    public final AdPlacement createFullWidthPlacement() {
        return new InlineAdPlacement(container);
    }

    @Override
    public final AdPlacement createSlidingPlacement() {
        return new FluidAdSlot(container);
    }

    @Override
    public final AdPlacement createMenuPlacement(
            Menu menu, Context context, DeviceInfo2 displayConfig) {
        return new MenuAdPlacement(menu, context, displayConfig);
    }
}
