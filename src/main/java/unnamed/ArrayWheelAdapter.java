package unnamed;

import android.content.Context;

/**
 * The {@code ArrayWheelAdapter} class is a
 * {@link WheelAdapter} implementation
 * that displays a data set of type {@code T}. Items that implement
 * {@link java.lang.CharSequence} are shown as they are, other items are shown
 * via {@code toString()}.
 * 
 * @param <T> The type of the data set items to display.
 */
public class ArrayWheelAdapter<T> extends AbstractWheelAdapter {

	/** The data set to store. */
	private T[] items;

	/** 
	 * Constructor. Creates a new {@link ArrayWheelAdapter} with
	 * the default {@link android.widget.TextView}-derived resource ID for each
	 * item view within the wheel.
	 * 
	 * @param context the current application context.
	 * @param items the array data set.
	 */
	public ArrayWheelAdapter(Context context, T[] items) {
		super(context);

		// The array is kept, not copied; getItemText and getItemCount read its current contents.
		this.items = items;
	}

	/** {@inheritDoc} */
	@Override
	public final CharSequence getItemText(int index) {
		CharSequence item = null;
		// Out-of-range positions give null.
		if(index >= 0 && index < items.length) {
			T object = items[index];
			// CharSequence items are returned as is, so styled text keeps its spans.
			if(object instanceof CharSequence) {
				item = (CharSequence) object;
			} else {
				item = object.toString();
			}
		}

		return item;
	}

	/** {@inheritDoc} */
	@Override
	public final int getItemCount() {
		return items.length;
	}

}
