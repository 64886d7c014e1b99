package unnamed;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * The {@code WheelAdapter} interface represents
 * the contract for retrieving wheel item data and constructing the item views.
 * 
 * @see android.widget.BaseAdapter
 */
public interface WheelAdapter {
	
	/**
	 * Register an observer that is called when changes happen to the
	 * wheel.
	 * 
	 * @param observer
	 *            The {@link android.database.DataSetObserver} to register.
	 */
	void registerDataSetObserver(DataSetObserver observer);

	/**
	 * Unregister an observer that was registered previously using
	 * {@link #registerDataSetObserver(android.database.DataSetObserver)}
	 * Must be called when the observer is no longer interested in receiving
	 * wheel change events.
	 * 
	 * @param observer
	 *            The {@link android.database.DataSetObserver} to unregister.
	 */
	void unregisterDataSetObserver(DataSetObserver observer);
	
	/**
	 * Get the total number of items in the data set held by the adapter.
	 * 
	 * @return the number of wheel items in the data set.
	 */
	int getItemCount();
	
	/**
	 * Get a View that displays the data at the specified position in the data
	 * set.
	 * <p/>
	 * You can either create a View manually or inflate it from an XML layout file.
	 * The {@link android.view.LayoutInflater} is used in subclasses of {@link BaseWheelAdapter}.
	 *
	 * @param position The position of the item within the adapter's data set of the item
	 *            whose view we want.
	 * @param convertView The old view to reuse, if possible.
	 * @param parent The parent that this view will eventually be attached to.
	 * @see #getEmptyView(View, ViewGroup)
	 * @return A View corresponding to the data at the specified
	 *         position. 
	 */	
	View getItemView(int position, View convertView, ViewGroup parent);
	
	/**
	 * Return a View that displays an empty item in the wheel to indicate
	 * that no relevant wheel item data is available.
	 *  
	 * @param convertView The old view to reuse, if possible.
	 * @param parent The parent that this view will eventually be attached to.
	 * @see #getItemView(int, View, ViewGroup)
	 * @return A View empty item.
	 */
	View getEmptyView(View convertView, ViewGroup parent);
}
