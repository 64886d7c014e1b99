/*
 * Abstracts how per-activity UI helpers are built, letting AppServices wire controllers for an
 * activity without knowing the concrete click listener, dialog helper or action provider types.
 */
package net.brasaro.android;

import android.app.Activity;
import android.view.View;

import com.actionbarsherlock.view.ActionProvider;

import net.brasaro.android.utility.ActivityNavigator;

import unnamed.WatchedActions;

public interface ActionFactory {
	View.OnClickListener createClickListener(Activity activity, WatchedActions actions);
	ActivityNavigator createDialogHelper(Activity activity);
    ActionProvider createActionProvider(Activity activity, WatchedActions actions);
}
