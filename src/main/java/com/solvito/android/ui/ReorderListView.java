package com.solvito.android.ui;

/**
 * A list whose rows can be dragged into a new order.
 */
public final class ReorderListView {

	/**
	 * Marks a row view that can be reordered.
	 */
	public interface ReorderableItem {
	}
}
