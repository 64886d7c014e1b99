/*
 * Carries no data; receivers act on its class alone.
 */
package unnamed;

public class WatchedAddedEvent
{
}
