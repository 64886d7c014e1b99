/*
 * Marker interface with no methods, used as the handler type by the dispatcher and the event
 * listener.
 */
package net.brasaro.android.api.plugins.push;

public interface PushHandler {
}
