package unnamed;

import android.content.Context;

/**
 * The {@code NumericWheelAdapter} class is a
 * {@link WheelAdapter} implementation
 * that displays integers within a range with a fixed step, optionally
 * formatted.
 */
public class NumericWheelAdapter extends AbstractWheelAdapter {
	
	/** The format string applied to wheel item data. */
	private String format;
	
	/** The step size between numbers in the range. */
	protected int step;

	/** The maximum numeric value. */
	protected int maxValue;

	/** The minimum numeric value. */
	protected int minValue;
	
	/** 
	 * Constructor. Creates a new {@link NumericWheelAdapter} with
	 * the default {@link android.widget.TextView}-derived resource ID for each
	 * item view within the wheel and unit step size between items.
	 * 
	 * @param context the current application context. 
	 * @param minValue minimum value for the wheel data set.
	 * @param maxValue maximum value for the wheel data set.
	 */
	public NumericWheelAdapter(Context context, int minValue, int maxValue) {
		// Step 1 and no format, so items print as plain decimal numbers.
		this(context, minValue, maxValue, null);
	}
	
	/**
	 * Constructor. Creates a new {@link NumericWheelAdapter} with the default
	 * {@link android.widget.TextView}-derived resource ID for each item within
	 * the wheel, unit step size between items and the specified format for the
	 * number items.
	 * 
	 * @param context
	 *            the current application context.
	 * @param minValue
	 *            minimum value for the wheel data set.
	 * @param maxValue
	 *            maximum value for the wheel data set.
	 * @param format
	 *            the {@link String#format(String, Object...)} format string
	 *            applied to the number items. 
	 */	
	private NumericWheelAdapter(Context context, int minValue, int maxValue,
			String format) {
		this(context, minValue, maxValue, 1, format);
	}
	
	/**
	 * Constructor. Creates a new {@link NumericWheelAdapter} with the default
	 * {@link android.widget.TextView}-derived resource ID for each item within
	 * the wheel, the specified step size between items and the specified format
	 * for the number items.
	 * 
	 * @param context
	 *            the current application context.
	 * @param minValue
	 *            minimum value for the wheel data set.
	 * @param maxValue
	 *            maximum value for the wheel data set.
	 * @param step
	 *            non-zero step size between numeric wheel items.
	 * @param format
	 *            the {@link String#format(String, Object...)} format string
	 *            applied to the number items. 
	 */
	public NumericWheelAdapter(Context context, int minValue, int maxValue,
			int step, String format) {
		super(context);
		
		this.minValue = minValue;
		this.maxValue = maxValue;
		this.step = step;
		this.format = format;
	}
	
	/** {@inheritDoc} */
	@Override
	public final CharSequence getItemText(int index) {
		CharSequence item = null;
		if (index >= 0 && index < getItemCount()) {
			// Example: min 1, step 5, index 2 gives 11.
			int value = minValue + step * index;
			if (format != null) {
				// The value is passed as an Integer, so the format needs a matching conversion
				// such as %02d: 7 becomes 07.
				item = String.format(format, value);
			} else {
				item = Integer.toString(value);
			}
		}

		return item;
	}
	
	/**
	 * Gets the numeric value corresponding to the given wheel position.
	 * 
	 * @param position Position of the wheel item.
	 * @return Numeric data corresponding to the given position.
	 */
	public final int getValue(int position) {
		// No range check: positions at or past getItemCount give values beyond the last item.
		return minValue + step * position;
	}

	@Override
	public int getItemCount() {
		// Integer division drops a partial step: min 0, max 10, step 3 gives 4 items, 0 to 9, so
		// 10 never shows. Step 0 throws ArithmeticException.
		return (maxValue - minValue) / step + 1;
	}

	public final void setMaxValue(int maxValue) {
		this.maxValue = maxValue;
		// Observers are told so wheels re-read the count; assigning minValue or step directly
		// sends no notice.
		notifyDataSetChanged();
	}
}
