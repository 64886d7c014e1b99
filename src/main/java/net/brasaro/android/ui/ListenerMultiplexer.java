/*
 * Invocation handler behind a dynamic proxy that replays every call made on the proxy on each
 * registered listener, in the order the listeners were added.
 */
package net.brasaro.android.ui;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Provides the ability to notify multiple listeners
 */
public final class ListenerMultiplexer implements InvocationHandler {
    private final List<Object> listeners = new ArrayList<Object>();

    public final void addListener(Object listener) {
        listeners.add(listener);
    }

    @Override
    public final Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        for (Object listener : listeners) {
            // An exception from a listener comes back wrapped by Method.invoke and ends the loop,
            // so later listeners miss that call.
            method.invoke(listener, args);
        }

        return proxy;
    }
}
