/*
 * Opens the plugin editor for the tapped row. It reads the name and config back from the
 * PluginCellView rather than looking them up by position.
 */
package net.brasaro.android.activity.plugin;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;

import unnamed.PluginConfig;

final class PluginItemClickListener implements AdapterView.OnItemClickListener {
    private final FragmentManager fragmentManager;
    private final PluginState state;

    public PluginItemClickListener(FragmentManager fragmentManager, PluginState state)
    {
        this.fragmentManager = fragmentManager;
        this.state = state;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only PluginCellView rows carry this data; clicks on any other view are ignored.
        if(view instanceof PluginCellView) {
            final PluginCellView pluginView = (PluginCellView) view;
            final PluginConfig plugin = pluginView.getPlugin();
            final String featureId = pluginView.getFeatureId();
            PluginEditorFragment pluginEditorFragment = (PluginEditorFragment) fragmentManager.findFragmentByTag(PluginEditorFragment.tag);
            // An editor already registered under the shared tag is shown again, so a second dialog
            // is not added.
            if (pluginEditorFragment != null) {
                FragmentTransaction trans = fragmentManager.beginTransaction();
                trans.show(pluginEditorFragment);
                trans.commit();
            } else {
                pluginEditorFragment = new PluginEditorFragment();
                pluginEditorFragment.show(fragmentManager, PluginEditorFragment.tag);
            }
            // Filled after show, because show only commits a transaction and the dialog's view is
            // built later, when onCreateView reads these fields.
            pluginEditorFragment.setPlugin(plugin);
            pluginEditorFragment.setFeatureId(featureId);
            pluginEditorFragment.setListener(this.state);
        }
    }
}
