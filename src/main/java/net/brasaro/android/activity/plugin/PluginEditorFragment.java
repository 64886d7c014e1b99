/*
 * A dialog showing a feature name and an enabled check box. Its Save button reports the checked
 * value to the shared PluginState through setOverride and then closes. The caller supplies plugin,
 * feature id and listener through the setters. onCreateView and onViewCreated read plugin and
 * featureId, so the setters must run before the view is created. An instance that has no plugin
 * removes itself instead of drawing.
 */
package net.brasaro.android.activity.plugin;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.UUID;

import net.brasaro.android.R;

import unnamed.PluginConfig;

/**
 * Dialog fragment for editing of plugin configuration from plugin state.
 */
public final class PluginEditorFragment extends DialogFragment {
    /**
     * A random tag generated once per process, used to find an editor that is already shown in the
     * fragment manager.
     */
    public final static String tag = UUID.randomUUID().toString();

    private TextView featureIdView;
    private CheckBox enabledCheckBox;
    private PluginConfig plugin;
    private String featureId;
    private PluginState listener;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Restored after the process died, the editor has no plugin or listener, so it closes.
        if (plugin == null) {
            getFragmentManager().beginTransaction().remove(this).commit();
            return null;
        }
        getDialog().setTitle("Plugin Editor");
        View root = inflater.inflate(R.layout.dialog_fragment_plugin_editor, null);
        featureIdView = (TextView) root.findViewById(R.id.dialog_plugin_feature_id);
        enabledCheckBox = (CheckBox) root.findViewById(R.id.dialog_plugin_enabled);
        // A retained instance keeps its fields, including plugin and listener, across
        // configuration changes such as rotation.
        setRetainInstance(true);
        root.findViewById(R.id.dialog_plugin_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // setOverride stores the value only if it differs from the loaded config, so
                // returning the box to its original state removes the override.
                listener.setOverride(featureId, enabledCheckBox.isChecked());
                getDialog().dismiss();
            }
        });
        return root;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        featureIdView.setText(featureId);
        // Starts from the config shown in the row, which already carries any override.
        enabledCheckBox.setChecked(plugin.enabled);
    }

    public final void setFeatureId(String featureId) {
        this.featureId = featureId;
    }

    public final void setPlugin(PluginConfig plugin) {
        this.plugin = plugin;
    }

    public final void setListener(PluginState listener) {
        this.listener = listener;
    }
}
