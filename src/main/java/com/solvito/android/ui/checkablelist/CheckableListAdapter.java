/*
 * Contract for adapters whose rows can be checked: choice mode, reading and setting checked
 * positions, toggling, checking or unchecking all rows, and change listeners.
 */
package com.solvito.android.ui.checkablelist;

public interface CheckableListAdapter<T> {

	public abstract void addListener(ChangeListener listener);

	public abstract int getChoiceMode();

	public abstract int[] getCheckedPositions();

	public abstract void setCheckedPositions(int[] checkedPositions);

	public abstract boolean isSelectable(int position);

	public abstract void toggle(int position);
	
	public boolean isAllChecked();
	
	public boolean hasCheckedItems();
	
	public void checkAll();
	
	public void uncheckAll();
	
}
