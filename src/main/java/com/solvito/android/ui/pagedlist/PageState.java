/*
 * Holds the page counter that PagedLoader advances and resets; the field is package-private, so
 * only this package changes it.
 */
package com.solvito.android.ui.pagedlist;

public abstract class PageState {

	int page;
	
}
