/*
 * Builds white-to-cyan background fades from the app's colour resources.
 */
package unnamed;

import android.content.res.Resources;

/**
 * Factory for ColorFadeAnimators
 */
public final class AnimationFactory {

    public static ColorFadeAnimator createWhiteToCyanFade(Resources resources, Runnable endAction) {
        int start = resources.getColor(android.R.color.white);
        int end = resources.getColor(net.brasaro.android.R.color.palette_layout_cyan);
        // 250 ms in each direction; the animator reverses once, so the whole fade lasts about 500
        // ms before the end action runs.
        return new ColorFadeAnimator(start, end, endAction, 250);
    }

    public static ColorFadeAnimator createDefaultFade(Resources resources, Runnable endAction) {
        int start = resources.getColor(android.R.color.white);
        int end = resources.getColor(net.brasaro.android.R.color.palette_layout_cyan);
        // 500 ms in each direction, about one second in total.
        return new ColorFadeAnimator(start, end, null, 500);
    }

}
