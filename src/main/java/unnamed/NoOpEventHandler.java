package unnamed;

import android.content.Context;

/**
 * Plugin event handler that ignores every event; plugins override what they handle.
 */
public class NoOpEventHandler {

    public void onStart(Context context, PluginConfig config) {
    }

    /**
     * Called for each event of an enabled plugin. Does nothing unless overridden.
     */
    public void onEvent(Context context, int id, String url, String colourCode) {
    }
}
