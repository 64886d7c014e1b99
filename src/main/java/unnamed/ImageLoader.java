package unnamed;

public interface ImageLoader {
    /**
     * The listener may be null when no callbacks are needed.
     */
    void load(ScaleSpec request, AnimationListener listener);
}
