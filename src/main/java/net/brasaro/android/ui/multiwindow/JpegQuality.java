package net.brasaro.android.ui.multiwindow;

/**
 * JPEG quality used when compressing window screenshots.
 */
public final class JpegQuality {

    /**
     * A 0–100 value that is passed to Bitmap.compress.
     */
    public int quality;

    public JpegQuality(boolean portrait) {
        // portrait screenshots are compressed more than landscape ones
        quality = portrait ? 75 : 100;
    }

}
