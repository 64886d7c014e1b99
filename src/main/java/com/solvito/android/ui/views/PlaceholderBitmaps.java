/*
 * Holds two placeholder bitmaps, shown in place of an image while it is being fetched. It also
 * keeps geometry derived from the first bitmap: its width and height, their halves, a horizontal
 * centre and a radius. It also keeps two drawing colours. The bitmaps come either from two
 * drawable resources or from create, which builds a solid red square and a solid blue square.
 */
package com.solvito.android.ui.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation;

import unnamed.AdEligibility;

/**
 * Set of placeholder bitmaps displayed while retrieving the requested image.
 */
public final class PlaceholderBitmaps {
    final Bitmap firstBitmap;
    final Bitmap secondBitmap;

    final int height;

    int color = HOLO_BLUE;
    int grayColor = Color.GRAY;

    final float halfHeight;
    /**
     * Example: a 100×80 first bitmap gives width 100, halfWidth 50, centerX 50, halfHeight 40 and
     * radius 8, which is a fifth of halfHeight.
     */
    final float width, halfWidth, centerX;
    float radius;

    private PlaceholderBitmaps(final Bitmap firstBitmap, final Bitmap secondBitmap) {
        // This check also covers a resource that fails to decode to a bitmap, which would
        // otherwise lead to a NullPointerException on getWidth below.
        if (firstBitmap == null || secondBitmap == null) {
            throw new IllegalArgumentException("bitmaps must not be null");
        }

        this.firstBitmap = firstBitmap;
        this.width = this.firstBitmap.getWidth();
        this.height = this.firstBitmap.getHeight();
        this.halfHeight = this.height * 0.50f;
        this.halfWidth = this.width * 0.50f;
        this.radius = this.halfHeight * 0.20f;
        this.centerX = this.halfWidth;

        this.secondBitmap = secondBitmap;
    }

    /**
     * Create two {@link android.graphics.Bitmap} from resources.
     */
    public PlaceholderBitmaps(final int defaultBmpResource, final int loadingBmpResource, final Context context) {
        this(
                BitmapFactoryInstrumentation.decodeResource(context.getResources(), defaultBmpResource),
                BitmapFactoryInstrumentation.decodeResource(context.getResources(), loadingBmpResource)
        );
    }

    static final PlaceholderBitmaps create(final Context context) {
        // side length in pixels for 25 density-independent units
        final int size = AdEligibility.dpToPixels(25, context);
        // The same pixel array is refilled for the second bitmap. This works because
        // Bitmap.createBitmap copies the colour array into the new bitmap.
        final int[] pixels = new int[size * size];

        fill(pixels, RED);
        final Bitmap firstBitmap = Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888);

        fill(pixels, BLUE);
        final Bitmap secondBitmap = Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888);

        return new PlaceholderBitmaps(firstBitmap, secondBitmap);
    }

    private static void fill(final int[] pixels, final int with) {
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = with;
        }
    }

    public static final int HOLO_BLUE = Color.argb(0xff, 0x33, 0xb5, 0xe5);
    public static final int RED = Color.rgb(0xff, 0x00, 0x00);
    public static final int BLUE = Color.rgb(0x00, 0x00, 0xff);
}
