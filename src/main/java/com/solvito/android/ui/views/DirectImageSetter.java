package com.solvito.android.ui.views;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Basic setter that assigns the received {@link android.graphics.Bitmap} directly
 * with the view.
 */
final class DirectImageSetter implements ImageSetter {
    @Override
    public final void show(final Bitmap placeHolder, final ImageView view) {
        // Assigns the bitmap at once, with no animation.
        view.setImageBitmap(placeHolder);
    }

    /**
     * There is no animation or other state to release.
     */
    @Override
    public final void clear(final ImageView view) {
        // nothing to do
    }
}
