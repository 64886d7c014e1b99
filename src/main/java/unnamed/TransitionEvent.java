package unnamed;

/**
 * A window change, by type and status.
 */
public interface TransitionEvent {
    /**
     * The values mean something only to whoever posts the event and whoever listens.
     */
    int getType();

    int getStatus();
}
