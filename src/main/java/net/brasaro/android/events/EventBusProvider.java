package net.brasaro.android.events;

/**
 * Holds one process-wide bus. It is a different instance from the one in EventBusHolder, so events
 * posted on one never reach subscribers of the other.
 */
public final class EventBusProvider {

    private static final EventBus bus = new EventBusImpl();

    public static EventBus getBus() {
        return bus;
    }

}
