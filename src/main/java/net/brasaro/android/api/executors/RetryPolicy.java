/*
 * Counts retries for a search task: each handle call cancels the task and raises the count until
 * it reaches maxRetries, then throws a ServerRequestException built from the stored message and
 * reason and the current status code. cancel resets the count to zero so the policy can be reused.
 */
package net.brasaro.android.api.executors;

import java.io.IOException;

import net.brasaro.android.api.exception.ServerRequestException;

public final class RetryPolicy implements CancellableResponseHandler
{
	private int retryCount = 0;
	private final int maxRetries = 3;
	private final String message;
	private final ServerRequestException.Reason reason;
	
	public RetryPolicy(int maxRetries, ServerRequestException.Reason reason, String message)
	{
		this.reason = reason;
		this.message = message;
	}
	@Override
    public final void handle(int statusCode, byte[] response, SearchTask2 task) throws ServerRequestException, IOException
    {
        // With maxRetries at 3, the first three calls cancel the task and the fourth throws.
        if (retryCount >= maxRetries)
        {
            throw new ServerRequestException(message, reason, statusCode);
        }

        retryCount += 1;
        task.cancel();
    }

    // Resets the retry counter.
    @Override
    public final void cancel()
    {
        retryCount = 0;
    }
	

}
