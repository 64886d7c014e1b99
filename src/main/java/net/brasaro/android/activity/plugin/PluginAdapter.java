/*
 * Adapts the sorted plugin names to PluginCellView rows, showing each stored config or, when the
 * shared PluginState holds an override, a copy carrying the override's enabled value.
 */
package net.brasaro.android.activity.plugin;

import android.view.View;
import android.view.ViewGroup;

import unnamed.PluginConfig;
import unnamed.ItemListAdapter;

@SuppressWarnings("ALL")
final class PluginAdapter extends ItemListAdapter<String> {
    private final PluginState state;

    public PluginAdapter(PluginState state)
    {
        this.state = state;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused, and the cast assumes each convertView came from this adapter.
        PluginCellView view = (PluginCellView) convertView;
        if(view == null)
        {
            view = new PluginCellView(parent.getContext());
        }
        final String pluginName = itemAt(position);
        PluginConfig config = state.plugins.get(pluginName);
        if(state.overrides.containsKey(pluginName)) {
            // Builds a new config rather than changing the stored one, so state.plugins keeps the
            // loaded value that setOverride compares against.
            config = PluginConfig.create(state.overrides.get(pluginName), config.params, config.handler);
        }
        view.bind(itemAt(position), config);
        return view;
    }
}
