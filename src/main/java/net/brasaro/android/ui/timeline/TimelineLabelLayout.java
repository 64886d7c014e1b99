/*
 * Positions two month labels over a horizontally scrolling run of day views, given the indices of
 * the first and last visible days. When both ends fall in one month, only the start label is
 * shown, pinned near the right edge. Otherwise the start label is placed to end at the last
 * visible day of the first month, and the end label to begin at the next day. Positions are
 * written directly with View.layout from measured sizes, so the labels and their parents must
 * already be measured. The start label's text width is then passed to the fade controller.
 */
package net.brasaro.android.ui.timeline;

import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvito.util.Logs;

import net.brasaro.android.api.delegates.Func1;

import java.util.Date;

public class TimelineLabelLayout {
    private static final String TAG = Logs.buildTag("skyscanner", TimelineLabelLayout.class);

    /**
     * Maps a day index to its date; a null at either end of the range makes layoutLabels return
     * without changing anything.
     */
    private final Func1<Integer, Date> dateForIndex;
    private final Func1<Date, String> labelFormatter;
    /**
     * Looks up the on-screen view for a date. A missing view is treated as having right edge 0 or
     * left edge screenWidth.
     */
    private final Func1<Date, View> viewForDate;
    private final TextView startLabel;
    private final TextView endLabel;
    private final TitleFadeController fadeController;

    private final int edgePadding;
    private final int screenWidth;

    public TimelineLabelLayout(TextView startLabel, TextView endLabel,
                               Func1<Integer, Date> dateForIndex,
                               Func1<Date, String> labelFormatter,
                               Func1<Date, View> viewForDate,
                               TitleFadeController fadeController,
                               int edgePadding,
                               int screenWidth) {
        this.startLabel = startLabel;
        this.endLabel = endLabel;
        this.dateForIndex = dateForIndex;
        this.labelFormatter = labelFormatter;
        this.viewForDate = viewForDate;
        this.fadeController = fadeController;
        this.edgePadding = edgePadding;
        this.screenWidth = screenWidth;
    }

    public final void layoutLabels(int firstVisibleIndex, int lastVisibleIndex) {
        Date firstDate = dateForIndex.call(firstVisibleIndex);
        Date lastDate = dateForIndex.call(lastVisibleIndex);

        if (firstDate == null || lastDate == null) {
            return;
        }

        String startDateText = labelFormatter.call(firstDate);
        int startLabelRightPadding = edgePadding;

        if (sameMonth(firstDate, lastDate)) {
            endLabel.setVisibility(View.INVISIBLE);
            placeFromRight(startLabel, startLabelRightPadding);
            startLabel.setText(startDateText);
        } else {
            // need to show both labels
            int lowerVisibleIndex = lastVisibleIndex - 1;
            Date lowerVisibleIndexDate = dateForIndex.call(lowerVisibleIndex);

            // Walks back from the day before the last one until it reaches a day in the first
            // date's month, reaches the first visible index, or finds an index with no date.
            while (firstVisibleIndex < lowerVisibleIndex
                   && lowerVisibleIndexDate != null
                   && !sameMonth(firstDate, lowerVisibleIndexDate)) {

                lowerVisibleIndex--;
                lowerVisibleIndexDate = dateForIndex.call(lowerVisibleIndex);
            }

            Date lastVisibleDay = dateForIndex.call(lowerVisibleIndex);
            View upperDayView = viewForDate.call(lastVisibleDay);
            int viewRight = upperDayView != null ? upperDayView.getRight() : 0;

            // This right padding makes the start label end where that day's view ends, but never
            // closer to the edge than edgePadding. With screenWidth 1080 and the day view's right
            // edge at 700, the padding is 380.
            startLabelRightPadding =
                Math.max(screenWidth - viewRight, edgePadding);
            placeFromRight(startLabel, startLabelRightPadding);
            startLabel.setText(startDateText);

            endLabel.setVisibility(View.VISIBLE);
            String endDateText = labelFormatter.call(lastDate);
            endLabel.setText(endDateText);
            int textWidth = measureWidth(endLabel, endDateText);
            Date nextDay = dateForIndex.call(lowerVisibleIndex + 1);
            View lowerDayView = viewForDate.call(nextDay);
            int lowerDayViewLeft =
                lowerDayView != null ? lowerDayView.getLeft() : screenWidth;

            // The end label starts at the next day's left edge, but is pulled further left if
            // needed so its text keeps edgePadding from the screen edge.
            int offsetLeft =
                Math.max(lowerDayViewLeft, screenWidth - (textWidth + edgePadding));
            View view = endLabel;
            int viewWidth = view.getMeasuredWidth();
            int viewHeight = view.getMeasuredHeight();

            int parentWidth = ((ViewGroup) view.getParent()).getMeasuredWidth();

            // Converts the screen x into the parent's coordinates by treating the parent as flush
            // with the screen's right edge. With screenWidth 1080, parentWidth 1000 and offsetLeft
            // 900, the label's left edge is 820.
            int leftOffset = offsetLeft - (screenWidth - parentWidth);

            int left = leftOffset;
            int top = 0;
            int right = left + viewWidth;
            int bottom = top + viewHeight;
            view.layout(left, top, right, bottom);

            String.format("upper l=%d, t=%d, r=%d, b=%d", left, top, right, bottom);
            String.format("screenWidth=%d, viewRight=%d, offset=%d, view=%d",
                          screenWidth, viewRight, offsetLeft, lowerVisibleIndex);
        }

        int startTextWidth = measureWidth(startLabel, startDateText);
        fadeController.updateFade(startLabel, startTextWidth);
    }

    /**
     * Measures with the label's own paint, so the width follows its font and size; fractions are
     * truncated.
     */
    private int measureWidth(TextView view, String text) {
        final Paint labelPaint = view.getPaint();
        return (int) labelPaint.measureText(text, 0, text.length());
    }

    /**
     * Compares the Date.getMonth values, which are read in the default time zone.
     */
    private boolean sameMonth(Date a, Date b) {
        return a.getMonth() == b.getMonth();
    }

    @SuppressWarnings("UnnecessaryLocalVariable")
    private void placeFromRight(View view, int rightOffset) {
        int width = view.getMeasuredWidth();
        int height = view.getMeasuredHeight();
        ViewGroup parent = (ViewGroup) view.getParent();

        int left = parent.getMeasuredWidth() - width - rightOffset;
        int top = 0;
        int right = left + width;
        int bottom = top + height;
        view.layout(left, top, right, bottom);

        String.format("lower l=%d, t=%d, r=%d, b=%d", left, top, right, bottom);
    }
}
