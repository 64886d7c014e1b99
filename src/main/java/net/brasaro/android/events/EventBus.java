/*
 * Contract for registering subscribers per event class and posting events to them.
 */
package net.brasaro.android.events;

public interface EventBus {

    void register(EventSubscriber subscriber, Class event);

    void unregister(EventSubscriber subscriber);

    void post(Object event, Class eventType);

}
