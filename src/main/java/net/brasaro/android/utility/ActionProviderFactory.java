/*
 * Builds an ActionProvider for a given WatchedActions value.
 */
package net.brasaro.android.utility;

import com.actionbarsherlock.view.ActionProvider;

import unnamed.WatchedActions;

public interface ActionProviderFactory {
	ActionProvider createActionProvider(WatchedActions action);
}
