package com.solvito.android.ui.views;

/**
 * Factory for the different {@link com.solvito.android.ui.views.ImageSetter}
 * implementations.
 */
public final class ImageSetters {
    /**
     * Creates an {@link com.solvito.android.ui.views.ImageSetter} that displays an
     * animation for intermediary placeholder bitmaps.
     *
     * @param duration the duration of the animation in milliseconds
     * @return the configured image setter
     */
    public static ImageSetter createFadeSetter(int duration) {
        // The duration argument is passed on to the animated setter.
        return new AnimatedImageSetter(duration);
    }

    /**
     * Creates an {@link com.solvito.android.ui.views.ImageSetter} that updates the
     * view directly.
     *
     * @return the configured image setter
     */
    public static ImageSetter createDirectSetter() {
        // Each call returns a new setter that assigns the bitmap with no animation.
        return new DirectImageSetter();
    }
}
