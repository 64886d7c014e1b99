/*
 * Creates an ARGB_8888 bitmap of the requested width and height and wraps it in a BitmapHolder.
 */
package unnamed;

import android.graphics.Bitmap;

public final class ArgbBitmapCreator implements BitmapCreator {
    @Override
    public final BitmapHolder createBitmap(int width, int height)
    {
        Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        return new BitmapHolder(b);
    }
}
