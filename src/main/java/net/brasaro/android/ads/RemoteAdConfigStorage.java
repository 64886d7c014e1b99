/*
 * Keeps the downloaded ad config, its source id and the last fetch time in a private
 * SharedPreferences file. It reads a built-in fallback config from the raw resource named config.
 * Every write commits at once.
 */
package net.brasaro.android.ads;

import android.content.Context;
import android.content.SharedPreferences;

import com.solvito.util.Logs;
import com.solvito.util.StreamUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Date;

import net.brasaro.android.R;
import net.brasaro.android.api.remoteconfig.ConfigStorage;

public class RemoteAdConfigStorage implements ConfigStorage {
    private static final String LOG_TAG = Logs.buildTag(
            "flightsearch", RemoteAdConfigStorage.class);
    
    private final Context context;
    private final SharedPreferences preferences;

    public RemoteAdConfigStorage(Context context) {
        this.context = context;
        // The file is named after SearchAdQueryProvider's canonical class name; mode 0 is
        // Context.MODE_PRIVATE.
        this.preferences = context.getSharedPreferences(SearchAdQueryProvider.class.getCanonicalName(), 0);
    }

    //region ConfigStorage Members

    @Override
    public final Date getFetchedAt() {
        // Before any fetch the stored value is missing, and the default 0 yields the epoch, time
        // zero.
        final Date date = new Date(this.preferences.getLong("REMOTE_AD_CONFIGURATION_LAST_MODIFIED", 0));
        return date;
    }

    @Override
    public final String getConfig() {
        // Null when nothing has been stored yet.
        final String configuration = this.preferences.getString("REMOTE_AD_CONFIGURATION_STORAGE", null);
        return configuration;
    }

    @Override
    public final String getSourceId() {
        final String sourceId = this.preferences.getString("REMOTE_AD_CONFIGURATION_URL_KEY", null);
        return sourceId;
    }

    @Override
    public final String getDefaultConfig() {
        String builtinConfig = null;

        try {
            // A read failure returns null instead of throwing, so callers must handle a missing
            // built-in config.
            final InputStream raw = this.context.getResources().openRawResource(R.raw.config);
            builtinConfig = StreamUtils.readString(raw);
        } catch (IOException e) {
            // Gracefully ignore read errors.
        }

        return builtinConfig;
    }

    @Override
    public final void setConfig(String config) {
        // commit writes synchronously on the calling thread; its boolean result is ignored.
        this.preferences
                .edit()
                .putString("REMOTE_AD_CONFIGURATION_STORAGE", config)
                .commit();
    }

    @Override
    public final void markFetched() {
        final Date nowDate = new Date();

        this.preferences
                .edit()
                .putLong("REMOTE_AD_CONFIGURATION_LAST_MODIFIED", nowDate.getTime())
                .commit();
    }

    @Override
    public final void setSourceId(String sourceId) {
        // Changing the source also resets the fetch time to 0 in the same commit, so getFetchedAt
        // reports the epoch until markFetched runs again.
        this.preferences
                .edit()
                .putString("REMOTE_AD_CONFIGURATION_URL_KEY", sourceId)
                .putLong("REMOTE_AD_CONFIGURATION_LAST_MODIFIED", 0)
                .commit();
    }

    //endregion
}
