package unnamed;

/**
 * Has no fields, so a subscriber learns only that this type of event was posted.
 */
public class WatchedUpdatedEvent
{
}
