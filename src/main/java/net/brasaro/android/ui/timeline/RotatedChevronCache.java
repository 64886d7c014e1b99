package net.brasaro.android.ui.timeline;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;

import java.util.HashMap;
import java.util.Map;

import net.brasaro.android.R;

/**
 * Keeps one rotated master chevron and one bitmap per even pixel height, created on first request
 * and reused afterwards.
 */
public final class RotatedChevronCache {

    /*
     * Image of the black chevron rotated by 90 degrees. Scaled copies are made from this image.
     */
    private final Bitmap rotatedChevron;

    /*
     * Cache of scaled bitmaps, one entry for each chevron size (using the bitmap dimensions as the
     * cache key).
     */
    @SuppressLint("UseSparseArrays")
    private final Map<Integer, Bitmap> scaledBitmaps = new HashMap<Integer, Bitmap>();

    /**
     * Rotates the drawable once here, so each later size is produced only by scaling.
     */
    public RotatedChevronCache(final Context context) {
        Bitmap image =
                ((BitmapDrawable) context.getResources().getDrawable(R.drawable.chevron_black))
                        .getBitmap();

        // Rotate the image by 90 degrees.
        Matrix matrix = new Matrix();
        // A 90 degree turn swaps width and height, so the master's width is the unrotated image's
        // height.
        matrix.setRotate(90);
        rotatedChevron =
                Bitmap.createBitmap(image, 0, 0, image.getWidth(), image.getHeight(), matrix, true);
    }

    /**
     * Returns a square chevron for the given height, rounded up to an even size, for example 7.6
     * -> 7 -> 8.
     */
    public Bitmap getChevron(final float height) {
        // Drop the decimal part of the height; bitmap sizes are whole pixels.
        Integer intHeight = (int) height;

        // Fix odd size heights, avoid too many bitmaps with +1 values.
        if (intHeight.intValue() % 2 == 1) {
            // Odd heights share the entry of the next even size, so 7 and 8 both map to one cached
            // bitmap.
            intHeight = Integer.valueOf(intHeight + 1);
        }

        // Get the scaled bitmap from the cache or add it if missing.
        Bitmap chevron = scaledBitmaps.get(intHeight);
        if (chevron == null) {
            // At or above the master's width the unscaled master itself is cached and returned, so
            // callers share that one bitmap.
            if (height >= rotatedChevron.getWidth()) {
                // No way we are going to scale a bitmap to more than its original size.
                chevron = rotatedChevron;
            } else {
                // Scale the bitmap if needed.
                chevron = Bitmap
                        .createScaledBitmap(rotatedChevron, intHeight, intHeight, true);
            }

            // Save the bitmap in the cache.
            scaledBitmaps.put(intHeight, chevron);
        }

        return chevron;
    }
}
