/*
 * A LinearLayout that reports a size of zero by zero and skips its own measure pass when both
 * width and height specs carry size zero. For any other size it measures as usual and reads thread
 * CPU time before and after.
 */
package net.brasaro.android.ui;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.solvito.util.Logs;

public class DebugLinearLayout extends LinearLayout {
    private static final String logTag = Logs.buildTag("skyscanner", DebugLinearLayout.class);

    public DebugLinearLayout(Context context) {
        super(context);

    }


    public DebugLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // currentThreadTimeMillis counts CPU time used by this thread, not wall-clock time, so
        // time the thread spends waiting is left out of the delta.
        long start = SystemClock.currentThreadTimeMillis();

        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // MeasureSpec.getSize ignores the mode, so a zero size under UNSPECIFIED also takes this
        // branch. super.onMeasure is then not called, so the children get no measure pass.
        if (width == 0 && height == 0) {
            setMeasuredDimension(0, 0);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            long stop = SystemClock.currentThreadTimeMillis();
            String.format("onMeasure - start=%d, stop=%d, delta=%d  -- DebugLinearLayout", start, stop, stop-start);
        }
    }
}
