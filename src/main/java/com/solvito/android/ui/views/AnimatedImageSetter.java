/*
 * Shows the given bitmap and then starts a fade on the view from fully transparent to fully
 * opaque. The fade lasts 2000 ms, and one AlphaAnimation instance is shared by every view this
 * setter serves. clear only stops whatever animation is running on the view.
 */
package com.solvito.android.ui.views;

import android.graphics.Bitmap;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

/**
 * Use an {@link android.view.animation.AlphaAnimation} to perform fade-in
 * for when images are loaded.
 */
final class AnimatedImageSetter implements ImageSetter {
    private final AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);

    AnimatedImageSetter(int duration) {
        animation.setDuration(2000);
    }

    @Override
    public final void show(final Bitmap placeHolder, final ImageView view) {
        view.setImageBitmap(placeHolder);
        view.startAnimation(animation);
    }

    @Override
    public final void clear(final ImageView view) {
        view.clearAnimation();
    }
}
