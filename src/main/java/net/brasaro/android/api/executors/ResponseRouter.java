/*
 * Routes one response status to a single handler and cancels the others. Status codes in
 * defaultCodes cancel every handler, the fallback included, and handle nothing. Any other code
 * goes to its mapped handler, or to the fallback when none is mapped.
 */
package net.brasaro.android.api.executors;

import java.io.IOException;
import java.util.Map;
import java.util.Set;

import net.brasaro.android.api.exception.ServerRequestException;

public final class ResponseRouter implements ErrorResponseHandler {
    private final CancellableResponseHandler fallbackHandler;
    private final Map<Integer, CancellableResponseHandler> handlersByCode;
    private final Set<Integer> defaultCodes;

    public ResponseRouter(Set<Integer> defaultCodes, CancellableResponseHandler handler, Map<Integer, CancellableResponseHandler> handlers) {
        this.fallbackHandler = handler;
        this.handlersByCode = handlers;
        this.defaultCodes = defaultCodes;
    }

    @Override
    public final void handle(int statusCode, byte[] responseData, SearchTask2 task) throws ServerRequestException,
            IOException {
        ErrorResponseHandler handler;

        // Example: with handlers {404: A, 500: B} and defaultCodes {200}, a 200 cancels A, B and
        // the fallback; a 404 cancels B and A handles it; a 418 cancels A and B and the fallback
        // handles it.
        if (this.defaultCodes.contains(statusCode)) {
            //Cancel them all, including the fallback
            for (CancellableResponseHandler otherHandler : this.handlersByCode.values()) {
                otherHandler.cancel();
            }

            this.fallbackHandler.cancel();
        } else {
            // When no handler is mapped for the code, the fallback is chosen; it is never in the
            // cancel loop below unless it is also mapped.
            handler = (handler = this.handlersByCode.get(statusCode)) != null ? handler : this.fallbackHandler;

            //Cancel any sub-handlers that shouldn't be executed
            for (CancellableResponseHandler otherHandler : this.handlersByCode.values()) {
                if (otherHandler != handler)
                    otherHandler.cancel();
            }

            //Delegate handling to the selected handler
            handler.handle(statusCode, responseData, task);
        }
    }
}
