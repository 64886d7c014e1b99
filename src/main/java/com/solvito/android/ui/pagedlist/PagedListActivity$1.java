package com.solvito.android.ui.pagedlist;

import android.widget.AbsListView;

import com.solvito.android.ui.R;

final class PagedListActivity$1 extends PagedScrollListener {
	final PagedListActivity activity;

	PagedListActivity$1(PagedListActivity pagedListActivity) {
		this.activity = pagedListActivity;
	}

	@Override
	public final void onScrollStateChanged(final AbsListView listView,
			final int scrollState) {
	}

	@Override
	public final void onNearEnd(final AbsListView listView,
			final int totalItemCount,
			final int visibleItemCount) {
		// Nothing more is loaded once either limit is reached.
		if ((totalItemCount >= R.integer.PagedListMaxItemsToLoad) ||
				(totalItemCount >= this.activity.loader.getPageSize()))
			return;
		// The last visible row shows its loading indicator before loadMore is called.
		this.activity.lastVisibleItemView = listView.getChildAt(visibleItemCount - 1);
		this.activity.lastVisibleItemView.findViewById(
				R.id.itemLoading).setVisibility(0);
		this.activity.loadMore();
	}
}
