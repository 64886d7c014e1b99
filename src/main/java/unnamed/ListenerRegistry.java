package unnamed;

/**
 * Lets a screen register lifecycle listeners and the view holder that receives onLoadViews first.
 */
public interface ListenerRegistry
{
    void addListener(ScreenContract listener);

    void removeListener(ScreenContract listener);

    void setViewHolder(ActivityViews vh);

    default void register(ScreenContract listener)
    {
        addListener(listener);
    }

    default void add(ScreenContract listener)
    {
        addListener(listener);
    }

    default void unregister(ScreenContract listener)
    {
        removeListener(listener);
    }

    /**
     * A screen's views are the view holder, so they get onLoadViews before the other listeners.
     */
    default void register(ActivityViews vh)
    {
        setViewHolder(vh);
    }
}
