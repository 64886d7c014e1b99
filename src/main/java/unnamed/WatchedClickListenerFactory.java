/*
 * Builds the click listener for a watched control, bound to the given WatchedActions.
 */
package unnamed;

import android.view.View;

public interface WatchedClickListenerFactory
{
	View.OnClickListener createClickListener(WatchedActions watchedActions);
}
