/*
 * Captures the current activity window as two in-memory JPEG streams and stores them through the
 * multi-window manager for one window index. saveWindowImages builds a CapturedImages. That object
 * reads ScreenInfo metrics, takes the decor view's drawing cache minus the status bar, and wraps
 * it in a ScreenCapture that also holds the screen size with its axes swapped. computeScaledSize
 * bounds both images: the primary image is a scaled copy and the secondary image is a top-left
 * crop.
 */
package net.brasaro.android.ui.multiwindow;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.View;

import com.solvito.util.Logs;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import unnamed.AdEligibility;
import unnamed.MultiWindowManager;

/**
 * Used to prepare the values necessary to create a new window for the multiwindow screen.
 */
public class MultiWindowPreparer {

    private static final String TAG = Logs.buildTag("skyscanner", MultiWindowPreparer.class);

    /**
     * Returns {width, height}. In the portrait branch the height is capped at the smaller of the
     * width and half the height, and the width keeps the aspect ratio; the other branch does the
     * same with the axes swapped. For 1080x1920 portrait: height = min(1080, 960) = 960 and width
     * = 1080 * 960/1920 = 540.
     */
    public final int[] computeScaledSize(int windowWidth, int windowHeight, boolean windowIsPortrait) {
        int[] maxWidthAndHeight = new int[2];
        if (windowIsPortrait) {
            maxWidthAndHeight[1] = (int) Math.min(windowWidth, windowHeight * 0.5);
            maxWidthAndHeight[0] = (int) (windowWidth * ((float) maxWidthAndHeight[1] / (float) windowHeight));
        } else {
            maxWidthAndHeight[0] = (int) Math.min(windowHeight, windowWidth * 0.5);
            maxWidthAndHeight[1] = (int) (windowHeight * ((float) maxWidthAndHeight[0] / (float) windowWidth));
        }
        String.format("input (width=%d, height=%d, portrait=%b) --  output (width=%d, height=%d) ", windowWidth, windowHeight, windowIsPortrait, maxWidthAndHeight[0], maxWidthAndHeight[1]);
        return maxWidthAndHeight;
    }

    public final void saveWindowImages(Activity activity, int windowIndex) {
        CapturedImages imagesWrapper = new CapturedImages(activity);
        // The two streams are null together only when no drawing cache was available, and then
        // nothing is saved.
        if (imagesWrapper.primaryStream == null || imagesWrapper.secondaryStream == null) {
            return;
        }

        MultiWindowManager manager = MultiWindowManager.getInstance();
        manager.saveScreenshot(windowIndex, imagesWrapper.primaryStream, imagesWrapper.secondaryStream);
    }

    private final class ScreenCapture {

        final Point size = new Point();

        // the screen size with width and height swapped, used for the secondary image
        final Point rotatedSize = new Point();

        final Bitmap bitmap;

        private ScreenCapture(Bitmap bitmap, WindowMetrics screenInfo) {
            this.bitmap = bitmap;
            Point screenSize = screenInfo.getScreenSize();
            this.size.x = screenSize.x;
            this.size.y = screenSize.y;

            // Swapping gives the screen's size in the other orientation, which is used to size the
            // secondary image.
            this.rotatedSize.x = screenSize.y;
            this.rotatedSize.y = screenSize.x;
        }
    }

    private final class CapturedImages {

        final InputStream primaryStream;

        final InputStream secondaryStream;

        public CapturedImages(Activity activity) {
            ScreenInfo screenInfo = new ScreenInfo(activity);

            ScreenCapture screen = null;

            View decorView = activity.getWindow().getDecorView();
            // Drawing caching must be on for getDrawingCache to return a bitmap; it is turned off
            // only after the status-bar crop has been made from that bitmap.
            decorView.setDrawingCacheEnabled(true);
            Bitmap drawing = decorView.getDrawingCache();
            if (drawing != null) {
                // crop off the status bar at the top
                Bitmap newBitmap = Bitmap.createBitmap(drawing, 0, screenInfo.getStatusBarHeight(), drawing.getWidth(), drawing.getHeight() - screenInfo.getStatusBarHeight(), null, true);
                decorView.setDrawingCacheEnabled(false);
                screen = new ScreenCapture(newBitmap, screenInfo);
            }

            if (screen != null) {
                final boolean windowIsPortrait = AdEligibility.isPortrait(activity);
                // Quality follows the actual orientation: 75 in portrait, 100 in landscape.
                final int imageQualityPercent = new JpegQuality(windowIsPortrait).quality;

                // THE PRIMARY STREAM
                int[] maxWidthAndHeight = computeScaledSize(screen.size.x, screen.size.y, screenInfo.isPhoneLayout());
                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                // computeScaledSize was given the phone-layout flag, not the orientation, as its
                // portrait argument. Clamping to the bitmap's size keeps the scale from enlarging:
                // a 540x960 target stays 540x960 against a 1080x1776 capture.
                int maxW = Math.min(maxWidthAndHeight[0], screen.bitmap.getWidth());
                int maxH = Math.min(maxWidthAndHeight[1], screen.bitmap.getHeight());
                Bitmap scaledBitmap = Bitmap.createScaledBitmap(screen.bitmap, maxW, maxH, false);
                String.format("primaryBitmap: width=%d height=%d", scaledBitmap.getWidth(), scaledBitmap.getHeight());
                scaledBitmap.compress(Bitmap.CompressFormat.JPEG, imageQualityPercent, outputStream);
                this.primaryStream = new ByteArrayInputStream(outputStream.toByteArray());

                // THE SECONDARY STREAM
                maxWidthAndHeight = computeScaledSize(screen.rotatedSize.x, screen.rotatedSize.y, screenInfo.isPhoneLayout());
                // Clamping keeps the crop inside the bitmap, since Bitmap.createBitmap throws
                // IllegalArgumentException when the region exceeds the source.
                maxW = Math.min(maxWidthAndHeight[0], screen.bitmap.getWidth());
                maxH = Math.min(maxWidthAndHeight[1], screen.bitmap.getHeight());

                outputStream = new ByteArrayOutputStream();
                // The secondary image is cut from the top-left corner at the rotated target size
                // rather than scaled.
                Bitmap croppedBitmap = Bitmap.createBitmap(screen.bitmap, 0, 0, maxW, maxH);
                String.format("creatingSecondary: width=%d height=%d", croppedBitmap.getWidth(), croppedBitmap.getHeight());
                croppedBitmap.compress(Bitmap.CompressFormat.JPEG, imageQualityPercent, outputStream);
                this.secondaryStream = new ByteArrayInputStream(outputStream.toByteArray());
            } else {
                this.primaryStream = null;
                this.secondaryStream = null;
            }
        }
    }
}
