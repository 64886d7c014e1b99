package net.brasaro.android.events;

/**
 * Hands out the process-wide bus of EventBusHolder.
 */
public final class EventBusProvider {

    private static final EventBus bus = EventBusHolder.getBus();

    public static EventBus getBus() {
        return bus;
    }

}
