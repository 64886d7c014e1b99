/*
 * Tests that RemoteConfigLoader first delivers the config built into the app and then, on refresh,
 * the one downloaded from the stub server. It also checks that a conditional download dated now is
 * answered as not modified, and that a refresh against a stopped server falls back to the built-in
 * config. Each loader is wired with a synchronous task runner, a callback that appends every
 * delivered config to `loaded`, and the in-memory Storage whose fields the assertions read back.
 */
package net.brasaro.android.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import com.solvito.util.StreamUtils;

import net.brasaro.android.R;
import net.brasaro.android.api.remoteconfig.ConfigCallback;
import net.brasaro.android.api.remoteconfig.ConfigEntry;
import net.brasaro.android.api.remoteconfig.ConfigStorage;
import net.brasaro.android.api.remoteconfig.JsonConfigParser;
import net.brasaro.android.api.remoteconfig.RemoteConfigLoader;
import net.brasaro.android.api.remoteconfig.StringDownloadResult;

import org.junit.Test;

import stubserver.StubServer;
import unnamed.ConditionalStringDownloader;
import unnamed.HttpClientImpl;
import unnamed.PriceFormatter;
import unnamed.TaskCallback;
import unnamed.TaskRunner;

public class RemoteConfigTest extends DataLayerTestBase {
    /**
     * Configs in delivery order: index 0 comes from handleResponse and index 1 from refresh.
     */
    final List<RegionalConfig> loaded = new ArrayList<RegionalConfig>();
    /**
     * Shared by the loader and the assertions; JUnit makes a new test instance, and so a new
     * Storage, for each test method.
     */
    final Storage storage = new Storage();

    RemoteConfigLoader loader() {
        // Runs the task on the calling thread in the order pre, background, post, so refresh
        // returns only after onConfigLoaded has appended its result and the assertions can read it
        // at once.
        TaskRunner<Void, RegionalConfig> now = new TaskRunner<Void, RegionalConfig>() {
            public void execute(TaskCallback<Void, RegionalConfig> task, Void... params) {
                task.onPreExecute();
                task.onPostExecute(task.doInBackground(params));
            }
        };
        // Only whole-config deliveries are recorded; entry change notifications are ignored.
        ConfigCallback callback = new ConfigCallback() {
            public void onConfigLoaded(RegionalConfig config) { loaded.add(config); }
            public void onEntryChanged(ConfigEntry current) { }
            public void onEntriesChanged(ConfigEntry previous, ConfigEntry current) { }
        };
        // Only the currency code matters here; formatPrice returns null.
        PriceFormatter currency = new PriceFormatter() {
            public String formatPrice(float price, boolean useCurrencyCode, boolean complete) { return null; }
            public String getCurrencyCode() { return "GBP"; }
        };
        return new RemoteConfigLoader(new JsonConfigParser(), new ConditionalStringDownloader(new HttpClientImpl()),
                storage, now, callback, currency);
    }

    @Test
    public void builtInConfigFirstThenTheDownloadedOneWithItsPluginsAndAdSlots() {
        RemoteConfigLoader loader = loader();
        // Records the config URL under the stub server's base URL as the source id and delivers
        // the built-in config from R.raw.config.
        loader.handleResponse(ApiUrlProvider.getInstance());
        assertEquals(server.baseUrl() + "/dataservices/app/config/android/config.js", storage.sourceId);
        assertNull(loaded.get(0).getPluginConfig("AdMob", "UK"));
        assertEquals("flights to %s", loaded.get(0).getText("UK"));

        // The synchronous runner makes loaded.get(1) available as soon as refresh returns.
        loader.refresh();

        RegionalConfig downloaded = loaded.get(1);
        assertTrue(downloaded.getPluginConfig("AdMob", "UK").enabled);
        assertEquals("false", downloaded.getPluginConfig("Xtify", "UK").params.get("IS_ON"));
        assertTrue(downloaded.isAdSlotEnabled("results", "UK"));
        assertEquals("Fluege nach", downloaded.getText("DE"));
        assertTrue(downloaded.isSocialProviderEnabled("Google", "UK") && !downloaded.isSocialProviderEnabled("Google", "CN"));
        // markFetched replaced the epoch Date(0) with the current time.
        assertTrue(storage.fetchedAt.getTime() > 0);
    }

    @Test
    public void notModifiedSinceTheLastFetchAndFallbackWhenTheServerIsGone() {
        // Passing the current time as the last fetch date makes the server answer NotModified
        // instead of sending the body again.
        StringDownloadResult unchanged = new ConditionalStringDownloader(new HttpClientImpl())
                .download(new Date(), ApiUrlProvider.getInstance().getConfigUrl());
        assertEquals(StringDownloadResult.Status.NotModified, unchanged.status);

        // Starting and stopping a server yields a base URL on which nothing listens, so the
        // refresh download fails.
        StubServer gone = StubServer.start();
        gone.stop();
        ApiUrlProvider.getInstance().setOverrideUrl(gone.baseUrl());
        RemoteConfigLoader loader = loader();
        loader.handleResponse(ApiUrlProvider.getInstance());
        loader.refresh();

        // Two deliveries still happen: the built-in config, then the built-in config again after
        // the failed download.
        assertEquals(2, loaded.size());
        assertEquals("flights to %s", loaded.get(1).getText("UK"));
        // Still the epoch value, so markFetched never ran.
        assertEquals(0, storage.fetchedAt.getTime());
    }

    /**
     * In-memory ConfigStorage; fetchedAt starts at Date(0) so a test can tell whether a fetch was
     * marked.
     */
    final class Storage implements ConfigStorage {
        Date fetchedAt = new Date(0);
        String config;
        String sourceId;

        public Date getFetchedAt() { return fetchedAt; }
        public void setConfig(String config) { this.config = config; }
        public String getConfig() { return config; }
        public void setSourceId(String sourceId) { this.sourceId = sourceId; }
        public String getSourceId() { return sourceId; }
        public void markFetched() { fetchedAt = new Date(); }

        /**
         * Reads R.raw.config through the base class's context and returns null if the read throws
         * IOException.
         */
        public String getDefaultConfig() {
            try {
                return StreamUtils.readString(context.getResources().openRawResource(R.raw.config));
            } catch (IOException e) {
                return null;
            }
        }
    }
}
