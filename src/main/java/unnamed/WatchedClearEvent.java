/*
 * Holds no fields; the event's class is its whole message.
 */
package unnamed;

public class WatchedClearEvent
{
}
