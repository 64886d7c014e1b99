/*
 * Base class for filter tabs that show a checkable list with select-all and deselect-all buttons.
 * Subclasses call super.createContentView, which inflates the shared layout and creates the button
 * controller, then set their adapter, which must be a BasicCheckableListAdapter. Every path that
 * changes ticks (a row click, either button, or setListAdapter) ends in refreshFilter, which has
 * the controller update the buttons through the host callbacks below.
 */
package net.brasaro.android.activity.filter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.solvito.android.ui.AutoResizeTextButton;
import com.solvito.android.ui.TextSizeMatcher;
import com.solvito.android.ui.activity.SolvitoCheckableListFragment;
import com.solvito.android.ui.checkablelist.BasicCheckableListAdapter;

import net.brasaro.android.R;

import unnamed.SelectionButtonsController;
import unnamed.SelectionButtonsHost;
import unnamed.SettingsSyncerFactory;

/**
 * Base class for any single filterconsumer that allows multiple selection
 */
public class FilterListFragment extends SolvitoCheckableListFragment implements SelectionButtonsHost {

    private SelectionButtonsController controller;
    private BasicCheckableListAdapter adapter;
    private AutoResizeTextButton selectAllButton;
    private AutoResizeTextButton deselectAllButton;

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {

        View view = super.createContentView(inflater, container);

        // refreshFilter calls this controller, so it must not run before this line.
        controller = SettingsSyncerFactory.createSelectionController(this);

        selectAllButton = (AutoResizeTextButton) view.findViewById(R.id.filtertab_button_select_all);

        selectAllButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // selectAll saves the new ticks before refreshFilter updates the buttons.
                // Subclasses override selectAll to add analytics.
                selectAll();
                refreshFilter();
            }
        });

        deselectAllButton = (AutoResizeTextButton) view.findViewById(R.id.filtertab_button_deselect_all);

        deselectAllButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                deselectAll();
                refreshFilter();
            }
        });

        //Set the max text size across the 2 buttons
        TextSizeMatcher.matchSizes(selectAllButton, deselectAllButton);

        return view;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.filtertab_list_fragment;
    }

    /**
     * This method is called when an item inside the list view is clicked
     *
     * @param listView     the list view on which the item was clicked
     * @param itemClicked  the item's view
     * @param itemPosition the item's position
     * @param itemId       the id of the item on the adapter
     */
    @Override
    protected final void onItemClicked(ListView listView, View itemClicked, int itemPosition, long itemId) {

        super.onItemClicked(listView, itemClicked, itemPosition, itemId);

        // After the base class toggles the clicked item, the buttons are brought in line with the
        // new ticks.
        refreshFilter();
    }

    @Override
    public final void setListAdapter(ListAdapter adapter) {
        super.setListAdapter(adapter);

        // Only checkable adapters are accepted, because select all, deselect all and the button
        // state use their checked-state methods.
        if (!(adapter instanceof BasicCheckableListAdapter)) {
            throw new IllegalArgumentException("FilterCheckableListFragment can only accept instances of BasicCheckableListAdapter as its list adapter");
        }

        this.adapter = (BasicCheckableListAdapter) adapter;

        // Refreshes at once so the buttons match the new adapter's initial ticks.
        refreshFilter();
    }

    protected final void refreshFilter() {

        if (adapter == null) {
            // Falls back to the list's current adapter if none was stored through setListAdapter.
            adapter = (BasicCheckableListAdapter) getListAdapter();
        }

        controller.update();
    }

    public void selectAll() {
        // Checks every item and saves the result; the caller is responsible for calling
        // refreshFilter.
        adapter.checkAll();
        saveCheckedItems();
    }

    public void deselectAll() {
        adapter.uncheckAll();
        saveCheckedItems();
    }

    @Override
    public final boolean isNoneChecked() {
        // The selection controller queries these; both need an adapter to be set.
        return adapter.isNoneChecked();
    }

    @Override
    public final boolean isAllChecked() {
        return adapter.isAllChecked();
    }

    @Override
    public final void enableSelectAllButton() {
        // Host callbacks the controller uses to enable each button or make it focusable. The
        // buttons exist only after createContentView.
        selectAllButton.setEnabled(true);
    }

    @Override
    public final void disableSelectAllButton() {
        selectAllButton.setEnabled(false);
    }

    @Override
    public final void makeSelectAllButtonFocusable() {
        selectAllButton.setFocusable(true);
    }

    @Override
    public final void makeSelectAllButtonUnfocusable() {
        selectAllButton.setFocusable(false);
    }

    @Override
    public final void enableDeselectAllButton() {
        deselectAllButton.setEnabled(true);
    }

    @Override
    public final void disableDeselectAllButton() {
        deselectAllButton.setEnabled(false);
    }

    @Override
    public final void makeDeselectAllButtonFocusable() {
        deselectAllButton.setFocusable(true);
    }

    @Override
    public final void makeDeselectAllButtonUnfocusable() {
        deselectAllButton.setFocusable(false);
    }
}
