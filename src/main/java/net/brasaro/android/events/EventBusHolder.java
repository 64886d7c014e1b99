/*
 * Exposes one static EventBusImpl shared by every caller, plus BooleanEvent, a small immutable
 * event carrying one boolean.
 */
package net.brasaro.android.events;

/**
 * Holds the one process-wide bus.
 */
public final class EventBusHolder {

    private static final EventBus bus = new EventBusImpl();

    public static EventBus getBus() {
        return bus;
    }

    public static class BooleanEvent {
        public final boolean value;

        public BooleanEvent(boolean value) {
            this.value = value;
        }
    }


}
