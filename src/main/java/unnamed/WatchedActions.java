package unnamed;

/**
 * Callbacks that the watched click listeners invoke: remove the current watch, or open the watched
 * list.
 */
public interface WatchedActions
{
    void removeWatched();

    void openWatchedList();
}
