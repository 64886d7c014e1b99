/*
 * Tracks which list items are checked for a BaseAdapter, keyed by the objects getItem returns
 * rather than by positions, so checks follow items through equals and hashCode. Position-based
 * methods turn positions into items through getItem at call time, so they depend on the current
 * data. Row views that implement Checkable get their state from bindCheckState. Every mutating
 * method ends in notifyChanged, which refreshes the adapter and then calls each registered
 * ChangeListener.
 */
package com.solvito.android.ui.checkablelist;

import android.view.View;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class BasicCheckableListAdapter<T> extends BaseAdapter implements CheckableListAdapter<T> {

	/**
	 * A HashSet, so checking the same item twice keeps one entry; size-based checks below count
	 * these entries.
	 */
	Set<T> selectedItems = new HashSet<T>();

	/**
	 * Appended without a duplicate check, so a listener added twice is called twice per change.
	 */
	List<ChangeListener> listeners = new ArrayList<ChangeListener>();

	@Override
	public final void addListener(ChangeListener listener) {
		this.listeners.add(listener);
		// The immediate call lets a new listener sync with the current checks.
		listener.onChanged();
	}

	/**
	 * Meant to be called while building a row view; views that do not implement Checkable are left
	 * untouched.
	 */
	protected final void bindCheckState(int position, View value) {
		if ((value instanceof Checkable)) {
			Checkable checkable = (Checkable)value;
			Object item = getItem(position);

			checkable.setChecked(this.selectedItems.contains(item));
		}
	}

	public final List<T> getCheckedItems() {
		// A fresh copy, so callers can change it freely; its order is the HashSet's iteration
		// order, not position order.
		return new ArrayList<T>(this.selectedItems);
	}

	@Override
	public boolean isSelectable(int position) {
		return true;
	}

	public final boolean isChecked(int position) {
		return this.selectedItems.contains(getItem(position));
	}

	@Override
	public final void toggle(int position) {
		if ((getChoiceMode() != 3) ||
				(!this.selectedItems.contains(Integer.valueOf(position))) ||
				(this.selectedItems.size() != 1)) {
			// Flipping goes through setItemChecked, so choice-mode clearing and the change
			// notification both apply.
			setItemChecked(position, !isChecked(position));
		}
	}

	/**
	 * Sends one notification for the whole batch; with clearOtherCheckedItems false, existing
	 * checks are kept.
	 */
	public final void addCheckedItems(Collection<T> items, boolean clearOtherCheckedItems) {
		if (clearOtherCheckedItems) {
			this.selectedItems.clear();
		}
		this.selectedItems.addAll(items);
		notifyChanged();
	}

	@SuppressWarnings("unchecked")
	public final void setItemChecked(int position, boolean isChecked) {
		Object item = getItem(position);

		if (isChecked) {
			// In choice modes 1 and 3 other checks are dropped first, so at most one item stays
			// checked.
			if ((this.choiceMode == 1) || (this.choiceMode == 3)) {
				this.selectedItems.removeAll(this.selectedItems);
			}

			this.selectedItems.add((T) item);
		} else {
			this.selectedItems.remove(item);
		}

		notifyChanged();
	}

	/**
	 * Starts at 2, a mode in which checks accumulate.
	 */
	private int choiceMode = 2;
	
	@Override
	public final int getChoiceMode() {
		return this.choiceMode ;
	}

	@Override
	public final int[] getCheckedPositions() {
		// Walks positions in order and stops once the array is full, e.g. items A, B, C with B and
		// C checked gives [1, 2].
		int[] location = new int[this.selectedItems.size()];
		int counter = 0;

		int count = getCount();

		for (int i = 0; i < count; i++) {
			if (isChecked(i)) {
				location[(counter++)] = i;

				if (counter >= location.length) {
					break;
				}

			}

		}

		return location;
	}

	@Override
	public final void setCheckedPositions(int[] checkedItemLocations) {
		// Each position notifies separately; in a single-check mode only the last position in the
		// array stays checked.
		for (int number : checkedItemLocations) {
			setItemChecked(number, true);
		}
	}

	@Override
	public final boolean isAllChecked() {
		// Compares the number of selectable positions with the checked count, not item by item: 3
		// selectable rows and 3 checked items gives true.
		int total = 0;
		int selectedTotal = 0;

		int count = getCount();

		for (int i = 0; i < count; i++) {
			if (isSelectable(i)) {
				total++;
			}
		}

		selectedTotal = this.selectedItems.size();

		return selectedTotal == total;
	}

	public final boolean isNoneChecked() {
		return this.selectedItems.size() == 0;
	}

	@Override
	public final boolean hasCheckedItems() {
		return this.selectedItems.size() > 0;
	}

	@Override
	@SuppressWarnings("unchecked")
	public final void checkAll() {
		// Adds items only at selectable positions, all of them by default, and notifies once at
		// the end.
		int count = getCount();

		for (int i = 0; i < count; i++) {
			if (isSelectable(i)) {
				Object item = getItem(i);
				this.selectedItems.add((T) item);
			}
		}

		notifyChanged();
	}

	@Override
	public final void uncheckAll() {
		this.selectedItems.clear();
		notifyChanged();
	}

	/**
	 * The adapter refresh runs first, so rows are rebound before listeners read the new state.
	 */
	public void notifyChanged() {
		notifyDataSetChanged();

		for (ChangeListener listener : this.listeners) {
			listener.onChanged();
		}
	}
}
