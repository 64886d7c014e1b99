package com.solvito.android.ui;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;

import kankan.wheel.widget.WheelView;

import unnamed.DateFormatter;
import unnamed.NumericWheelAdapter;

/**
 * DayMonthPicker displays two wheels for selecting the day and the month.
 * 
 * The day wheel displays days 1..n, as well as "Any" when the day can be flexible
 * The month wheel displays 13 months, starting from the current month, as well as "Any"
 * when the month can be flexible
 * 
 */
public class DayMonthPicker extends LinearLayout {
	private DayWheelAdapter dayAdapter;
	private MonthYearWheelAdapter monthYearAdapter;
	private WheelView dayWheel;
	private WheelView monthYearWheel;
	/**
	 * Stays null until updateDate or setDate runs, and onSaveInstanceState dereferences it.
	 */
	private Date date;
	/**
	 * These flags are read while init builds the wheels, so setting them afterwards does not
	 * change the item count already passed to the month adapter.
	 */
	private boolean canDayBeFlexible = true;
	private boolean canMonthBeFlexible = true;
	private String anyDayText = "Any";
	private String anyMonthText = "Any";

	public DayMonthPicker(Context context) {
		super(context);
		init(context);
	}

	public DayMonthPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	/**
	 * Set up the day/month wheels with adapters
	 * @param context the application context
	 */
	private void init(Context context) {
		// Inflate the content of this view into this instance
		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.day_month_picker, this, true);

		// A day change only rebuilds the date. A month change, handled below, also has to resize
		// the day wheel.
		kankan.wheel.widget.b dayChangeListener = new kankan.wheel.widget.b() {
			@Override public final void a(WheelView wheel) {
				updateDate();
			}
		};

		kankan.wheel.widget.b monthChangeListener = new kankan.wheel.widget.b() {
			@Override public final void a(WheelView wheel) {
				// refresh the day wheel
				dayWheel.a(true);

				// update the day adapter for the new month/year
				int selectedMonth = monthYearAdapter.getSelectedMonth(monthYearWheel);
				int selectedYear = monthYearAdapter.getSelectedYear(monthYearWheel);

				dayAdapter.setMonthYear(selectedMonth, selectedYear);

				// if month is "Any", tell adapter to set "Any" day
				boolean anyMonth = canDayBeFlexible && selectedMonth == -1;
				dayAdapter.setAnyDaySelected(anyMonth);

				// the day adapter might have a fewer number of days, so we must be sure the day index is valid
				int lastAvailableDay = dayAdapter.getItemCount() - 1;
				int currentDay = dayWheel.d();
				if (currentDay > lastAvailableDay) {
					dayWheel.setCurrentItem(lastAvailableDay);
				}

				updateDate();
			}
		};

		Calendar calendar = Calendar.getInstance();

		// set up day wheel (displays either "Any" or 1..n, depending on canDayBeFlexible)
		dayWheel = (WheelView) findViewById(R.id.day_wheel);
		// Item 0 is "Any" when days are flexible; otherwise it is the 1st.
		dayWheel.setCurrentItem(0);
		dayWheel.a(dayChangeListener);
		dayWheel.setCyclic(true);
		dayWheel.setCenterDrawable(R.drawable.wheel_highlight_leftarrow);

		// set up month wheel (displays "Any" if canMonthBeFlexible, and 13 months from current month)
		int maxMonths = (canMonthBeFlexible) ? 14 : 13;
		monthYearAdapter = new MonthYearWheelAdapter(context, 0, maxMonths);
		monthYearAdapter.setItemResource(R.layout.date_picker_month_year_item);
		monthYearWheel = (WheelView)findViewById(R.id.month_year_wheel);
		monthYearWheel.setViewAdapter(monthYearAdapter);
		monthYearWheel.setCurrentItem(0); // if this has an "Any" option, start with it selected
		monthYearWheel.a(monthChangeListener);
		monthYearWheel.setCyclic(true);
		monthYearWheel.setCenterDrawable(R.drawable.wheel_highlight_rightarrow);

		// create the initial adapter for the days
		int maximumDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		dayAdapter = new DayWheelAdapter(context, 1, maximumDays);
		dayAdapter.setItemResource(R.layout.date_picker_day_item);
		dayWheel.setViewAdapter(dayAdapter);

		// make sure that the dayAdapter is set up correctly
		int selectedMonth = monthYearAdapter.getSelectedMonth(monthYearWheel);
		int selectedYear = monthYearAdapter.getSelectedYear(monthYearWheel);
		dayAdapter.setMonthYear(selectedMonth, selectedYear);

		// if month is "Any", tell adapter to set "Any" day
		boolean anyMonth = monthYearAdapter.getSelectedMonth(monthYearWheel) == -1;
		dayAdapter.setAnyDaySelected(anyMonth);
	}


	/**
	 * Set the date on the wheels.
	 * If the date is "any day", then "Any" will be selected for the day wheel.
	 * Likewise, if the date is "any month", then "Any" will be selected for the month wheel.
	 * 
	 * @param date date to set
	 * @param anyDay whether the day of the month is flexible
	 * @param anyMonth whether the month is flexible
	 */
	public void setDate(Date date, boolean anyDay, boolean anyMonth) {
		// When "Any" is chosen, the month and year of this date are still used to size the day
		// list.
		this.date = date;
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);

		// handle the month wheel
		if (!anyMonth || !canMonthBeFlexible) {
			// if we can be flexible, but anyMonth is false, have to take offset into account
			// months displayed go from [any ... currentMonth]
			// eg. current month is july, selected month is nov, means we need to offset by 4 items
			// if we have no flexible option, then current month is showing on the first item
			int nowYear = Calendar.getInstance().get(Calendar.YEAR);
			int nowMonth = Calendar.getInstance().get(Calendar.MONTH);

			// Example: the current month is July and the date is in November of the next year. The
			// year offset is 12, the month offset is 4 + 12 = 16, and with an "Any" item the wheel
			// index becomes 17.
			int yearOffset = (calendar.get(Calendar.YEAR) - nowYear) * 12;
			int monthOffset = (calendar.get(Calendar.MONTH) - nowMonth) + yearOffset;

            // if we have a flexible option, then the 0th item will be "Any", so we must add 1 to offset
			int wheelOffset = (canMonthBeFlexible) ? 1 : 0;

			monthYearWheel.setCurrentItem(monthOffset + wheelOffset);
		} else {
			// the "Any" option was selected, which is the first item (item 0)
			monthYearWheel.setCurrentItem(0);
		}

		// set the day's adapter days, then move the wheel to the correct day
		dayAdapter.setMonthYear(calendar.get(Calendar.MONTH), calendar.get(Calendar.YEAR));
		// Reads the wheel's new position rather than the anyMonth argument, so a non-flexible
		// month is never treated as "Any".
		boolean currentMonthIsFlexible = canDayBeFlexible && monthYearAdapter.getSelectedMonth(monthYearWheel) == -1;
		dayAdapter.setAnyDaySelected(currentMonthIsFlexible);

		if (!anyDay || !canDayBeFlexible) {
            // if canDayBeFlexible is false, then the 0th item isnt "any", instead index i is day i+1
            int dayOffset = (!canDayBeFlexible) ? -1 : 0;
            dayWheel.setCurrentItem(calendar.get(Calendar.DAY_OF_MONTH) + dayOffset);
        } else {
            // it was flexible, so set the position of the day to the "Any" option (item 0)
            dayWheel.setCurrentItem(0);
        }
	}

	/**
	 * Set whether the date within a month can be flexible (eg. middle of July)
	 * @param canDayBeFlexible whether the date within a month can be flexible (eg. middle of July)
	 */
	public void setCanDayBeFlexible(boolean canDayBeFlexible) {
		// Only affects the wheels read or drawn afterwards. Sizes fixed in init are not
		// recomputed.
		this.canDayBeFlexible = canDayBeFlexible;
	}

	/**
	 * Set whether the month can be flexible (eg. date is somewhere during October)
	 * @param canMonthBeFlexible whether the month can be flexible (eg. date is somewhere during October)
	 */
	public void setCanMonthBeFlexible(boolean canMonthBeFlexible) {
		this.canMonthBeFlexible = canMonthBeFlexible;
	}

	/**
	 * Set the text to display for flexible day selection
	 * @param anyDayText text to display for flexible day selection
	 */
	public void setAnyDayText(String anyDayText) {
		this.anyDayText = anyDayText;
	}

	/**
	 * Set the text to display for flexible month selection
	 * @param anyMonthText text to display for flexible month selection
	 */
	public void setAnyMonthText(String anyMonthText) {
		this.anyMonthText = anyMonthText;
	}

	/**
	 * Update the selected date from the wheels, clamping the day to the length of the selected month
	 * eg. 31 June becomes 30 June
	 */
	public final void updateDate() {
		int month = monthYearAdapter.getSelectedMonth(monthYearWheel);
		int year = monthYearAdapter.getSelectedYear(monthYearWheel);
		int day = dayAdapter.getSelectedDay(dayWheel);

		// build up the date from Day => Month => Year
		Calendar calendar = Calendar.getInstance();
		// Day 1 is set before the month and year so that a day like the 31st cannot roll the date
		// over into the next month.
		calendar.set(Calendar.DAY_OF_MONTH, 1); // if day is selected later, this might be changed

		// An "Any" month (-1) falls back to the current month and year, and an "Any" day to the
		// 1st.
		if (month != -1) {
			calendar.set(Calendar.MONTH, month);
		} else {
			int currentMonth = Calendar.getInstance().get(Calendar.MONTH);
			calendar.set(Calendar.MONTH, currentMonth);
		}

		if (year != -1) {
			calendar.set(Calendar.YEAR, year);
		} else {
			int currentYear = Calendar.getInstance().get(Calendar.YEAR);
			calendar.set(Calendar.YEAR, currentYear);
		}

		// get the maximum possible days for the selected month, if the
		// selected day is more than this, it is clamped to the last day
		// currentDay could be out of bounds if month/year has changed
		int maximumDaysForSelectedMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		int currentDay = day;
		// E.g. a selected 31 in a 30-day month becomes 30. The -1 "Any" value is never clamped
		// because it is never larger.
		if (currentDay > maximumDaysForSelectedMonth) {
			currentDay = maximumDaysForSelectedMonth;
		}

		if (currentDay != -1) {
			calendar.set(Calendar.DAY_OF_MONTH, currentDay);
		} else {
			// day is "any", set it to the first day of month
			calendar.set(Calendar.DAY_OF_MONTH, 1);
		}

		// Time of day is left at the moment of the call, not midnight.
		this.date = calendar.getTime();
	}


	/**
	 * The state that should be saved about the day/month
	 * picker, since {@link View#onSaveInstanceState}
     * doesnt understand our currentDate,
     * enabling a DayMonthPicker to be restored without losing date/selection.
	 * 
	 */
	public static class SavedState extends BaseSavedState {
		long savedDate;
		boolean anyDaySelected;
		boolean anyMonthSelected;

		SavedState(Parcelable superState) {
			super(superState);
		}

		SavedState(Parcel in) {
			super(in);
			savedDate = in.readLong();
			// Booleans are stored as ints 1 or 0. They must be read in the same order as
			// writeToParcel writes them.
			anyDaySelected = in.readInt() > 0;
			anyMonthSelected = in.readInt() > 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			super.writeToParcel(dest, flags);
			dest.writeLong(savedDate);
			dest.writeInt((anyDaySelected) ? 1 : 0);
			dest.writeInt((anyMonthSelected) ? 1 : 0);
		}

		public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
			public SavedState createFromParcel(Parcel in) {
				return new SavedState(in);
			}

			public SavedState[] newArray(int size) {
				return new SavedState[size];
			}
		};
	}

	@Override
	protected Parcelable onSaveInstanceState() {
		Parcelable superState = super.onSaveInstanceState();
		SavedState ss = new SavedState(superState);
		if (date == null) {
			updateDate();
		}
		ss.savedDate = date.getTime();
		// Stores whether "Any" was selected separately from the date, since the date alone cannot
		// express it.
		ss.anyDaySelected = dayAdapter.getSelectedDay(dayWheel) == -1;
		ss.anyMonthSelected = monthYearAdapter.getSelectedMonth(monthYearWheel) == -1;
		return ss;
	}

	@Override
	protected void onRestoreInstanceState(Parcelable state) {
		// Assumes the state came from onSaveInstanceState below; another Parcelable type would
		// throw ClassCastException.
		SavedState ss = (SavedState)state;
		super.onRestoreInstanceState(ss.getSuperState());
		setDate(new Date(ss.savedDate), ss.anyDaySelected, ss.anyMonthSelected);
	}

	/**
	 * MonthYearWheelAdapter adds (and wraps) the "Any" option to the first wheel position
     * when {@link #canMonthBeFlexible} is true.
     * Offsets are also maintained via the current date.
     *
	 */
	private final class MonthYearWheelAdapter extends NumericWheelAdapter {
		private Calendar calendar = Calendar.getInstance();

		public MonthYearWheelAdapter(Context context,
                                     int minValue,
                                     int maxValue) {
			// The minValue argument is ignored; the range always starts at 0.
			super(context, 0, maxValue);
		}

		/**
		 * Get the month of the item currently at the selected position in the wheel
		 * @return the month of the selected item (Calendar.XXX), or -1 if no month selected
		 */
		public final int getSelectedMonth(WheelView wheel) {
			// Item 0 is "Any" only when months are flexible. Otherwise item i is the current month
			// plus i.
			if (canMonthBeFlexible && wheel.d() == 0) {
				return -1;
			}

			int monthsToAdd = wheel.d();
			if (canMonthBeFlexible) {
				// remove the flexible option
				--monthsToAdd;
			}

			// start from the current month, and move forwards the months to the
			// correct one
			calendar = Calendar.getInstance();
			// Calendar.add rolls over into the next year, e.g. December plus 2 gives February. The
			// year for that item is computed the same way.
			calendar.add(Calendar.MONTH, monthsToAdd);
			return calendar.get(Calendar.MONTH);
		}

		/**
		 * Get the year of the item currently at the selected position in the wheel
         * @param wheel the wheel to get selection from
		 * @return the year of the selected item, or -1 if no month selected
		 */
		public final int getSelectedYear(WheelView wheel) {
			// if the month is flexible and this is the first item, then month is flexible
			if (canMonthBeFlexible && wheel.d() == 0) {
				return -1;
			}

			// The offset here must match getSelectedMonth so that month and year describe the same
			// item.
			int monthsToAdd = wheel.d();
			if (canMonthBeFlexible) {
				// remove the flexible option
				--monthsToAdd;
			}

			// start from the current month, and move forwards the months to the
			// correct one
			calendar = Calendar.getInstance();
			calendar.add(Calendar.MONTH, monthsToAdd);
			return calendar.get(Calendar.YEAR);
		}

		/**
		 * The count is fixed by canMonthBeFlexible: 14 items with "Any", 13 without.
		 */
		@Override
		public final int getItemCount() {
			// if the option is false, there are 13 items (first month is current)
			// if the option is true, there are 14 items (first item is "Any", second is current month)
			return (canMonthBeFlexible) ? 14 : 13;
		}

		@Override
		public final View getItemView(int index, View view, ViewGroup parent) {
			View result = super.getItemView(index, view, parent);

			// fetch the textviews (month, year and "Any")
			TextView monthText = (TextView)result.findViewById(R.id.month_text);
			TextView yearText = (TextView)result.findViewById(R.id.year_text);
			TextView anyText = (TextView)result.findViewById(R.id.any_text);

			// A recycled item view may come from either branch, so every label's visibility is set
			// explicitly.
			if (canMonthBeFlexible && index == 0) {
				monthText.setVisibility(View.GONE);
				yearText.setVisibility(View.GONE);
				anyText.setVisibility(View.VISIBLE);
				anyText.setText(anyMonthText);
			} else {
				int monthsToAdd = index;
				if (canMonthBeFlexible) {
					// first index is "Any", we need to take this into account, offset the next date by apropriate amount
					--monthsToAdd;
				}

				// start from the current month, and move forwards the months to the
				// correct one
				calendar = Calendar.getInstance();
				calendar.add(Calendar.MONTH, monthsToAdd);

				String monthName = DateFormatter.formatFullMonth(calendar.getTime());
				monthText.setVisibility(View.VISIBLE);
				monthText.setText(monthName);

				String yearName = String.format("%d", calendar.get(Calendar.YEAR));
				yearText.setVisibility(View.VISIBLE);
				yearText.setText(yearName);

				anyText.setVisibility(View.GONE);
			}

			return result;
		}
	}

	/**
	 * DayWheelAdapter adds (and wraps) the "Any" option to the first wheel position
     * when {@link #canDayBeFlexible} is true.
	 * 
	 */
	private final class DayWheelAdapter extends NumericWheelAdapter {
		/**
		 * true if the current month has been cleared of days (eg. "Any" month)
		 */
		private boolean anyDaySelected = false;

		/**
		 * underlying calendar for day/month/year changes
		 */
		private Calendar calendar = Calendar.getInstance();

		public DayWheelAdapter(Context context, int minValue,
				int maxValue) {
			// The minValue argument is ignored; the parent range always starts at 1.
			super(context, 1, maxValue);
		}

		/**
		 * Get the day of current item currently at the selected position in the wheel
		 * @return the day of the selected item, or -1 if "Any" was selected
		 */
		public final int getSelectedDay(WheelView wheel) {
			if (canDayBeFlexible && wheel.d() == 0) {
				return -1;
			}

			// Example: with "Any", item 5 is day 5; without it, item 5 is day 6.
			int day = wheel.d() + 1/*items start at 0, which is 1 for days*/;

			if (canDayBeFlexible) {
				// remove the flexible option
				--day;
			}
			return day;
		}

		/**
		 * If set to true, the day wheel shows no days and stops being cyclic
		 * @param anyDaySelected true if day is flexible, false if not
		 */
		public final void setAnyDaySelected(boolean anyDaySelected) {
			this.anyDaySelected = anyDaySelected;
			// When the list collapses to the single "Any" item, cycling is turned off.
			if (this.anyDaySelected) {
				dayWheel.setCyclic(false);
			} else {
				dayWheel.setCyclic(true);
			}

		}

        /**
         * Set the month and year, in order to determine how many days there are
         * @param month month
         * @param year year to use
         */
        public final void setMonthYear(int month, int year) {
            // The date is set to 1 first so that changing the month cannot overflow, e.g. the 31st
            // moved into February.
            calendar.set(Calendar.DATE, 1); // first day to ensure we dont break any date rules
            calendar.set(Calendar.MONTH, month);
            calendar.set(Calendar.YEAR, year);
        }

		@Override
		public final int getItemCount() {
			// Example: flexible days in a 30-day month give 1 + 30 = 31 items; "Any" month with
			// flexible days gives 1.
			int result = 0;
			if (canDayBeFlexible) {
				++result;
			}

			if (!anyDaySelected) {
				int daysInCurrentMonth = calendar.
						getActualMaximum(Calendar.DATE);
				result += daysInCurrentMonth;
			} // else, 0 days in this month, plus "Any" for the day

			return result;
		}

		@Override
		public final View getItemView(int index, View view, ViewGroup parent) {
			View result = super.getItemView(index, view, parent);

			// fetch the textviews (day name, day number and "Any")
			TextView dayName = (TextView)result.findViewById(R.id.date_picker_day_name_text);
			TextView dayNumber = (TextView)result.findViewById(R.id.date_picker_day_number_text);
			TextView anyText = (TextView)result.findViewById(R.id.any_text);

			if (canDayBeFlexible && index == 0) {
				dayName.setVisibility(View.GONE);
				dayNumber.setVisibility(View.GONE);
				anyText.setVisibility(View.VISIBLE);
				anyText.setText(anyDayText);
			} else {
				int day = index + 1;
				if (canDayBeFlexible) {
					// first index is "Any", we need to take this into account, offset the next date by apropriate amount
					--day;
				}
				
				// set day and dayName
				calendar.set(Calendar.DATE, day);
				String dayNameText = DateFormatter.formatShortWeekday(calendar.getTime());
				// Pads to two digits, e.g. 7 becomes "07".
				String dayNumberText = (day < 10) ? "0" : "";
				dayNumberText += Integer.toString(day);

				dayName.setVisibility(View.VISIBLE);
				dayName.setText(dayNameText);

				dayNumber.setVisibility(View.VISIBLE);
				dayNumber.setText(dayNumberText);

				anyText.setVisibility(View.GONE);
			}

			return result;
		}
	}
}
