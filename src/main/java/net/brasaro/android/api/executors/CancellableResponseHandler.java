/*
 * Error handler that ResponseRouter cancels when a different handler is chosen.
 */
package net.brasaro.android.api.executors;

public interface CancellableResponseHandler extends net.brasaro.android.api.executors.ErrorResponseHandler {
    void cancel();
}
