package net.brasaro.android.api.exception;

/**
 * Exception thrown when the server returns data in a format that we don't expect the API service to ever return.
 */
public class JsonParsingFailureException extends Exception {

	/**
	 * The message is copied from the cause. A null cause throws NullPointerException.
	 */
	public JsonParsingFailureException(Throwable e) {
		super(e.getMessage(), e);
	}

}
