/*
 * List adapter that shows WatchedItem rows as WatchedCell views. It subscribes itself to the
 * WatchedSearchStore when constructed. Each onAction copies the store's items into the adapter's
 * own list on the UI thread and then notifies the list view. Between notifications the adapter
 * reads only that copy, so store changes appear only after the next onAction.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

import net.brasaro.android.activity.ActionListener;
import net.brasaro.android.ui.WatchedCell;

/**
 * adapter for the list
 *
 */
public final class WatchedListAdapter extends BaseAdapter implements ActionListener
{
	private final WatchedSearchStore source;
	private final Activity activity;
	private final List<WatchedItem> items = new ArrayList<WatchedItem>();

	public WatchedListAdapter(final WatchedSearchStore source, final Activity activity)
	{
		this.source = source;
		this.activity = activity;
		this.source.addListener(this);
	}

	@Override
	public final int getCount()
	{
		return items.size();
	}

	@Override
	public final Object getItem(final int position)
	{
		return items.get(position);
	}

	@Override
	public final long getItemId(final int position)
	{
		return 0;
	}

	@Override
	public final View getView(final int position, final View convertView, final ViewGroup parent)
	{
		WatchedCell view;
		if (convertView != null)
		{
			// Recycled views are cast to WatchedCell, so every view the list hands back must be
			// one that this adapter created.
			view = (WatchedCell) convertView;
		} else
		{
			view = new WatchedCell(parent.getContext());
		}
		view.bind(items.get(position));
		return view;
	}

	@Override
	public final void onAction()
	{
		// The rebuild and notifyDataSetChanged run on the UI thread, because an adapter's backing
		// data may only change there.
		activity.runOnUiThread(new Runnable()
		{
			@Override
			public final void run()
			{
				items.clear();
				for(int i = 0; i < source.size(); i++ )
				{
					items.add(source.get(i));
				}
				notifyDataSetChanged();
			}
		});
	}
}
