/*
 * Checks that PriceStrikeThroughView draws its strike-through in its own coordinates even when it
 * is laid out at an offset. A Canvas subclass records each drawLine call instead of drawing it,
 * and every recorded line must lie within the view's 100 by 40 bounds.
 */
package net.brasaro.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PriceStrikeThroughViewTest {

    /** An invalid price, placed right of its row's start, is struck through inside its own bounds. */
    @Test
    public void theStrikeStaysInsideThePriceWhereverItIsPlaced() {
        PriceStrikeThroughView price = new PriceStrikeThroughView(RuntimeEnvironment.getApplication());
        price.setText("£120");
        price.setStrikeThrough(true);
        // The view is laid out at left 200, top 10, giving a width of 300-200=100 and a height of
        // 50-10=40. A strike drawn in parent coordinates would start at x 200 or more and fail the
        // bounds check.
        price.layout(200, 10, 300, 50);
        final List<float[]> lines = new ArrayList<float[]>();
        price.draw(new Canvas(Bitmap.createBitmap(100, 40, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawLine(float startX, float startY, float stopX, float stopY, Paint paint) {
                lines.add(new float[]{startX, startY, stopX, stopY});
            }
        });

        assertEquals(2, lines.size());
        for (float[] line : lines) {
            assertTrue(0 <= line[0] && line[0] < line[2] && line[2] <= 100);
            assertTrue(0 < line[1] && line[1] < 40);
        }
    }
}
