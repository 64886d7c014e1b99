/*
 * In-memory bus keyed by exact event class. register adds a subscriber to that class's set,
 * unregister removes it from every set, and post calls onEvent on each subscriber registered for
 * the given class.
 */
package net.brasaro.android.events;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class EventBusImpl implements EventBus {

    Map<Class, Set<EventSubscriber>> subscribers = new HashMap<Class, Set<EventSubscriber>>();

    @Override
    public void register(EventSubscriber subscriber, Class eventType) {
        if (!subscribers.containsKey(eventType)) {
            subscribers.put(eventType, new HashSet<EventSubscriber>());
        }

        // A HashSet makes repeat registration for the same class a no-op and leaves delivery order
        // undefined.
        subscribers.get(eventType).add(subscriber);
    }

    @Override
    public void unregister(EventSubscriber subscriber) {
        for (Set<EventSubscriber> eventSubscribers : subscribers.values()) {
            eventSubscribers.remove(subscriber);
        }
    }

    @Override
    public void post(Object event, Class eventType) {
        // Matching is exact: posting under a subclass or an unregistered class reaches no one.
        if (subscribers.containsKey(eventType)) {
            for (EventSubscriber subscriber : subscribers.get(eventType)) {
                subscriber.onEvent(event, eventType);
            }
        }
    }

}
