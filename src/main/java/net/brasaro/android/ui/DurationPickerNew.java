/*
 * A single-wheel picker for a duration in minutes, with up and down buttons. An inner adapter
 * holds the ordered values: -1 first, shown as any value, then durations from the maximum down to
 * the minimum, with steps that shrink as durations get shorter. The buttons and setDuration all
 * move the wheel to an adapter index, and getDuration maps the wheel's index back to a value.
 * Wheel changes and button presses report the value to the listener. Instance state saves and
 * restores the selected value rather than its index.
 */
package net.brasaro.android.ui;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;

import kankan.wheel.widget.WheelView;

import net.brasaro.android.R;

import unnamed.AbstractWheelAdapter;

public class DurationPickerNew extends FrameLayout {

	public interface OnDurationChangedListener {
		public void onDurationChanged(int newValue);
	}

	private DurationWheelAdapter adapter;
	private WheelView wheel;
	private OnDurationChangedListener listener;
	private View upButton;
	private View downButton;

	public DurationPickerNew(Context context) {
		super(context);
		initView(context);
	}

	public DurationPickerNew(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	@SuppressWarnings("deprecation")
	private void initView(Context context) {
		LayoutInflater.from(context).inflate(R.layout.duration_picker_new_wheels, this, true);
		// The default range is 120 to 1440 minutes, that is two to 24 hours.
		adapter = new DurationWheelAdapter(context, 2 * 60, 24 * 60);
		adapter.setItemResource(R.layout.duration_picker_new_wheel_item);
		adapter.setItemTextResource(R.id.duration_picker_new_number_text);

		setBackgroundResource(android.R.color.white);

		wheel = (WheelView) findViewById(R.id.duration_picker);
		wheel.setMinItemsForCyclic(99);
		wheel.setCyclic(false);
		wheel.setViewAdapter(adapter);
		wheel.setVisibleItems(3); // count of visible elements in wheel
		wheel.setBackgroundDrawable(R.drawable.transparent_background);
		wheel.setCenterDrawable(R.drawable.transparent_background);
		wheel.setTopShadow(R.drawable.transparent_background);
		wheel.setBottomShadow(R.drawable.transparent_background);
		wheel.setSeparatorDrawable(R.drawable.transparent_background);

		// Apply listener
		kankan.wheel.widget.b wheelListener = new kankan.wheel.widget.b() {
			@Override
			public final void a(WheelView wheel) {
				// The listener is called without a null check, so setListener must run before the
				// user can move the wheel or press a button.
				listener.onDurationChanged(getDuration());
			}
		};
		wheel.a(wheelListener);

		// Configure Up/Down buttons
		upButton = findViewById(R.id.duration_picker_up);
		upButton.setOnClickListener(new OnClickListener() {
			@Override
			public final void onClick(View v) {
				// Moves to the previous list entry, which is a longer duration. From the longest
				// duration it moves to the -1 entry, and at index 0 nothing happens.
				int index = wheel.d();
				if (index != 0) {
					int value = adapter.getValueAt(index - 1);
					setDuration(value);
					listener.onDurationChanged(value);
				}
			}
		});
		downButton = findViewById(R.id.duration_picker_down);
		downButton.setOnClickListener(new OnClickListener() {
			@Override
			public final void onClick(View v) {
				// Moves to the next list entry, which is a shorter duration, unless the index is
				// already on the last entry.
				int index = wheel.d();
				if (index < adapter.getItemCount() - 1) {
					int value = adapter.getValueAt(index + 1);
					setDuration(value);
					listener.onDurationChanged(value);
				}
			}
		});

		setFocusable(true);
		// Only the picker itself takes focus; the wheel and buttons inside cannot.
		setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
	}

	public final void setListener(OnDurationChangedListener listener) {
		this.listener = listener;
	}

	public final int getDuration() {
		return adapter.getValueAt(wheel.d());
	}

	public void setDuration(int value) {
		// -1 selects the any-value entry, which is always index 0.
		if (value == -1) {
			wheel.setCurrentItem(0);
		} else {
			// Rounds up to the step grid, then clamps to the adapter's range. For example, 250
			// rounds to 270 and 2000 clamps to 1440.
			value = roundDuration(value, false);
			value = Math.max(Math.min(value, adapter.getMaxDuration()), adapter.getMinDuration());
			wheel.setCurrentItem(adapter.indexOfValue(value));
		}
	}

	/**
	 * The step grows with the duration: 30 minutes below 300, 60 below 600, 120 below 1200, and
	 * 240 from 1200 up. A value off the grid is rounded up, or down when floor is set. For
	 * example, 250 gives 270, or 240 with floor. A value already on the grid is returned
	 * unchanged.
	 */
	private int roundDuration(int currentDuration, boolean floor) {
		int step;

		if (currentDuration < 300) {
			step = 30;
		} else if (currentDuration < 600) {
			step = 60;
		} else if (currentDuration < 1200) {
			step = 120;
		} else {
			step = 240;
		}

		if (currentDuration % step != 0) {
			// Round up to next step
			currentDuration += step - (currentDuration % step);

			if (floor) {
				currentDuration = currentDuration - step;
			}
		}
		return currentDuration;
	}

	public void setMaxDuration(int maxDurationMinutes) {
		// The maximum rounds down and the minimum rounds up, so the list stays inside the
		// requested bounds. For example, setMaxDuration(1000) gives 960 and setMinDuration(130)
		// gives 150. Either call rebuilds the value list.
		maxDurationMinutes = roundDuration(maxDurationMinutes, true);
		adapter.setMaxDuration2(maxDurationMinutes);
	}

	public void setMinDuration(int minDurationMinutes) {
		minDurationMinutes = roundDuration(minDurationMinutes, false);
		adapter.setMinDuration2(minDurationMinutes);
	}

	@Override
	protected Parcelable onSaveInstanceState() {
		Parcelable p = super.onSaveInstanceState();
		SavedState ss = new SavedState(p);
		// Saves the value rather than the index, because the index only has meaning against the
		// current value list.
		ss.duration = adapter.getValueAt(wheel.d());
		return ss;
	}

	@Override
	protected void onRestoreInstanceState(Parcelable state) {
		SavedState ss = (SavedState) state;
		super.onRestoreInstanceState(ss.getSuperState());
		// Looks the saved value up in the adapter's list as it stands at restore time.
		wheel.setCurrentItem(adapter.indexOfValue(ss.duration));
	}

	/**
	 * Index 0 of values always holds -1. The rest descend from maxDuration, and the loop stops
	 * once a value would fall below minDuration. If the maximum is below the minimum, only -1
	 * remains.
	 */
	private final class DurationWheelAdapter extends AbstractWheelAdapter {
		private ArrayList<Integer> values;
		private final String anyValueText;
		private int minDuration;
		private int maxDuration;
		private final String hourText;
		private final String hoursText;
		private final String hourMinuteText;
		private final String hoursMinuteText;
		Context context;

		public DurationWheelAdapter(Context context, int minDurationMinutes, int maxDurationMinutes) {
			super(context);

			this.context = context;

			anyValueText = context.getString(R.string.duration_any_value);
			hourText = context.getString(R.string.duration_hour_lower);
			hoursText = context.getString(R.string.duration_hours_lower);
			hourMinuteText = context.getString(R.string.duration_hourminute_medium);
			hoursMinuteText = context.getString(R.string.duration_hoursminute_medium);

			minDuration = 2 * 60;
			maxDuration = 24 * 60;

			values = new ArrayList<Integer>();
			buildValues();
		}

		public final int getMinDuration() {
			return minDuration;
		}

		public final void setMinDuration2(int minDuration) {
			this.minDuration = minDuration;
			buildValues();
		}

		public final int getMaxDuration() {
			return maxDuration;
		}

		public final void setMaxDuration2(int maxDuration) {
			this.maxDuration = maxDuration;
			buildValues();
		}

		@Override
		public final int getItemCount() {
			return values.size();
		}

		/**
		 * The next step is chosen from the value just added, so a coarser step is taken only while
		 * the next value stays at or above its threshold. With the defaults this gives 1440 and
		 * 1200, then 120-minute steps down to 600, 60-minute steps down to 300, and 30-minute
		 * steps down to 120.
		 */
		private void buildValues() {
			values.clear();
			values.add(-1);

			// Counts down from the maximum; the step shrinks as the durations get shorter

			int minuteStep = 0;
			for (int minutes = maxDuration; minutes >= minDuration; minutes -= minuteStep) {
				values.add(minutes);

				int upcomingHour = minutes - 4 * 60;
				if (upcomingHour >= 20 * 60) {
					minuteStep = 4 * 60;
				} else {
					int upcomingIntermediateHour = minutes - 2 * 60;
					if (upcomingIntermediateHour >= 10 * 60) {
						minuteStep = 2 * 60;
					} else {
						int upcomingHalfHour = minutes - 1 * 60;
						if (upcomingHalfHour >= 5 * 60) {
							minuteStep = 1 * 60;
						} else {
							minuteStep = 1 * 30;
						}
					}
				}
			}
		}

		public final int getValueAt(int index) {
			return values.get(index);
		}

		public final int indexOfValue(int value) {
			return values.indexOf(value);
		}

		@Override
		public final CharSequence getItemText(int index) {
			CharSequence title = null;
			int value = getValueAt(index);
			// -1 shows the any-value text. Whole hours use the singular or plural hour format
			// depending on whether the hour is 1. Other values pass hour and minute to the mixed
			// formats; for example, 90 gives hour 1 and minute 30, and 120 gives the plural format
			// with 2.
			if (value == -1) {
				title = anyValueText;
			} else {
				if (index < values.size()) {
					int hour = value / 60;
					int minute = value % 60;
					if (minute == 0) {
						if (hour == 1) {
							title = String.format(hourText, hour);
						} else {
							title = String.format(hoursText, hour);
						}
					} else {
						if (hour == 1) {
							title = String.format(hourMinuteText, hour, minute);
						} else {
							title = String.format(hoursMinuteText, hour, minute);
						}
					}
				}
			}
			return title;
		}
	}

	public static class SavedState extends BaseSavedState {
		/**
		 * Defaults to -1, the any-value entry.
		 */
		int duration = -1;

		SavedState(Parcel in) {
			super(in);
			// Reads in the same order writeToParcel writes: the superclass state first, then the
			// duration int.
			duration = in.readInt();
		}

		SavedState(Parcelable superState) {
			super(superState);
		}

		@Override
		public void writeToParcel(Parcel out, int flags) {
			super.writeToParcel(out, flags);
			out.writeInt(duration);
		}

		/**
		 * Android rebuilds SavedState from a Parcel through this static CREATOR field.
		 */
		public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
			@Override
			public Object createFromParcel(Parcel in) {
				return new SavedState(in);
			}

			@Override
			public Object[] newArray(int size) {
				return new SavedState[size];
			}
		};
	}
}
