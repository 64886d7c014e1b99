/*
 * Loads the regional config from storage, downloads a new one when the last recorded fetch is more
 * than a day old, and reports results to a ConfigCallback. handleResponse sets up the source id
 * and stored config, falling back to the default config, and announces the result at once. refresh
 * runs a LoadTask through the task runner unless one is already pending. lastSnapshot holds the
 * currency code and config text announced last, so onEntriesChanged receives the old and new pair
 * after each load.
 */
package net.brasaro.android.api.remoteconfig;

import java.util.Date;

import net.brasaro.android.api.RegionalConfig;
import net.brasaro.android.api.ServiceResponse;

import org.json.JSONException;

import com.solvito.util.Logs;

import unnamed.PriceFormatter;
import unnamed.TaskCallback;
import unnamed.TaskRunner;

/**
 * Tie together used for fetching and storing remote configs
 */
public final class RemoteConfigLoader
{
    public static final String TAG = Logs.buildTag("skyscanner", RemoteConfigLoader.class);
	private final ConfigParser parser;

	private final TaskRunner<Void, RegionalConfig> taskRunner;

	private final ConfigCallback listener;

	private final ConfigDownloader downloader;

	private final ConfigStorage storage;

	/**
	 * Counts tasks between onPreExecute and onPostExecute; refresh starts a task only while this
	 * is zero.
	 */
	private int pendingLoads;

	private final PriceFormatter keyProvider;

	/**
	 * Starts with an empty key and value, so the key comparison in the first load has a non-null
	 * key.
	 */
	private ConfigEntry lastSnapshot = new ConfigEntry();

	public RemoteConfigLoader(final ConfigParser parser, final ConfigDownloader downloader,
			final ConfigStorage storage,
			final TaskRunner<Void, RegionalConfig> taskRunner, final ConfigCallback listener,
			final PriceFormatter keyProvider)
	{
		this.parser = parser;
		this.taskRunner = taskRunner;
		this.listener = listener;
		this.downloader = downloader;
		this.storage = storage;
		pendingLoads = 0;
		this.keyProvider = keyProvider;
	}

	/**
	 * Stores config information from a response
	 *
	 * @param entity response
	 */
	public final void handleResponse(final ServiceResponse entity)
	{
        String sourceId = entity.getSourceId();

		// Keeps a source id that is already stored, so only the first response's id is saved.
		if (storage.getSourceId() == null)
		{
			storage.setSourceId(sourceId);
		}

        String defaultConfig = storage.getConfig();

		// When nothing is stored yet, the default config is saved, so later loads and plugin
		// updates start from it.
		if (defaultConfig == null)
		{
			defaultConfig = storage.getDefaultConfig();
			storage.setConfig(defaultConfig);
		}

		final RegionalConfig defaultRegionalConfig = parser.parse(defaultConfig);
		// Example: currency code EUR and stored text X give the entry (EUR, X), which becomes
		// lastSnapshot and lets a later refresh notice a currency change.
		final ConfigEntry current = new ConfigEntry(keyProvider.getCurrencyCode(), defaultConfig);
		listener.onEntryChanged(current);
		lastSnapshot = current;
		listener.onConfigLoaded(defaultRegionalConfig);
	}

	public final void updatePlugins(final org.json.JSONArray plugins)
    {
        String configJson = storage.getConfig();
        try {
            org.json.JSONObject configObject = new org.json.JSONObject(configJson);
            // Any existing plugins value is removed and the given array is put in its place.
            if (configObject.has("plugins")) {
                configObject.remove("plugins");
            }
            configObject.put("plugins", plugins);
            configJson = configObject.toString();
            storage.setConfig(configJson);
            final RegionalConfig config = parser.parse(configJson);
            listener.onConfigLoaded(config);
        }  catch (final JSONException e)
        {
            // the stored config stays unchanged
        }
    }

	public final void refresh()
	{
		// A call made while a task is pending is dropped, not queued.
		if (pendingLoads == 0)
		{
			taskRunner.execute(new LoadTask(), new Void[0]);
		}
	}

	// region Nested Types

	final class LoadTask implements TaskCallback
	{

		/**
		 * Captures the currency code and stored config when the task is created; it is replaced
		 * only when downloaded text parses.
		 */
		ConfigEntry snapshot = new ConfigEntry(keyProvider.getCurrencyCode(), storage.getConfig());

        @Override
		public final Object doInBackground(final Object[] objects)
		{
			RegionalConfig config = null;

			final long timeStamp = new Date().getTime();

			// A day is 86,400,000 ms, so a fetch recorded 25 hours ago triggers a download and one
			// recorded 23 hours ago does not.
			if (storage.getFetchedAt().getTime() + 1000 * 60 * 60 * 24 < timeStamp)
			{
				final StringDownloadResult fetchedValue =
						downloader.download(storage.getFetchedAt(), storage.getSourceId());

				boolean shouldStoreFetchedTimestamp;

				// Downloaded text is stored only if it parses, so text that fails to parse never
				// replaces the stored config.
				if (fetchedValue.status == StringDownloadResult.Status.Success)
				{
					config = parser.parse(fetchedValue.value);

					if (config != null)
					{
						snapshot = new ConfigEntry(snapshot.key, fetchedValue.value);
						storage.setConfig(fetchedValue.value);

						shouldStoreFetchedTimestamp = true;
					}
					else
					{
						shouldStoreFetchedTimestamp = false;
					}
				}
				else
				{
					// NotModified also resets the fetch time, but Failure does not, so the next
					// refresh tries again.
					shouldStoreFetchedTimestamp =
							fetchedValue.status == StringDownloadResult.Status.NotModified;
				}

				if (shouldStoreFetchedTimestamp)
				{
					storage.markFetched();
				}

				// For any outcome other than a parsed download, the stored config is parsed
				// instead and passed to listeners.
				if (config == null)
				{
					config = parser.parse(storage.getConfig());
				}
			}
			else
			{
				// Within the day no download runs; the stored config is parsed again only if the
				// currency code differs from the last announced one, and otherwise the result
				// stays null.
				if (!lastSnapshot.key.equals(keyProvider.getCurrencyCode()))
				{
					final String json = storage.getConfig();
					config = parser.parse(json);
				}
			}

			return config;
		}

		@Override
		public final void onPostExecute(final Object result)
		{

			final RegionalConfig config = (RegionalConfig) result;

			// A null result skips onConfigLoaded, but the entry pair is still reported.
			if (config != null)
			{
				listener.onConfigLoaded(config);
			}

			listener.onEntriesChanged(lastSnapshot, snapshot);

			lastSnapshot = snapshot;

			// Decremented last, after the listeners have been called.
			pendingLoads -= 1;
		}

		@Override
		public final void onPreExecute()
		{
			pendingLoads += 1;
		}
	}

	// endregion
}
