/*
 * Marker interface with no methods; Toolbar only stores an instance of it.
 */
package com.solvito.android.ui.toolbar;

public interface ToolbarListener {
	
}
