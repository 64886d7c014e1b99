package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

import net.brasaro.android.ui.SearchParametersCell;

public final class SearchParametersAdapter extends BaseAdapter {

    /**
     * The raw list is kept by reference, not copied; changes made to it elsewhere show up here.
     */
    private List items = new ArrayList();

    private final SearchParametersCell.SearchCellListener cellListener;
    private final SearchParametersCell.SearchItemResolver cellConfig;

    /**
     * -1 means no row is selected, so every cell is visible and clickable.
     */
    private int selectedPosition = -1;

    public SearchParametersAdapter(
            final SearchParametersCell.SearchCellListener cellListener,
            final SearchParametersCell.SearchItemResolver cellConfig) {
        this.cellListener = cellListener;
        this.cellConfig = cellConfig;
    }

    public final void setItems(final List items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    /**
     * Cells are never reused: convertView is ignored and a new cell is built on every call.
     */
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // Creates a new SearchParametersCell view:

        final SearchParametersCell cell = new SearchParametersCell(parent.getContext(),
                cellConfig);

        // Passenger data is refreshed on every bind, so each new cell shows current values.
        cell.refreshPassengers();

        //everytime when adapter.notifyDataSetChanged() is called,
        //cells will be inspected to see if the view is supposed to be clicked
        //if the position of the cell is same with the selectedPosition
        //clicking will be disabled and the cell will be hidden
        if (this.selectedPosition == position) {
            // The cell stays INVISIBLE rather than GONE, so it still takes its space in the list.
            cell.setVisibility(View.INVISIBLE);
            cell.setSearchCellListener(null);
        } else {
            cell.setVisibility(View.VISIBLE);
            cell.setSearchCellListener(cellListener);
        }

        // Tags the cell with its search item:

        final Object item = getItem(position);

        // A null item leaves the new cell with no tag.
        if (item != null) {
            cell.setTag(item);
        }

        return cell;
    }

}
