/*
 * Builds a RegionalConfigImpl from raw text and returns null instead of throwing when construction
 * reports an IOException, so callers must treat null as an unusable config.
 */
package net.brasaro.android.api.remoteconfig;

import java.io.IOException;

import net.brasaro.android.api.RegionalConfig;
import net.brasaro.android.api.RegionalConfigImpl;

import com.solvito.util.Logs;

public class JsonConfigParser implements ConfigParser
{
    private static final String TAG = Logs.buildTag("skyscanner", JsonConfigParser.class);

	@Override
	public final RegionalConfig parse(final String raw)
	{
        RegionalConfig parsedConfig = null;
		try
		{
			parsedConfig = new RegionalConfigImpl(raw);

		}
		catch (final IOException e)
		{
            // an unparseable config yields null
		}

		return parsedConfig;
	}
}
