package unnamed;

/**
 * Where an animated image ends up: its translation and scale, and how long it takes to get there.
 */
public final class ScaleSpec {
    private final float translationX;
    private final float translationY;
    /**
     * Scales are factors: 1 keeps the size and 0.5 halves it.
     */
    private final float scaleX;
    private final float scaleY;
    /**
     * The time to reach the end state, in milliseconds.
     */
    private final long durationMs;

    public ScaleSpec(float translationX, float translationY, float scaleX, float scaleY, long durationMs) {
        this.translationX = translationX;
        this.translationY = translationY;
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        this.durationMs = durationMs;
    }

    public final float getTranslationX() {
        return translationX;
    }

    public final float getTranslationY() {
        return translationY;
    }

    public final float getScaleX() {
        return scaleX;
    }

    public final float getScaleY() {
        return scaleY;
    }

    public final long getDurationMs() {
        return durationMs;
    }
}
