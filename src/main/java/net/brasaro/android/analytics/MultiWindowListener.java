/*
 * Callbacks for multi-window screen activity; only opening the windows carries a caller-supplied
 * user context.
 */
package net.brasaro.android.analytics;

import net.brasaro.android.api.analytics.UserContext;

public interface MultiWindowListener {
	
	void onWindowsOpened(final UserContext userContext);
	
	void onWindowAdded();
	
	void onWindowDeleted();
	
	void onWindowLimitReached();
	
	void onWindowSwitched();
}
