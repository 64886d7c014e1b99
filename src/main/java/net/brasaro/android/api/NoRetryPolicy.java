/*
 * A response handler that never retries. handle always throws a ServerRequestException with the
 * reason given at construction and the response code, and ignores the response body and the retry
 * task. cancel does nothing.
 */
package net.brasaro.android.api;

import java.io.IOException;

import net.brasaro.android.api.exception.ServerRequestException;
import net.brasaro.android.api.executors.CancellableResponseHandler;
import net.brasaro.android.api.executors.SearchTask2;

public final class NoRetryPolicy implements CancellableResponseHandler {

    private final ServerRequestException.Reason reason;

    public NoRetryPolicy(ServerRequestException.Reason reason) {
        this.reason = reason;
    }

    @Override
    public final void handle(int responseCode, byte[] response, SearchTask2 retryTask)
            throws ServerRequestException, IOException {
        throw new ServerRequestException("No retries allowed", reason, responseCode);
    }

    @Override
    public final void cancel() {
        // nothing to cancel
    }
}
