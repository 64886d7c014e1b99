package com.solvito.android.ui;

/**
 * When the rating prompt is due: after {@link #rows} uses, at least {@link #columns} days after
 * the first use.
 */
public class ViewConfigOptions {
	/**
	 * Compared with >=, so 0 means the use count is always enough.
	 */
	public int rows;
	public int columns;
	public int padding;
	public int margin;
	public int spacing;
}
