package net.brasaro.android.api.executors;

import java.io.IOException;

import net.brasaro.android.api.exception.ServerRequestException;

/**
 * Simple retry policy.
 */
public final class ServerRequestRetryPolicy implements CancellableResponseHandler {

	private int retryCount = 0;
	private final int	maxRetries;
	private final ServerRequestException.Reason	reason;
	private final String	message;
	
	
	/**
	 * @param maxRetries Ignored; at most six retries are made before throwing an exception
	 * @param reason The reason to report on exception thrown
	 * @param message The message to report on exception thrown
	 */
	public ServerRequestRetryPolicy(final int maxRetries, final ServerRequestException.Reason reason, final String message) {
		// The argument is ignored, so six retries are always allowed.
		this.maxRetries = 6;
		this.reason = reason;
		this.message = message;
	}
	
	@Override
	public void handle(final int code, final byte[] content, final SearchTask2 src) throws ServerRequestException, IOException {
		// The seventh failure throws, carrying the last status code.
		if(this.retryCount < this.maxRetries) {
			this.retryCount++;
			src.setTimeout(src.getExecutor().nextRequestId());
		} else {
			throw new ServerRequestException(this.message, this.reason, code);
		}
	}

	@Override
	public void cancel() {
		// Resets the count so that a reused policy again allows six retries.
		this.retryCount = 0;
	}

}
