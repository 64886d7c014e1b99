package net.brasaro.android.api.remoteconfig;

import net.brasaro.android.api.RegionalConfig;

/**
 * RemoteConfigLoader treats a null result as a failed parse.
 */
public interface ConfigParser
{
	/**
	 * Parses a string into a RegionalConfig object
	 */
	RegionalConfig parse(String json);
}
