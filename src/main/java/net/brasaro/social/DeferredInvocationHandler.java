/*
 * Acts as a proxy handler that forwards calls to an attached target or, while none is attached,
 * queues them. attach replays the queue in call order against the new target before returning, and
 * detach switches back to queuing. Calls made while detached return null to the proxy caller.
 */
package net.brasaro.social;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.Queue;

import com.solvito.util.Logs;

class DeferredInvocationHandler implements DeferredHandler {
    private static final String LOG_TAG = Logs.buildTag("SocialSkyscanner", DeferredInvocationHandler.class);

    private final Queue<PendingCall> pending;

    private Object target;

    public DeferredInvocationHandler() {
        pending = new LinkedList<>();
        target = null;
    }

    @Override
    public final void attach(Object target) {
        this.target = target;

        // replay the calls queued while no target was attached
        while (!pending.isEmpty()) {
            // poll removes each call before it runs, so a failing call is dropped, not retried.
            PendingCall pendingCall = pending.poll();
            try {
                pendingCall.method.invoke(target, pendingCall.args);
            } catch (IllegalAccessException e) {
                // Ignore, resume playback
            } catch (InvocationTargetException e) {
                // Ignore, resume playback
            }
        }
    }

    @Override
    public final void detach() {
        target = null;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        Object result = null;
        if (target != null) {
            // An exception thrown by the target leaves method.invoke as an
            // InvocationTargetException and propagates out of invoke.
            result = method.invoke(target, args);
        } else {
            pending.add(new PendingCall(method, args));
        }
        return result;
    }

    private static final class PendingCall {
        public final Method method;

        public final Object[] args;

        private PendingCall(Method method, Object[] args) {
            this.method = method;
            // The array is copied so later changes to the caller's array do not alter the replay,
            // but the arguments themselves are shared.
            this.args = (args != null) ? Arrays.copyOf(args, args.length) : null;
        }
    }
}
