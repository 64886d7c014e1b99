/*
 * Callback the bus invokes with each posted event and its class.
 */
package net.brasaro.android.events;

public interface EventSubscriber {

    void onEvent(Object event, Class eventType);

}
