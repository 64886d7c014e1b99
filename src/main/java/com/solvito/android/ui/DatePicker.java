/*
 * Builds a date picker from three wheels, for day, month and year, inflated from a layout. The
 * month wheel shows twelve short month names, and the year wheel shows the current year and the
 * next. The day wheel's adapter takes its item count from a Calendar set to the chosen month and
 * year. Selection listeners re-sync that adapter and call updateDays, which folds the wheel
 * positions into the date field. Saved state keeps that date as milliseconds, and restoring
 * replays it through setDate.
 */
package com.solvito.android.ui;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.format.DateUtils;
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
import unnamed.ArrayWheelAdapter;
import unnamed.NumericWheelAdapter;

public class DatePicker extends LinearLayout {
    private static String TAG = "DatePicker";

    /**
     * Year offset: year wheel index 0 is startYear, so index 1 is the next year. initWheels sets
     * it to the current year before any wheel is read.
     */
    int startYear = 2011;
    /**
     * Null until updateDays or setDate runs; afterwards it holds the last computed or supplied
     * date.
     */
    Date date;
    Context context;

    WheelView month;
    WheelView year;
    DayWheelAdapter dayAdapter;
    ArrayWheelAdapter<String> monthAdapter;
    NumericWheelAdapter yearAdapter;
    WheelView dayWheel;

    public DatePicker(Context context) {
        super(context);
        this.initWheels(context);
    }

    public DatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initWheels(context);
    }

    private void initWheels(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.date_picker_wheels, this, true);

        // Registered on all three wheels: recomputes the date, then points the day adapter at the
        // chosen month and year so the day count follows them.
        kankan.wheel.widget.b onDateWheelSelectionchange = new kankan.wheel.widget.b() {
            @Override
            public void a(WheelView wheel) {
                updateDays();
                dayAdapter.setMonthYear(month.d(), startYear + year.d());
                dayWheel.a(true);
            }
        };

        kankan.wheel.widget.b onDayWheelSelectionchange = new kankan.wheel.widget.b() {
            @Override
            public void a(WheelView wheel) {
                updateDays();
                dayWheel.a(true);
                // The new month can be shorter than the old one. With day index 30 selected and a
                // 30-day month (valid indexes 0 to 29), the index is clamped to 29.
                int maxItemIndex = dayWheel.a().getItemCount() - 1;
                if(dayWheel.d() > maxItemIndex){
                    // if selected day was greater than the maximum day for this month
                    // clamp it to the max. index.
                    dayWheel.setCurrentItem(maxItemIndex);
                }
            }
        };     

        Calendar cal = Calendar.getInstance();

        // day
        dayWheel = (WheelView) this.findViewById(R.id.date_picker_day_wheel);
        // The day adapter starts at 1, so day-of-month 15 becomes index 14.
        dayWheel.setCurrentItem(cal.get(Calendar.DAY_OF_MONTH) - 1);
        dayWheel.a(onDateWheelSelectionchange);
        dayWheel.setCyclic(true);
        dayWheel.setCenterDrawable(R.drawable.wheel_highlight_leftarrow);

        int monthValue = cal.get(Calendar.MONTH);
        String[] months = new String[12];
        for (int i = 0; i < months.length; i++) {
          months[i] = DateUtils.getMonthString(i, DateUtils.LENGTH_SHORT);
        }
        monthAdapter = new ArrayWheelAdapter<String>(context, months);
        monthAdapter.setItemResource(R.layout.date_picker_month_item);
        monthAdapter.setItemTextResource(R.id.date_picker_month_text);        
        // month
        month = (WheelView) this.findViewById(R.id.date_picker_month_wheel);
        month.setViewAdapter(monthAdapter);
        // Calendar.MONTH is zero-based, like the months array, so the month number is used
        // directly as the wheel index.
        month.setCurrentItem(monthValue);
        month.a(onDateWheelSelectionchange);
        month.a(onDayWheelSelectionchange);
        month.setCyclic(true);
        month.setCenterDrawable(R.drawable.wheel_highlight_none);

        // year
        startYear = cal.get(Calendar.YEAR);
        // Covers two years only; setDate computes its year index against this range.
        yearAdapter = new NumericWheelAdapter(context, startYear, startYear+1);
        yearAdapter.setItemResource(R.layout.date_picker_year_item);
        yearAdapter.setItemTextResource(R.id.date_picker_year_text);               
        year = (WheelView) this.findViewById(R.id.date_picker_year_wheel);
        year.setViewAdapter(yearAdapter);
        year.setCurrentItem(0);
        year.a(onDateWheelSelectionchange);
        year.a(onDayWheelSelectionchange);
        year.setCenterDrawable(R.drawable.wheel_highlight_rightarrow);

        // The max passed here comes from the current month, but getItemCount reads the adapter's
        // own Calendar, so the live count follows setMonthYear instead.
        dayAdapter = new DayWheelAdapter(context, 1, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
        dayAdapter.setItemResource(R.layout.date_picker_day_item);
        dayWheel.setViewAdapter(dayAdapter);
        dayAdapter.setMonthYear(month.d(), startYear + year.d());

    }

    private final class DayWheelAdapter extends NumericWheelAdapter {
        private Calendar calendar;

        public DayWheelAdapter(Context context, int minValue, int maxValue) {
          super(context, 1, maxValue);
          calendar = Calendar.getInstance();
        }

        public void setMonthYear(int month, int year){
          // The day is reset to 1 before the month changes. Otherwise a leftover day 31 moved into
          // a shorter month would spill into the following month.
          calendar.set(Calendar.DAY_OF_MONTH, 1);
          calendar.set(Calendar.MONTH, month);
          calendar.set(Calendar.YEAR, year);
        }

        @Override
        public int getItemCount() {
          return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        }

        @Override
        public View getItemView(int index, View cachedView, ViewGroup parent) {
          // The index is turned back into a day number. The adapter's Calendar is moved to that
          // day only to look up the weekday name; the month and year stay as they were.
          int day = minValue + index;
          calendar.set(Calendar.DAY_OF_MONTH, day);
          // Pads to two digits, so day 7 shows as "07".
          final String dayNum = (day < 10 ? "0" : "") + Integer.toString(day);
          final String dayName = DateFormatter.formatShortWeekday(calendar.getTime());

          final View view = super.getItemView(index, cachedView, parent);
          final TextView dayNameView = findTextView(view, R.id.date_picker_day_name_text);
          final TextView dayNumView = findTextView(view, R.id.date_picker_day_number_text);
          dayNumView.setText(dayNum);
          dayNameView.setText(dayName);

          return view;
        }

        private TextView findTextView(final View view, final int id) {
          try {
            // With id 0, the item view itself must be a TextView, or null is returned. With a
            // nonzero id, the child is looked up, and a wrong type is rethrown as
            // IllegalStateException.
            return id == 0 && view instanceof TextView      ? (TextView) view
              : id != 0                     ? (TextView) view.findViewById(id)
              : null;
          }
          catch (ClassCastException ex) {
            throw new IllegalStateException("DayWheelAdapter requires the resource ID to be a TextView", ex);
          }
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState ss = new SavedState(superState);
        if (date == null) {
            // No wheel has moved and no date was set yet, so read it from the wheels.
            updateDays();
        }
        // updateDays has just filled date if it was null, so getTime always has a value here.
        ss.dateMillis = date.getTime();
        return ss;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());

        // Goes through setDate so the wheels and the day adapter move along with the restored
        // value.
        this.setDate(new Date(ss.dateMillis));
    }

    /**
     * Sets the date of the picker
     * 
     * @param date to display inside picker
     */
    public void setDate(Date date) {
        this.date = date;
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        this.month.setCurrentItem(cal.get(Calendar.MONTH));
        // Month and year are both given to the adapter before the day index is set, so the day
        // wheel's count already matches the month.
        this.year.setCurrentItem(cal.get(Calendar.YEAR) - startYear);
        this.dayAdapter.setMonthYear(cal.get(Calendar.MONTH), cal.get(Calendar.YEAR));
        this.dayWheel.setCurrentItem(cal.get(Calendar.DAY_OF_MONTH) - 1);
    }

    public final void updateDays() {
        // Each wheel index is converted back: the day index plus 1, the month as-is, and the year
        // index plus startYear.
        final int day = this.dayWheel.d() + 1;
        final int month = this.month.d();
        final int year = this.year.d() + this.startYear;
        
        final Calendar calendar = Calendar.getInstance();
        // Day 1 is set first for the same roll-over reason as in setMonthYear.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.YEAR, year);
        
        final int maxDayInMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        // Clamps to the month's length. Index 30 (day 31) with February of a non-leap year gives
        // day 28.
        calendar.set(Calendar.DAY_OF_MONTH, day <= maxDayInMonth ? day : maxDayInMonth);
        
        this.date = calendar.getTime();
    }

    /**
     * Maintains external state of this view.
     */
    public static class SavedState extends BaseSavedState {
        /**
         * Stored as epoch milliseconds, because the Parcel only carries primitives here.
         */
        long dateMillis;

        SavedState(Parcelable superState) {
            super(superState);
        }

        SavedState(Parcel in) {
            super(in);
            // Must be read in the same order writeToParcel writes it: the super state first, then
            // this long.
            dateMillis = in.readLong();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeLong(dateMillis);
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

}
