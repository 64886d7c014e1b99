/*
 * Decides from device type and screen width whether a selection is on or locked: wide tablets
 * report selected, narrower tablets report locked, and other devices report neither.
 */
package net.brasaro.android.ui;

import android.content.Context;

import unnamed.AdEligibility;
import unnamed.DeviceInfo;

public final class ScreenWidthPolicy implements SelectionState {
    private final Context context;
    private final DeviceInfo featureFlags;

    public ScreenWidthPolicy(Context context, DeviceInfo featureFlags) {
        this.context = context;
        this.featureFlags = featureFlags;
    }

    @Override
    public final boolean isSelected() {
        return featureFlags.isTablet() && isWideScreen();
    }

    private boolean isWideScreen() {
        // The threshold is in density-independent pixels and is converted for this context before
        // it is compared with the display width in pixels.
        int minScreenWidthInDPI = 980;
        int minPixelsRequired = AdEligibility.dpToPx(minScreenWidthInDPI, context);
        return AdEligibility.getDisplayMetrics(context).widthPixels >= minPixelsRequired;
    }

    @Override
    public final boolean isLocked() {
        return featureFlags.isTablet() && !isWideScreen();
    }
}
