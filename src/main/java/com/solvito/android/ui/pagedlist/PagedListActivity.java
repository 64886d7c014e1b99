package com.solvito.android.ui.pagedlist;

import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.solvito.android.ui.R;
import com.solvito.android.ui.activity.SolvitoListActivity;

import java.util.List;

/**
 * A list that loads its items page by page: the first page on start, the next one each time the
 * end of the list comes into view.
 */
public abstract class PagedListActivity<T> extends SolvitoListActivity {

	PagedLoader<T> loader;
	View lastVisibleItemView;
	boolean loading;
	private BaseAdapter adapter;

	protected abstract PagedLoader<T> createLoader();

	/**
	 * The adapter shows the loader's item list, which grows as pages load.
	 */
	protected abstract BaseAdapter createAdapter(List<T> items);

	/**
	 * Called on the UI thread when a page fails to load.
	 */
	protected void onLoadFailed(Exception e) {
	}

	@Override
	protected void loadActivityViews() {
		super.loadActivityViews();
		ListView listView = new ListView(this);
		listView.setId(android.R.id.list);
		setContentView(listView);

		loader = createLoader();
		// The loader's state is set before reset() is called.
		loader.state = new PageState() {
		};
		// reset() runs before getItems(), so the adapter gets the item list as it stands after the
		// reset.
		loader.reset();
		adapter = createAdapter(loader.getItems());
		listView.setAdapter(adapter);
		listView.setOnScrollListener(new PagedScrollListener() {
			final PagedListActivity activity = PagedListActivity.this;

			@Override
			public final void onScrollStateChanged(final AbsListView listView,
					final int scrollState) {
			}

			@Override
			public final void onNearEnd(final AbsListView listView,
					final int totalItemCount,
					final int visibleItemCount) {
				// Nothing more is loaded while a page loads, once the limit is reached or after a short last page.
				if (this.activity.loading ||
						(totalItemCount >= this.activity.getResources().getInteger(R.integer.PagedListMaxItemsToLoad)) ||
						(totalItemCount % this.activity.loader.getPageSize() != 0))
					return;
				// The last visible row shows its loading indicator before loadMore is called.
				this.activity.lastVisibleItemView = listView.getChildAt(visibleItemCount - 1);
				this.activity.lastVisibleItemView.findViewById(
						R.id.itemLoading).setVisibility(0);
				this.activity.loadMore();
			}
		});
		// The first page is loaded from here. The scroll listener only asks for the pages after
		// it.
		loadMore();
	}

	/**
	 * Loads the next page in the background, then hides the row's loading indicator and shows the
	 * new items.
	 */
	final void loadMore() {
		if (loading) {
			return;
		}
		// Set before the thread starts, so a second call made while a page loads returns at once.
		loading = true;
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Any exception is caught, so the UI step always runs and loading is always
				// cleared.
				Exception error = null;
				try {
					loader.loadNextPage();
				} catch (Exception e) {
					error = e;
				}
				final Exception failure = error;
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (lastVisibleItemView != null) {
							lastVisibleItemView.findViewById(R.id.itemLoading).setVisibility(View.GONE);
							lastVisibleItemView = null;
						}
						adapter.notifyDataSetChanged();
						// Cleared even after a failure, so scrolling to the end again retries the
						// page.
						loading = false;
						if (failure != null) {
							onLoadFailed(failure);
						}
					}
				});
			}
		}).start();
	}
}
