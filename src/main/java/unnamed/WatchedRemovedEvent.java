/*
 * Bus event asking to remove the watched entry with this id, which is null if the posting
 * controller never received one.
 */
package unnamed;

public class WatchedRemovedEvent
{
    public final String watchedId;

    public WatchedRemovedEvent(final String watchedId)
    {
        this.watchedId = watchedId;
    }
}
