package com.solvito.android.ui.pagedlist;

import android.widget.AbsListView;

/**
 * Turns scroll callbacks into onNearEnd calls when the last item comes into view.
 */
public abstract class PagedScrollListener implements AbsListView.OnScrollListener {

	/**
	 * -1 means the end of the list was not in view at the last check, so the next time it shows,
	 * onNearEnd fires.
	 */
	private int lastFirstVisible = -1;
	
	public abstract void onNearEnd(AbsListView listView, 
							  		int totalItemCount, int visibleItemCount);

	@Override
	public void onScroll(AbsListView listView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	    // Fire onNearEnd(..) when the end of the list is visible, but only if the first visible
	    // item moved by more than one since the last time (or there was no last time).
		if (lastFirstVisible == -1 || Math.abs(firstVisibleItem - lastFirstVisible) > 1) {
			if (firstVisibleItem + visibleItemCount == totalItemCount) {
		        lastFirstVisible = firstVisibleItem;
		        this.onNearEnd(listView, totalItemCount, visibleItemCount);
		    } else {
		        lastFirstVisible = -1;
		    }
		}
	}

}
