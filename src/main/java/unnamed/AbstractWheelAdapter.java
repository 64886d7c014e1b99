package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The {@code AbstractWheelAdapter} class is the parent class of all wheel
 * adapters. This adapter displays wheel item data using layout resource IDs and
 * also provides a mechanism for displaying empty wheel pickers. By default,
 * wheels display as a one-line bold, centred text label with dark text.
 * 
 * @see ArrayWheelAdapter
 * @see NumericWheelAdapter
 */
public abstract class AbstractWheelAdapter extends BaseWheelAdapter {

	/** Resource ID for a layout file containing a TextView, to use when
	 *  instantiating views. */
	protected int itemResource;
	
	/** Resource ID for the empty item's layout. */
	protected int emptyItemResource;

	/** Resource ID of the TextView within each item view. */
	protected int itemTextResource;

	/** Default text colour and size. */
	private int textColor = 0xff101010;
	/**
	 * The size goes to setTextSize(float), which reads it in scaled pixels.
	 */
	private int textSize = 24;

	
	/** Cached layout inflater from the context. */
	protected LayoutInflater inflater;

	/** Cached context from application. */
	protected Context context;

	/**
	 * Constructor. Creates a new {@code AbstractWheelAdapter} with
	 * the default item views.
	 * 
	 * @param context the current application context.
	 */
	protected AbstractWheelAdapter(Context context) {
		// -1 makes createView build a plain TextView in code, which getItemView then styles with
		// configureTextView.
		this(context, -1);
	}
	
	/**
	 * Constructor. Creates a new {@code AbstractWheelAdapter} with
	 * the specified {@link android.widget.TextView}-derived resource ID for
	 * each item view within the wheel.
	 * 
	 * @param context Context from application.
	 * @param itemResource wheel selector item view resource ID.
	 */
	private AbstractWheelAdapter(Context context, int itemResource) {
		this(context, itemResource, 0);
	}

	/**
	 * Constructor. Creates a new {@code AbstractWheelAdapter} with
	 * the specified {@link android.widget.TextView}-derived resource ID for
	 * each item view within the wheel and the specified resource ID of the
	 * TextView within each item view.
	 * 
	 * @param context Context from application.
	 * @param itemResource wheel selector item view resource ID.
	 * @param emptyItemResource resource ID of the TextView within each item view.
	 */
	private AbstractWheelAdapter(Context context, int itemResource, int emptyItemResource) {
		this.context = context;
		this.itemResource = itemResource;
		// The third value sets itemTextResource; emptyItemResource stays 0 here, so getEmptyView
		// creates no view unless a subclass sets it.
		this.itemTextResource = emptyItemResource;
		
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Sets the resource ID for wheel item's layout.
	 * 
	 * @param itemResource item view resource ID. Use
	 *            {@link android.view.View#NO_ID} for the default TextView.
	 */
	public final void setItemResource(int itemResource) {
		this.itemResource = itemResource;
	}

	/**
	 * Sets the resource ID of the TextView within the wheel item's layout.
	 * 
	 * @param itemTextResource The TextView resource ID inside the wheel
	 *            item's layout, or {@code 0} if the item view is the TextView.
	 */
	public final void setItemTextResource(int itemTextResource) {
		this.itemTextResource = itemTextResource;
	}

	/** {@inheritDoc} */
	@Override
	public View getItemView(int index, View convertView, ViewGroup parent) {
		
		// Out-of-range positions give null rather than throwing.
		if(index < 0 || index >= getItemCount()) {
			return null;
		}
		View view;
		
		// While isEnabled() is true, every position shows the empty view and convertView is
		// ignored.
		if (isEnabled()) {
			view = getEmptyView(null, parent);
		} else {
			view = convertView;
			// A recycled view is reused as is; only a missing one is created.
			if (convertView == null) {
				view = createView(itemResource, parent);
			}
			
			TextView itemText = getTextView(view, itemTextResource); 
			if (itemText != null) {
				CharSequence itemString = getItemText(index);
				// Null text becomes empty so a reused view does not keep its previous label.
				if (itemString == null) {
					itemString = "";
				}
				
				itemText.setText(itemString);
				
				// Only the code-built TextView is styled; inflated layouts keep their own look.
				if (itemResource == -1) {
					configureTextView(itemText);
				}
			}
		}
		
		return view;
	}

	/** {@inheritDoc} */
	@Override
	public final View getEmptyView(View convertView, ViewGroup parent) {
		View view = null;
		
		if (convertView == null) {
			view = createView(emptyItemResource, parent);
		} else {
			view = convertView;
		}
		
		// With -1 the empty TextView is styled, whether newly built or reused.
		if (emptyItemResource == -1 && view instanceof TextView) {
			configureTextView((TextView) view);
		}
		
	 	return view;
	}

	/**
	 * Applies color, size and centred bold typeface settings to the
	 * specified text view.
	 * 
	 * @param view input text view from calling context.
	 */
	private void configureTextView(TextView view) {
		view.setTextColor(textColor);
		view.setGravity(Gravity.CENTER);
		view.setTextSize(textSize);
		view.setLines(1);
		view.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
	}

	/**
	 * Finds the TextView of a wheel item view.
	 * 
	 * @param view wheel item view.
	 * @param textResource resource ID for the wheel's text view, or {@code 0}
	 *            if the item view itself is the TextView.
	 * @return TextView object for wheel item's view, or {@code null}.
	 */
	private TextView getTextView(View view, int textResource) {

		TextView text = null;
		try {
			// With 0 the item view must itself be a TextView; any other view gives null and no
			// text is set.
			if(textResource == 0 && view instanceof TextView) {
				text = (TextView) view;
			} else if(textResource != 0) {
				text = (TextView) view.findViewById(textResource);
			}
		} catch(ClassCastException e) {
			// A wrong-typed ID surfaces as IllegalStateException with the cast error as cause.
			throw new IllegalStateException(
					"AbstractWheelAdapter requires the resource ID to be a TextView", e);
		}

		return text;
	}

	/**
	 * Creates a view from the given layout resource.
	 * 
	 * @param layoutId layout resource ID; {@code -1} creates a plain TextView
	 *            and {@code 0} creates no view.
	 * @param parent the parent the view will be attached to.
	 * @return the created view object
	 */
	private View createView(int layoutId, ViewGroup parent) {

		View view = null;
		// -1 builds a plain TextView, 0 builds nothing and returns null, any other value is
		// inflated as a layout.
		switch(layoutId) {
			case -1:
				view = new TextView(context);
				break;
				
			case 0:
				view = null;
				break;
				
			default:
				// attachToRoot is false: the parent only supplies layout params and the caller
				// adds the view.
				view = inflater.inflate(layoutId, parent, false);
				break;
		}

		return view;
	}
	
	/**
	 * Returns the text to be drawn for the item at the given position in the
	 * data set.
	 * 
	 * @param position Position of the wheel item whose text to obtain.
	 * @return Wheel item's text string.
	 */
	protected abstract CharSequence getItemText(int position);
}
