/*
 * Lists every plugin known to the plugin manager, lets the user toggle each plugin's enabled flag
 * in an editor dialog, and on finishing passes any overrides to the remote config manager. A
 * single PluginState is shared by the adapter, the click listener and, through it, the editor
 * dialog, so an edit in the dialog updates the state and redraws the list. loadActivityViews fills
 * the state's plugin map before building the adapter that reads it. Overrides are written only in
 * onPause, when the activity is finishing and at least one override exists; the Save menu item
 * just finishes the activity to reach that point.
 */
package net.brasaro.android.activity.plugin;

import android.os.Bundle;
import android.widget.ListView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import net.brasaro.android.R;
import net.brasaro.android.activity.BackPressHandler;
import net.brasaro.android.activity.SkyscannerFragmentActivity;
import net.brasaro.android.ads.AdConfigManager;
import net.brasaro.android.api.ServiceLocator;

import unnamed.PluginConfig;
import unnamed.PluginManager;
import unnamed.Plugins;

/**
 * Shows the current list of all the plugins and their configuration loaded. Plugins can be overridden in this window
 * and the overrides are saved to a config when the activity finishes.
 */
public class PluginActivity extends SkyscannerFragmentActivity {
    private final PluginState pluginState = new PluginState();
    /**
     * Shares pluginState with the adapter, so edits from the editor dialog it opens land in the
     * same override map the list reads.
     */
    private final PluginItemClickListener itemClickListener = new PluginItemClickListener(getSupportFragmentManager(), pluginState);

    @Override
    protected final String getTitleText() {
        return "Plugin Activity";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Added before super.onCreate runs, so the back-press listener is registered with the
        // dispatcher ahead of the base class's own creation steps.
        this.getLifecycleDispatcher().addListener(new BackPressHandler(this));
        super.onCreate(savedInstanceState);
    }

    @Override
    protected final void loadActivityViews() {
        super.loadActivityViews();
        final PluginManager util = Plugins.getInstance();
        final List<String> pluginNames = util.getPluginNames();
        // If the network service is not enabled, we don't show the AdX plugin
        if(!ServiceLocator.getNetworkService().isEnabled()) {
            pluginNames.remove("AdX");
        }
        // Uses natural String order, so names starting with uppercase letters sort before
        // lowercase ones.
        Collections.sort(pluginNames);
        final HashMap<String, PluginConfig> plugins = util.getAllPlugins();
        // Clearing first replaces the map instead of merging stale entries when views are
        // reloaded; the overrides map is left untouched.
        pluginState.plugins.clear();
        pluginState.plugins.putAll(plugins);
        final PluginAdapter adapter = new PluginAdapter(pluginState);
        // The state needs the adapter so setOverride can call notifyDataSetChanged and redraw the
        // toggled row.
        pluginState.setAdapter(adapter);
        adapter.setItems(pluginNames);
        final ListView lv = new ListView(this);
        lv.setSelector(R.drawable.list_selector_background);
        lv.setAdapter(adapter);
        this.setContentView(lv);
        lv.setOnItemClickListener(itemClickListener);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // isFinishing separates a real exit, such as Save or back, from a temporary pause, so a
        // pause that is not an exit writes nothing.
        if(this.isFinishing()) {
            if(pluginState.getOverrides().size() > 0) {
                // Save the overrides to json config
                final org.json.JSONArray json = pluginState.toJson();
                AdConfigManager.getInstance().getRemoteConfigManager().updatePlugins(json);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        final MenuItem item = menu.add(0, R.id.plugin_save, 99, "Save")
                .setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS);

        item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public final boolean onMenuItemClick(MenuItem item) {
                // Finishing is how the save happens: onPause then sees isFinishing() and pushes
                // the overrides.
                PluginActivity.this.finish();
                return true;
            }
        });
        return true;
    }
}
