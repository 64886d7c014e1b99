package net.brasaro.android.ui.multiwindow;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextPaint;

import com.solvito.util.Logs;

import net.brasaro.android.R;

import unnamed.AdEligibility;

/**
 * Draws the window count, or '+' for a count of one or less, on top of the bitmap.
 */
public class MultiWindowIconProvider extends BitmapDrawable {

    public static final String TAG = Logs.buildTag("skyscanner", MultiWindowIconProvider.class);

    private final TextPaint paint = new TextPaint();

    private final int textSize;

    /**
     * Number of multi windows. This is the value that is painted as text inside the icon
     */
    private int count;

    private MultiWindowIconProvider(Resources resources, Bitmap bitmap, Context context, int textColorId) {
        super(resources, bitmap);
        paint.setColor(resources.getColor(textColorId));
        // This 15dp size also sets the baseline offset used in draw.
        textSize = AdEligibility.dpToPx(15, context);
        paint.setTextSize(textSize);
        paint.setAntiAlias(true);
    }

    public static MultiWindowIconProvider create(Resources resources, Bitmap bitmap, Context context, int count) {
        int textColor = R.color.palette_darkest_grey;
        MultiWindowIconProvider instance = new MultiWindowIconProvider(resources, bitmap, context, textColor);
        // The count is set after construction, and invalidating makes the drawable repaint with
        // the new text.
        instance.count = count;
        instance.invalidateSelf();
        return instance;
    }

    @Override
    public void draw(final Canvas canvas) {
        // Paint the bitmap itself first, then the text on top of it.
        super.draw(canvas);

        final Rect bounds = getBounds();
        String.format("bounds - w=%d h=%d", bounds.width(), bounds.height());

        // Text coordinates come from the bitmap's pixel size and the canvas origin, not from
        // getBounds().
        final Bitmap bitmap = getBitmap();
        int bitmapHeight = bitmap.getHeight();
        int bitmapWidth = bitmap.getWidth();
        String.format("bitmap, w=%d h=%d", bitmapWidth, bitmapHeight);

        String text;
        if (count <= 1) {
            // a single window shows a '+' symbol instead of a number
            text = "\uff0b";
        } else {
            text = String.valueOf(count);
        }
        float width = AdEligibility.measureText(text, paint);

        // NOTE: to set the X position of the text, there are three offsets that are calculated.
        // First is the center of the drawable
        int xCoord = bitmapWidth / 2;
        // This is the offset needed to center the text
        int xOffset = (int) (width / 2.0f);
        // For example, a 96px-wide bitmap with text 20px wide gives 48 - 10, plus 1 below, so x =
        // 39.
        xCoord -= xOffset;
        // Finally shift right by a sixteenth of the text width
        xCoord += (int) (width / 16.0f);

        // NOTE: to set the Y position of the text, we have to take into account where the baseline
        // of the text is. Text is painted from the baseline up
        int yCoord = bitmapHeight / 2;

        // Shift "down" (i.e. increasing the Y value because y increases as we move "down" the
        // screen) by a fraction of the text size, smaller for the '+' symbol
        int divisor = count <= 1 ? 3 : 2;

        // Integer division applies. With textSize 30 the shift is 15 for a number and 10 for '+'.
        yCoord += textSize / divisor;

        canvas.drawText(text, xCoord, yCoord, paint);
        String.format("calling canvas.drawText with (%s, %d, %d, %s)", text, xCoord, yCoord, paint.toString());
    }
}
