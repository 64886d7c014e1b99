/*
 * Holds one process-wide ad configuration manager. initialize builds the preference storage, a
 * JSON parser, a conditional downloader and a remote loader. The loader's callback installs a
 * SearchAdQueryProvider once a config loads and forwards entry changes to two proxies. Listeners
 * given to addListener are wrapped into those proxies. getInstance returns null until initialize
 * has run, and getAdQueryProvider stays null until the loader has delivered a config.
 */
package net.brasaro.android.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.solvito.android.ui.TaskRunnerExecServiceBasedImpl;

import java.util.concurrent.Executors;

import net.brasaro.android.FormatAdapter;
import net.brasaro.android.api.ApiUrlProvider;
import net.brasaro.android.api.RegionalConfig;
import net.brasaro.android.api.delegates.Action1;
import net.brasaro.android.api.delegates.Action1Proxy;
import net.brasaro.android.api.delegates.Action2;
import net.brasaro.android.api.delegates.Action2Proxy;
import net.brasaro.android.api.remoteconfig.ConfigCallback;
import net.brasaro.android.api.remoteconfig.ConfigEntry;
import net.brasaro.android.api.remoteconfig.ConfigListener;
import net.brasaro.android.api.remoteconfig.ConfigStorage;
import net.brasaro.android.api.remoteconfig.JsonConfigParser;
import net.brasaro.android.api.remoteconfig.RemoteConfigLoader;

import unnamed.ConditionalStringDownloader;
import unnamed.HttpClientImpl;

/**
 * Keeps the remote ad configuration and the query provider built from it.
 */
public final class AdConfigManager {
    /**
     * Set only by initialize; each call replaces the previous manager.
     */
    private static AdConfigManager instance;
    /**
     * Null until onConfigLoaded runs; each later load replaces it with a new provider.
     */
    private AdConfig adQueryProvider;
    private ConfigStorage configStorage;
    private RemoteConfigLoader remoteConfigManager;

    /**
     * The loader callback forwards single-entry changes through this proxy and old/new pairs
     * through the next one, so listeners set after initialize still get them.
     */
    private final Action1Proxy<ConfigEntry> configChangeProxy = new Action1Proxy<ConfigEntry>();
    private final Action2Proxy<ConfigEntry, ConfigEntry> configPairChangeProxy = new Action2Proxy<ConfigEntry, ConfigEntry>();

    //region Properties

    public static AdConfigManager getInstance() {
        return AdConfigManager.instance;
    }

    public final ConfigStorage getConfigStorage() {
        return this.configStorage;
    }

    public final AdConfig getAdQueryProvider() {
        return this.adQueryProvider;
    }

    public final RemoteConfigLoader getRemoteConfigManager() {
        return this.remoteConfigManager;
    }

    //endregion

    //region Methods

    public final void addListener(final ConfigListener listener) {
        // One ConfigListener is wrapped for both proxies. The loader is then refreshed, but only
        // if initialize has already created it.
        configChangeProxy.setListener(new Action1<ConfigEntry>() {
            @Override
            public void call(ConfigEntry ConfigEntry) {
                listener.onEntryChanged(ConfigEntry);
            }
        });

        configPairChangeProxy.setListener(new Action2<ConfigEntry, ConfigEntry>() {
            @Override
            public void call(ConfigEntry oldConfig, ConfigEntry newConfig) {
                listener.onEntriesChanged(oldConfig, newConfig);
            }
        });

        if (this.remoteConfigManager != null) {
            this.remoteConfigManager.refresh();
        }
    }

    //endregion

    //region Static Methods

    public static void initialize(Context context) {
        // The instance is assigned first because the callback below reads AdConfigManager.instance
        // when it runs, not a captured reference; a later initialize therefore sends older
        // callbacks to the new manager.
        AdConfigManager.instance = new AdConfigManager();
        instance.configStorage = new RemoteAdConfigStorage(context);

        final JsonConfigParser parser = new JsonConfigParser();
        final ConditionalStringDownloader remoteDownloader = new ConditionalStringDownloader(new HttpClientImpl());

        final ConfigCallback callback = new ConfigCallback() {
            @Override
            public void onConfigLoaded(RegionalConfig config) {
                // The provider is rebuilt from each loaded regional config with a new
                // FormatAdapter.
                AdConfigManager.instance.adQueryProvider = new SearchAdQueryProvider(config, new FormatAdapter());
            }

            @Override
            public void onEntryChanged(ConfigEntry ConfigEntry) {
                AdConfigManager.instance.configChangeProxy.call(ConfigEntry);
            }

            @Override
            public void onEntriesChanged(ConfigEntry oldConfig, ConfigEntry newConfig) {
                AdConfigManager.instance.configPairChangeProxy.call(oldConfig, newConfig);
            }
        };

        // The storage must exist before this line because the loader receives it. The task runner
        // gets a single-thread executor and a Handler on the main looper.
        instance.remoteConfigManager = new RemoteConfigLoader(parser, remoteDownloader,
                instance.configStorage, new TaskRunnerExecServiceBasedImpl<>(Executors.newSingleThreadExecutor(), new Handler(Looper.getMainLooper())), callback, new FormatAdapter());
        // Runs only after the loader field is set, so anything it triggers can already reach the
        // manager through getInstance.
        instance.remoteConfigManager.handleResponse(ApiUrlProvider.getInstance());
    }

    public final void clearListeners() {
        this.configPairChangeProxy.setListener(null);
        this.configChangeProxy.setListener(null);
    }

    //endregion
}
