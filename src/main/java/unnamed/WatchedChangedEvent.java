/*
 * Bus request for a fresh watched status. The no-argument form sets code to 0.
 */
package unnamed;

public class WatchedChangedEvent
{
    public final int code;

    public WatchedChangedEvent(final int code)
    {
        this.code = code;
    }

    public WatchedChangedEvent()
    {
        this(0);
    }
}
