/*
 * Static holder for the process-wide ServerSettings. init builds the implementation, publishes its
 * hosts to the listener and only then stores it, so getInstance returns null until the first init
 * finishes, and returns the previous instance while the listener runs.
 */
package unnamed;

public final class ServerConfigHolder
{

	private static ServerSettings instance;

	public static ServerSettings getInstance()
	{
		return instance;
	}

	public static void init(final FeatureFlags flags, final KeyValueStore store, final EndpointListener listener)
	{
		final ServerSettingsImpl settings = new ServerSettingsImpl(flags, store, listener);
		settings.publish();
		instance = settings;
	}

}
