/*
 * An ImageView that, after drawing its image, can cover it with a translucent dark grey fill and
 * always draws a 2-pixel border around the clip bounds. Dimming starts on, and setDim triggers a
 * redraw only when the flag actually changes.
 */
package net.brasaro.android.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.ImageView;

import net.brasaro.android.R;

public class DimmableImageView extends ImageView {
    private boolean dim = true;

    public DimmableImageView(Context context) {
        super(context);
    }

    public void setDim(boolean dim) {
        if (this.dim != dim) {
            this.dim = dim;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        Paint paint = new Paint();

        // The fill is drawn before the border, so the border stays on top of it.
        if (dim) {
            paint.setColor(getResources().getColor(R.color.palette_dark_grey_50_percent_opacity));
            canvas.drawRect(canvas.getClipBounds(), paint);
        }

        paint.setColor(getResources().getColor(R.color.activity_multiwindow_screenshot_border));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);

        canvas.drawRect(canvas.getClipBounds(), paint);
    }

}
