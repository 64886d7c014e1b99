/*
 * Sets its own text from a SegmentHeaderInfo: the direction label, two spaces, then the header's
 * formatted date.
 */
package net.brasaro.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import net.brasaro.android.R;

/**
 * The heading above a segment: outbound or return, then the upper-cased date.
 */
public class JourneyDetailsSegmentHeader extends TextView {

    public JourneyDetailsSegmentHeader(Context context) {
        super(context);
    }

    public JourneyDetailsSegmentHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHeader(SegmentHeaderInfo header) {
        // Any header type other than Outbound, not just a return one, gets the return label.
        int direction = header.headerType == SegmentHeaderInfo.HeaderType.Outbound
                ? R.string.timesrefine_outbound : R.string.timesrefine_return;
        setText(getResources().getString(direction) + "  " + header.formatDate());
    }
}
