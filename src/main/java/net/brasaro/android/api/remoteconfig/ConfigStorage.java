/*
 * Keeps the config text, its source id and the time of the last recorded fetch, and supplies a
 * default config.
 */
package net.brasaro.android.api.remoteconfig;

import java.util.Date;

public interface ConfigStorage
{
	Date getFetchedAt();

	void setConfig(String config);

	String getConfig();

	void setSourceId(String sourceId);

	String getSourceId();

	String getDefaultConfig();

	void markFetched();
}
