/*
 * Holds one process-wide EventBusImpl; executors post SearchNotFoundEvent through getBus().
 */
package net.brasaro.android.api.executors;

import net.brasaro.android.events.EventBus;
import net.brasaro.android.events.EventBusImpl;

public final class EventBusHolder {

    private static EventBus bus = new EventBusImpl();

    public static EventBus getBus() {
        return bus;
    }
}
