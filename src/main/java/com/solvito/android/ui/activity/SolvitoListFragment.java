package com.solvito.android.ui.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.solvito.android.ui.R;

public abstract class SolvitoListFragment extends SolvitoBaseFragment {

    private ListView listView;

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        View view = inflater.inflate(getLayoutResId(), container, false);

        // Initialise views
        listView = (ListView) view.findViewById(android.R.id.list);
        View emptyView = view.findViewById(android.R.id.empty);
        // Layouts without android.R.id.list are allowed, but getListAdapter and setListAdapter
        // will then throw.
        if (listView != null) {
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public final void onItemClick(final AdapterView<?> adapterView, final View view, final int position,
                                              final long id) {
                    onItemClicked((ListView) adapterView, view, position, id);
                }
            });
            if (emptyView != null) {
                listView.setEmptyView(emptyView);
            }
        }

        return view;
    }

    // /////////////////////////////////////////////////////////
    // // ListView getters and setters
    // /////////////////////////////////////////////////////////

    public final ListView getListView() {
        return listView;
    }

    /**
     * Gets the current list adapter in the list view
     *
     * @return The adapter of the ListView
     */
    public final ListAdapter getListAdapter() {
        return listView.getAdapter();
    }

    /**
     * Sets the adapter to be used in the underlying ListView.
     *
     * @param listAdapter
     *            The adapter to put in the ListView
     */
    public void setListAdapter(final ListAdapter listAdapter) {
        listView.setAdapter(listAdapter);
    }

    // /////////////////////////////////////////////////////////
    // // Layout inflation
    // /////////////////////////////////////////////////////////

    protected int getLayoutResId() {
        // Subclasses can return another layout; it needs a ListView with id android.R.id.list to
        // receive clicks.
        return R.layout.simple_list_activity;
    }

    // //////////////////////////////////////////////////////////
    // Events
    // /////////////////////////////////////////////////////////

    /**
     * Handles the action when a listview row is clicked.
     *
     * @param listView
     *            The listview where the row is located in
     * @param view
     *            The view of the row selected
     * @param position
     *            The index of the row in the list
     * @param id
     *            The id of the row
     */
    protected void onItemClicked(final ListView listView, final View view, final int position, final long id) {
        // Default implementation does nothing
    }

}
