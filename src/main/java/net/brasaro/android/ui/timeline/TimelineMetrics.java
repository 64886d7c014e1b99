/*
 * Converts the timeline's fixed density-independent sizes into pixel values once per context,
 * using AdEligibility.dpToPx and two dimension resources. The timeline item, label and fade
 * classes read these values directly as package fields, and none of them change after
 * construction.
 */
package net.brasaro.android.ui.timeline;

import android.content.Context;

import net.brasaro.android.R;

import unnamed.AdEligibility;
import unnamed.DeviceInfo;

final class TimelineMetrics {
    final int barInset;
    final int circlePadding;
    final int topGap;
    final int bottomGap;
    final int textPadding;
    final int priceGap;
    final int dateTextSize;
    final int priceTextSize;
    final int dateY;
    final int dateLabelHeight;
    final int tabletOffset;
    final int maxBarHeight;

    final int fadeDistance;
    final int iconSize;
    final int spikeHeight;
    final int itemWidth;
    final int baseWidth;

    public TimelineMetrics(Context context) {
        int topPadding = AdEligibility.dpToPx(3, context);

        spikeHeight = (int)(context.getResources().getDimension(R.dimen.timeline_item_spike_height));
        // Keeps the bar inset at 1 pixel or more, even where the conversion rounds 1 dp down to 0.
        barInset = Math.max(1, AdEligibility.dpToPx(1, context));

        maxBarHeight = AdEligibility.dpToPx(50, context);
        // circlePadding, topGap and bottomGap all take the 3 dp top padding.
        circlePadding = topPadding;
        topGap = circlePadding;
        bottomGap = topGap;
        textPadding = AdEligibility.dpToPx(4, context);
        priceGap = AdEligibility.dpToPx(6, context);
        dateTextSize = AdEligibility.dpToPx(9, context);
        priceTextSize = AdEligibility.dpToPx(12, context);
        // The date text baseline sits one price text size below the top of the item.
        dateY = priceTextSize;
        dateLabelHeight = AdEligibility.dpToPx(16, context);
        // On tablets the date band is 12 dp taller; on other devices the offset is 0.
        tabletOffset = DeviceInfo.getInstance().isTablet() ? AdEligibility.dpToPx(12, context) : 0;
        fadeDistance = AdEligibility.dpToPx(15, context);
        iconSize = AdEligibility.dpToPx(17, context);
        // Month header slots and the month labels' edge padding take the item padding; a day is
        // 48 dp wide at full zoom.
        itemWidth = (int) context.getResources().getDimension(R.dimen.timeline_item_padding);
        baseWidth = AdEligibility.dpToPx(48, context);
    }
}
