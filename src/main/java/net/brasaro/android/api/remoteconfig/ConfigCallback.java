package net.brasaro.android.api.remoteconfig;

import net.brasaro.android.api.RegionalConfig;

/**
 * Receives loaded configs and entry changes from RemoteConfigLoader.
 */
public interface ConfigCallback
{
	/**
	 * Called when a RegionalConfig is available from either a fetch or cache,
	 * or when a config fetch happens
	 *
	 * @param newConfig config loaded
	 */
	void onConfigLoaded(RegionalConfig newConfig);

	/**
	 * Called when one of the entries changes
	 */
	void onEntryChanged(ConfigEntry current);

	/**
	 * Called with the previous and the current entry
	 */
	void onEntriesChanged(ConfigEntry previous, ConfigEntry current);
}
