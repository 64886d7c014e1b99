/*
 * A list row that inflates its layout into itself. bind fills the title, an ON/OFF label and a
 * text dump of the config's params. It keeps the bound name and config so the click listener can
 * read them back from the tapped view.
 */
package net.brasaro.android.activity.plugin;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.Set;

import net.brasaro.android.R;

import unnamed.PluginConfig;

/**
 * Cell view renderer for ListView. Only renders plugin state from {@link PluginConfig}.
 */
final class PluginCellView extends FrameLayout {
    private final TextView titleView;
    private final TextView enabledView;
    private final TextView metaView;
    /**
     * These hold whatever was bound last, so a recycled view reports its current row and not the
     * first one it showed.
     */
    private PluginConfig plugin;
    private String featureId;

    public final String getFeatureId() {
        return this.featureId;
    }

    public final PluginConfig getPlugin() {
        return this.plugin;
    }

    public PluginCellView(Context context) {
        super(context);
        // Passing this as the root attaches the layout to the FrameLayout, so the returned view is
        // this cell and the lookups below search its children.
        final View view = LayoutInflater.from(context).inflate(R.layout.plugin_cell_view, this);
        titleView = (TextView) view.findViewById(R.id.plugin_cell_view_title_value);
        enabledView = (TextView) view.findViewById(R.id.plugin_cell_view_is_enabled);
        metaView = (TextView) view.findViewById(R.id.plugin_cell_view_meta_data);
    }

    public final void bind(String featureId, PluginConfig stub) {
        this.featureId = featureId;
        this.plugin = stub;
        titleView.setText(featureId);
        enabledView.setText(stub.enabled ? "ON" : "OFF");
        // Drives the label's enabled or disabled appearance, so ON and OFF can be styled
        // differently.
        enabledView.setEnabled(stub.enabled);

        final StringBuilder sb = new StringBuilder();
        final Set<String> params = stub.params.keySet();
        sb.append("Configuration: ");
        // Each param becomes a key line and a value line. For params {a=1} the text is
        // "Configuration: \nkey: a\nvalue: 1\n". Order follows the params map's key set.
        if(params.size() > 0) {
            for(final String param : params) {
                sb.append("\nkey: ")
                    .append(param);
                sb.append("\nvalue: ")
                    .append(stub.params.get(param))
                    .append("\n");
            }
        }
        else {
            sb.append("[ none set ]");
        }
        metaView.setText(sb.toString());
    }
}
