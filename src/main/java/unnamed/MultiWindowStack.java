/*
 * Keeps an ordered stack of window extras, with the bottom window first, together with the search
 * and filter of the window most recently pushed or replaced at the top. Pushing stamps each window
 * with its stack position under "ACTIVITY_INTENTS_INDEX". The pop-by-index methods later compare
 * against that stamp. Whenever a top window's search is applied, its Filter becomes the current
 * filter. When the booking setting is selected, that same Filter object is also set on every
 * stacked window's search. The stack can be saved to and restored from a serialisable list in the
 * same bottom-to-top order.
 */
package unnamed;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Stack;

import android.content.Intent;

import net.brasaro.android.api.model.Filter;
import net.brasaro.android.api.model.Search;
import net.brasaro.android.api.model.Selectable;
import net.brasaro.android.api.multiwindow.json.SerializableExtras;
import net.brasaro.android.api.multiwindow.json.SerializableExtrasList;

public final class MultiWindowStack {
	private static final String TAG = LogTags.TAG;

	private final Stack<WindowExtras> windowStack = new Stack<WindowExtras>();
	private final WindowExtrasConverter intentConverter;
	/**
	 * Search of the current top window; getSearch falls back to defaultSearch while this is null.
	 */
	private Search currentSearch;
	private final Search defaultSearch;
	private DeviceInfo settings;
	/**
	 * Filter taken from the last applied search; it is reset by restore and clear.
	 */
	private Filter filter;
	private final Selectable bookingSettings;

	public MultiWindowStack(WindowExtrasConverter intentConverter, Search defaultSearch, DeviceInfo settings, Selectable bookingSettings) {
		this.intentConverter = intentConverter;
		this.defaultSearch = defaultSearch;
		this.settings = settings;
		this.bookingSettings = bookingSettings;
	}

	public int size() {
		return windowStack.size();
	}

	/**
	 * Rebuilds the stack from a saved list, pushing in list order, so the first saved window ends
	 * up at the bottom. This matches the order toSerializableExtras writes. A null list leaves the
	 * stack empty.
	 */
	public void restore(SerializableExtrasList savedWindows) {
		windowStack.clear();
		if (filter != null) {
			filter.resetFilters();
		}
		if (savedWindows != null) {
			for (SerializableExtras xtras : savedWindows.getExtras()) {
				windowStack.push(intentConverter.toWindowExtras(xtras));
			}
		}
	}

	public List<WindowExtras> getWindows() {
		return Collections.unmodifiableList(windowStack);
	}

	/**
	 * Returns null for any index outside 0 to size minus 1 instead of throwing.
	 */
	public WindowExtras getWindow(int index) {
		if (index >= 0 && index < windowStack.size()) {
			return windowStack.get(index);
		}
		return null;
	}

	public void pushWindow(WindowExtras windowExtras) {
		// With clear-top set, windows are popped until one with the same target class has been
		// removed. If no window matches, the whole stack is emptied.
		if (windowExtras.isStackIndex(Intent.FLAG_ACTIVITY_CLEAR_TOP)) {
			// clear top: drop windows down to and including the one with the same target class
			String target = windowExtras.getTargetClassName();

			while (!windowStack.empty()) {
				WindowExtras top = windowStack.pop();
				if (top.getTargetClassName().equals(target)) {
					break;
				}
			}
		}

		// The stamp equals the position the window is about to take. For example, with three
		// windows below it, the new window gets 3.
		windowExtras.putInt("ACTIVITY_INTENTS_INDEX", windowStack.size());
		currentSearch = (Search) windowExtras.get("EXTRA_SEARCH_PARAMETERS");
		// The search is applied before the push, so the loop in applySearch gives the new filter
		// to the windows already stacked; the new window's own search is where that filter came
		// from.
		applySearch(currentSearch);
		windowStack.push(windowExtras);

		for (WindowExtras window : windowStack) {
			window.getTargetClassName();
		}
	}

	public void popToWindow(String targetToPop, String currentWindow) {
		boolean reachedEndOfStack = false;
		Stack<WindowExtras> tempStack = new Stack<WindowExtras>();

		// When the current window is the target, the last match in bottom-to-top order supplies
		// the current search, which is the topmost window of that class.
		if (currentWindow.equals(targetToPop)) {
			for (WindowExtras window : windowStack) {
				if (window.getTargetClassName().equals(currentWindow)) {
					currentSearch = (Search) window.get("EXTRA_SEARCH_PARAMETERS");
				}
			}
		}

		// Windows above the topmost window of the target class are moved to tempStack and dropped,
		// leaving the target on top.
		while (!reachedEndOfStack && (windowStack.size() > 0)) {
			String clazz = windowStack.peek().getTargetClassName();

			if (clazz.equals(targetToPop)) {
				reachedEndOfStack = true;
			} else {
				tempStack.push(windowStack.pop());
			}
		}

		// With no match every window was moved to tempStack, so this restores all but the original
		// top window, the one being left.
		if (!reachedEndOfStack) {
			// target not found: push back every popped window except the original top one
			while (tempStack.size() > 1) {
				windowStack.push(tempStack.pop());
			}
		}

		for (WindowExtras window : windowStack) {
			window.getTargetClassName();
		}
	}

	private void popWindow() {
		if (!windowStack.empty()) {
			windowStack.pop();
		}

		for (WindowExtras window : windowStack) {
			window.getTargetClassName();
		}
	}

	/**
	 * Every window of the given class gets the new search and is flagged as coming from a recent
	 * favourite.
	 */
	public void updateSearchForWindows(String className, Search search) {
		for (WindowExtras window : windowStack) {
			if (window.getTargetClassName().equals(className)) {
				window.putSerializable("EXTRA_SEARCH_PARAMETERS", search);
				window.putSerializable("EXTRA_FROM_RECENT_FAVOURITE", Boolean.TRUE);
			}
		}
	}

	public void setWindow(int index, WindowExtras windowExtras) {
		if (index < windowStack.size()) {
			windowStack.set(index, windowExtras);

			// Only a replacement at the top changes the current search and filter. For example,
			// with size 3, only index 2 does.
			final boolean isTopOfStack = index == (windowStack.size() - 1);
			if (isTopOfStack) {
				currentSearch = (Search) windowExtras.get("EXTRA_SEARCH_PARAMETERS");
				applySearch(currentSearch);
			}
		} else {
			new StringBuilder("updateWindowDataExtras Avoided crashing, attempt to access index: ").append(index)
					.append(", with intentStack of size: ").append(windowStack.size());
		}
	}

	public void addExtrasToWindow(int index, BundleWrapper windowDataExtras) {
		if (index < windowStack.size()) {
			WindowExtras windowExtra = windowStack.get(index);
			// The window's extras are changed in place, so setting the same window back at the
			// same index keeps the stack contents unchanged.
			windowExtra.putIndexedExtras(windowDataExtras);
			windowStack.set(index, windowExtra);
		} else {
			new StringBuilder("addWindowDataExtrasToIntent Avoided crashing, attempt to access index: ").append(index)
					.append(", with intentStack of size: ").append(windowStack.size());
		}
	}

	private void applySearch(Search search) {
		if (search != null) {
			filter = search.getFilter();

			// On tablets the filter's mobile-sites-only option is turned off.
			if (settings.isTablet() && filter != null && filter.isMobileSitesOnly()) {
				filter.setMobileSitesOnly(false);
			}

			// Each stacked search is given the same Filter object, not a copy, so later changes to
			// the filter show up in all of them.
			if (bookingSettings.isSelected()) {
				// share the current filter with the search of every window in the stack
				Filter filter = this.filter;

				for (WindowExtras window : windowStack) {
					Search serialisedSearch = (Search) window.get("EXTRA_SEARCH_PARAMETERS");
					if (serialisedSearch != null) {
						serialisedSearch.setFilter(filter);
					}
				}
			}
		}
	}

	/**
	 * Converts windows from bottom to top, the same order restore pushes them back.
	 */
	public SerializableExtrasList toSerializableExtras() {
		List<SerializableExtras> extras = new LinkedList<SerializableExtras>();
		for (WindowExtras intent : windowStack) {
			extras.add(intentConverter.toSerializableExtras(intent));
		}
		return new SerializableExtrasList(extras);
	}

	/**
	 * Pops top windows until the top carries the given stamp. For example, for windows stamped by
	 * pushWindow, matchIndex 1 leaves two windows. If no window matches, the stack is emptied.
	 */
	public void popUntilIndex(int matchIndex) {
		while (!windowStack.empty()) {
			WindowExtras windowExtras = windowStack.peek();
			if (!matchesIndex(windowExtras, matchIndex)) {
				popWindow();
			} else {
				break;
			}
		}
	}

	/**
	 * The stored Integer is unboxed for the comparison with the int.
	 */
	private boolean matchesIndex(WindowExtras intentExtras, final int matchIndex) {
		Integer index = (Integer) intentExtras.get("ACTIVITY_INTENTS_INDEX");
		return index == matchIndex;
	}

	public boolean isEmpty() {
		return windowStack.isEmpty();
	}

	/**
	 * Pops at most one window, and only when the top window carries the given stamp.
	 */
	public void popIfIndex(int currentActivityIndex) {
		if (!windowStack.empty()) {
			if (matchesIndex(windowStack.peek(), currentActivityIndex)) {
				popWindow();
			}
		}
	}

	public Search getSearch() {
		return (currentSearch == null) ? defaultSearch : currentSearch;
	}

	public Filter getFilter() {
		return filter;
	}

	public void clear() {
		windowStack.clear();
		if (filter != null) {
			filter.resetFilters();
		}
	}

	public void disableDeepLinkExitOnBack() {
		for (WindowExtras window : windowStack) {
			window.putSerializable("MULTI_WINDOW_DEEPLINK_EXITS_APP_ON_BACK", Boolean.FALSE);
		}
	}

	/**
	 * Applies only when at least two windows are stacked; a lone top window is left unchanged.
	 */
	public void resetLaunchedByIndex() {
		// reset the index of the window the top window was launched by
		if (windowStack.size() > 1) {
			WindowExtras window = windowStack.peek();

			window.putInt("MULTI_WINDOW_LAUNCHED_BY_STACK_INDEX", -1);
		}
	}

	/**
	 * Returns -1 when fewer than two windows are stacked or the top window has no such value.
	 */
	public int getLaunchedByStackIndex() {
		if (windowStack.size() > 1) {
			Object object = windowStack.peek().get("MULTI_WINDOW_LAUNCHED_BY_STACK_INDEX");
			return object == null ? -1 : ((Integer) object).intValue();
		}
		return -1;
	}
}
