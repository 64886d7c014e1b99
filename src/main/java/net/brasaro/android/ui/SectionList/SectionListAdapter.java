/*
 * Backs a list whose rows are either section headers or tickable cells, both built from
 * SectionListItem objects. getView creates a header or a cell view from the item's view type and
 * rebinds it on every call, so recycled rows show the current title and tick. One position is
 * tracked as selected. selectPosition changes it and notifies observers so that the visible cells
 * redraw their tick.
 */
package net.brasaro.android.ui.SectionList;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public final class SectionListAdapter extends BaseAdapter {


	private final List<SectionListItem> items;
	private final Context context;

	/**
	 * bindCell compares this against each cell's position, and only the cell at this index is
	 * ticked.
	 */
	private int selectedPosition = 1;

	public SectionListAdapter(final Context context, final List<SectionListItem> sectionListItems) {
		this.context = context;
		this.items = sectionListItems;
	}

	public final void addItem(final SectionListItem item) {
		items.add(item);
		notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final int getItemViewType(final int position) {
		// Returns 0 for headers and 1 for cells, which stays below the count of 2 from
		// getViewTypeCount, as the base adapter requires.
		return items.get(position).getViewType().index;
	}

	@Override
	public final int getViewTypeCount() {
		return 2;
	}

	public final String getItemText(final int i) {
		return items.get(i).getTitle();
	}

	public final Object getItem(final int i) {
		return getItemText(i);
	}

	public final long getItemId(final int i) {
		// The id is the position itself, so a row's id shifts when an item is inserted before it.
		return i;
	}

	public final View getView(final int position, final View convertView, final ViewGroup parent) {
		View rowView = convertView;
		int type = getItemViewType(position);

		if (rowView == null)
		{
			SectionListItem item = items.get(position);
			if (item.getViewType() == SectionListItem.ViewType.SectionHeader)
			{
				rowView = new SectionListHeaderView(context);
				bindHeader(item, (SectionListHeaderView) rowView);
			}
			else
			{
				rowView = new SectionListCellView(context);
				bindCell(item, (SectionListCellView) rowView, position);
			}

		}
		// Binding by type also runs for recycled views. The list reuses a view only for a row of
		// the same type, so the casts below hold.
		if (type == SectionListItem.ViewType.SectionHeader.index)
		{
			bindHeader(items.get(position), (SectionListHeaderView) rowView);
		}
		else
		{
			bindCell(items.get(position), (SectionListCellView) rowView, position);
		}

		return rowView;
	}

	private void bindCell(final SectionListItem item, final SectionListCellView view, final int position) {
		view.setText(item.getTitle());
		view.setTicked(selectedPosition == position);
	}

	private void bindHeader(final SectionListItem item, final SectionListHeaderView view) {
		view.setText(item.getTitle());
	}

	public final void selectPosition(final int position) {
		SectionListItem item =  items.get(position);
		if (item.getViewType() == SectionListItem.ViewType.ListCell) {
			// indexOf matches by identity because SectionListItem does not override equals, so if
			// one item object is listed twice, its first index is stored. Header positions are
			// ignored, which leaves the previous tick in place.
			selectedPosition = items.indexOf(item);
			notifyDataSetChanged();
		}
	}

}
