package net.brasaro.android.api.remoteconfig;

/**
 * The same entry-change callbacks as ConfigCallback, without onConfigLoaded.
 */
public interface ConfigListener
{
	/**
	 * Called with the previous and the current entry
	 */
	void onEntriesChanged(ConfigEntry previous, ConfigEntry current);

	/**
	 * Called when one of the entries changes
	 */
	void onEntryChanged(ConfigEntry current);
}
