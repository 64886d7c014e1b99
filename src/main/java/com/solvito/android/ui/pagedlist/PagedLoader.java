/*
 * Loads a list page by page. loadNextPage fetches one page, appends it to the list from getItems
 * and advances the shared PageState counter. reset empties that list and puts the counter back to
 * 1. Both are synchronized, and state must be set before either is called.
 */
package com.solvito.android.ui.pagedlist;

import java.io.IOException;
import java.util.List;

public abstract class PagedLoader<T> {

	PageState state;
	
	public abstract List<T> getItems();

	public final synchronized int loadNextPage() throws IOException, UnauthorizedException {
		List<T> results = this.fetchPage();
		
		this.getItems().addAll(results);

		// Reached only when fetchPage returns, so a thrown exception leaves both the list and the
		// counter unchanged.
		this.state.page += 1;
		
		return results.size();
	}
	
	public abstract List<T> fetchPage() throws IOException, UnauthorizedException;

	public abstract int getPageSize();
	
	public final synchronized void reset() {
		this.getItems().clear();
		this.state.page = 1;
	}
	
}
