package unnamed;

/**
 * Lets a screen register lifecycle listeners and the view holder that receives onResume first.
 */
public interface ListenerRegistry
{
    void addListener(ScreenContract listener);

    void removeListener(ScreenContract listener);

    void setViewHolder(ActivityViews vh);
}
