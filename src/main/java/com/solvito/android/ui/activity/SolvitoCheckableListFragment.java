package com.solvito.android.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.solvito.android.ui.checkablelist.CheckableListAdapter;

public abstract class SolvitoCheckableListFragment extends SolvitoListFragment {

    private CheckableListAdapter checkableAdapter;

    /**
     * Null until state is restored or an adapter is set. It is the copy that gets saved, so it
     * must be refreshed after each change to the checks.
     */
    private int[] checkedItemIds = null;

    @Override
    protected void onLoadState(Bundle savedInstanceState) {
        super.onLoadState(savedInstanceState);
        if (savedInstanceState != null) {
            // Restore checked item IDs
            checkedItemIds = savedInstanceState.getIntArray("STATE_CHECKED_ITEM_IDS");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Store checked item IDs
        outState.putIntArray("STATE_CHECKED_ITEM_IDS", checkedItemIds);
    }

    @Override
    public void setListAdapter(ListAdapter adapter) {
        // A null adapter is also rejected, because instanceof is false for null.
        if (!(adapter instanceof CheckableListAdapter)) {
            throw new IllegalArgumentException(
                    "CheckableListActivity can only accept instances of CheckableListAdapter as its list adapter");
        }

        // Convert and store checkable adapter
        getListView().setAdapter(adapter);
        checkableAdapter = (CheckableListAdapter) adapter;

        // Restored ids take priority over the adapter's own initial checks.
        if (checkedItemIds != null) {
            // Restore checked items
            checkableAdapter.uncheckAll();
            checkableAdapter.setCheckedPositions(checkedItemIds);
        } else {
            // Store initial checked item IDs
            saveCheckedItems();
        }
    }

    // /////////////////////////////////////////////////////////
    // // Checked status
    // /////////////////////////////////////////////////////////

    /**
     * Clears all checked items in the listview, including members and group
     * items. Only relevant if the listview (and its adapter) are not set to
     * single checked mode
     * */
    public void clearChecked() {
        checkableAdapter.uncheckAll();
        saveCheckedItems();
    }

    /**
     * Clears the currently checked items in the listview, and returns the
     * expandable items to their default state. Only relevant if the listview
     * (and its adapter) are not set to single checked mode
     * */
    public void resetChecked() {
        checkableAdapter.uncheckAll();
        saveCheckedItems();
    }

    // /////////////////////////////////////////////////////////
    // // Events
    // /////////////////////////////////////////////////////////

    @Override
    protected void onItemClicked(ListView listView, View view, int position, long id) {
        // Check mode 3: an already checked item is not toggled again
        if (checkableAdapter.getChoiceMode() == 3) {
            // Loop through all registered items and look for the current
            // number
            int[] checkedIds = checkableAdapter.getCheckedPositions();
            for (int i : checkedIds) {
                if (i == position) {
                    // The current id is already checked. Finish but do not
                    // increment
                    return;
                }
            }
        }

        boolean checks = checkableAdapter.isSelectable(position);
        if (checks) {
            // Check the clicked item
            checkableAdapter.toggle(position);
            // Keeps the saved copy in step with the adapter after each change.
            saveCheckedItems();
        }
    }

    /**
     * Saves the checked item IDs from the adapter so that they can be restored
     * later
     * */
    protected final void saveCheckedItems() {
        checkedItemIds = checkableAdapter.getCheckedPositions();
    }

}
