/*
 * Shows a long toast with the connection-problem message each time the screen's views load while
 * the feature flags report no connection.
 */
package unnamed;

import android.app.Activity;
import android.widget.Toast;

import net.brasaro.android.AppSettings;
import net.brasaro.android.R;

/**
 * Tells the user when the screen comes back without a network connection.
 */
public final class NetworkStateListener extends EmptyLifecycleListener {
	private final Activity activity;
	private final AppSettings settings;
	private final FeatureFlags network;

	public NetworkStateListener(Activity activity, AppSettings settings, FeatureFlags network) {
		this.activity = activity;
		this.settings = settings;
		this.network = network;
	}

	@Override
	public void onLoadViews() {
		// With NetworkFeatureFlags this reads true until start() runs in offline mode, so no toast
		// appears before then.
		if (!network.isConnected()) {
			Toast.makeText(activity, R.string.connection_problem_message, Toast.LENGTH_LONG).show();
		}
	}
}
