/*
 * Fetches config text given the last fetch time and the current source id, and returns the text
 * with a status.
 */
package net.brasaro.android.api.remoteconfig;

import java.util.Date;

public interface ConfigDownloader
{
	StringDownloadResult download(Date fetchedAt, String currentSourceUrl);
}
