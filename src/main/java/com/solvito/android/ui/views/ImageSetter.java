package com.solvito.android.ui.views;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Interface for setting an image in an image view.
 * <p/>
 * However, it is not the setters place to download the image from a remote source.
 * It gets placeholder bitmaps passed, that it will apply, and shouldn't bother
 * about instantiating any new bitmaps.
 */
public interface ImageSetter {

    /**
     * Show the requested placeholder {@link android.graphics.Bitmap} in the
     * supplied {@link android.widget.ImageView}.
     *
     * @param placeHolder the placeholder image
     * @param view        the view to assign, to
     */
    void show(Bitmap placeHolder, ImageView view);

    /**
     * Clean-up call that is invoked when done with the supplied
     * {@link android.widget.ImageView}.
     *
     * @param view the view to clear up
     */
    void clear(final ImageView view);
}
