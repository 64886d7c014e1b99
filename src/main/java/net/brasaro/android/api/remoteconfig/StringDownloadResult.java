/*
 * Pairs downloaded text with an outcome; the loader reads the text only when the status is
 * Success.
 */
package net.brasaro.android.api.remoteconfig;

public final class StringDownloadResult
{
	public final String value;
	public final Status status;

	public StringDownloadResult(final String value, final Status status)
	{
		this.value = value;
		this.status = status;
	}

	public enum Status
	{
		Success,
		NotModified,
		Failure
	}
}
