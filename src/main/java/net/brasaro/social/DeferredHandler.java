/*
 * An invocation handler whose calls can be bound to a target with attach and released with detach.
 */
package net.brasaro.social;

import java.lang.reflect.InvocationHandler;

interface DeferredHandler extends InvocationHandler {
    void attach(Object target);

    void detach();
}
