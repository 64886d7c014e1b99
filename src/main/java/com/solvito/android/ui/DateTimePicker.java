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

import com.solvito.util.DateUtils;

import java.util.Calendar;
import java.util.Date;

import kankan.wheel.widget.WheelView;

import unnamed.NumericWheelAdapter;

/**
 * DateTimePicker contains 3 wheels (day/month, hour and minute) which you can use to allow
 * the user to provide a date & time.
 * 
 * The day/month wheel (left) displays the day-of-week, the day-of-month and the month.
 * Minutes are chosen in steps of 15.
 */
public class DateTimePicker extends LinearLayout {
    /**
     * Tag string for log output; the code shown never reads it.
     */
    private static String TAG = "DateTimePicker";
    
    private NumericWheelAdapter minuteAdapter;
    private DayMonthWheelAdapter dayMonthAdapter;
    private WheelView dayMonthWheel;
    private WheelView hourWheel;
    private WheelView minuteWheel;
    
    private Date startDate;
    private Date endDate;
    /**
     * Starts at the moment of construction, so init can position all three wheels before any
     * caller supplies a date.
     */
    private Date date = new Date();
    
    public DateTimePicker(Context context) {
        super(context);
        init(context);
    }

    public DateTimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Order matters here: the layout must be inflated before findViewById, and the start date must
     * be set before the end date, because a null end date is computed from startDate.
     */
    private void init(Context context) {
        // Inflate the content of this component into this instance
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.datetime_picker_wheels, this, true);

        // A single listener is shared by all three wheels, so any wheel change rebuilds this.date
        // from every wheel position.
        kankan.wheel.widget.b onWheelChangeListener = new kankan.wheel.widget.b() {
            @Override
            public final void a(WheelView wheel) {
                updateDate();
            }
        };
        
        // SETUP DAY/MONTH PICKER (left)
        
        setStartDate(startDate);
        setEndDate(endDate);
        dayMonthAdapter = new DayMonthWheelAdapter(context, startDate, endDate);
        dayMonthAdapter.setItemResource(R.layout.date_picker_daymonth_item);
        dayMonthWheel = (WheelView)findViewById(R.id.date_picker_daymonth_wheel);
        dayMonthWheel.a(onWheelChangeListener);
        dayMonthWheel.setCyclic(false);
        dayMonthWheel.setCenterDrawable(R.drawable.wheel_highlight_leftarrow);
        dayMonthWheel.setViewAdapter(dayMonthAdapter);
        // A date outside the range is clamped by indexOfDate, so the initial selection is always a
        // valid item.
        dayMonthWheel.setCurrentItem(dayMonthAdapter.indexOfDate(date));

        // now set the hourwheel and minutewheel to match the default date
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        NumericWheelAdapter hourAdapter = new NumericWheelAdapter(context, 0, 23);
        hourAdapter.setItemResource(R.layout.date_picker_time_item);
        hourAdapter.setItemTextResource(R.id.date_picker_time_text);
        hourWheel = (WheelView) findViewById(R.id.date_picker_hour_wheel);
        hourWheel.setViewAdapter(hourAdapter);
        // HOUR_OF_DAY is 0..23, which matches the 0..23 adapter, so the hour itself is the item
        // index.
        hourWheel.setCurrentItem(calendar.get(Calendar.HOUR_OF_DAY));
        hourWheel.a(onWheelChangeListener);
        hourWheel.setCyclic(true);
        hourWheel.setCenterDrawable(R.drawable.wheel_highlight_none);

        // Four items: 0, 15, 30 and 45, formatted with two digits, e.g. "00".
        minuteAdapter = new NumericWheelAdapter(context, 0, 45, 15, "%02d");
        minuteAdapter.setItemResource(R.layout.date_picker_time_item);
        minuteAdapter.setItemTextResource(R.id.date_picker_time_text);
        minuteWheel = (WheelView) findViewById(R.id.date_picker_minute_wheel);
        minuteWheel.setViewAdapter(minuteAdapter);
        // Integer division rounds down to the quarter hour, e.g. minute 37 gives 37 / 15 = 2,
        // which is item "30". Minutes are therefore not kept exactly.
        minuteWheel.setCurrentItem(calendar.get(Calendar.MINUTE) / 15);
        minuteWheel.a(onWheelChangeListener);
        // The minute wheel is not made cyclic here, unlike the hour wheel.
        minuteWheel.setCenterDrawable(R.drawable.wheel_highlight_rightarrow);
    }
    
    /**
     * The content of DateTimePicker parcelable.
     */
    public static class SavedState extends BaseSavedState {
        /**
         * Epoch milliseconds of the selected date; the wheel positions are rebuilt from this value
         * on restore.
         */
        long savedDate;

        SavedState(Parcelable superState) {
            super(superState);
        }

        SavedState(Parcel in) {
            super(in);
            // Must be read in the same order that writeToParcel writes.
            this.savedDate = in.readLong();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeLong(savedDate);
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
        ss.savedDate = date.getTime();
        return ss;
    }
    
    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // Assumes the state is the one produced by onSaveInstanceState below. A different
        // Parcelable type would throw ClassCastException.
        SavedState ss = (SavedState)state;
        super.onRestoreInstanceState(ss.getSuperState());

        // Goes through setDate so that the wheels are repositioned, not only the field.
        setDate(new Date(ss.savedDate));
    }
    
    /**
     * Set the date and time on the pickers.
     * 
     * @param date the date & time to set.
     */
    public void setDate(Date date) {
        // The caller's Date object is stored without a copy, and the wheels are moved to match it.
        // Moving the wheels may fire the change listener, which can replace this.date with the
        // value rebuilt from the wheels, rounded down to the quarter hour.
        this.date = date;
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        hourWheel.setCurrentItem(calendar.get(Calendar.HOUR_OF_DAY));
        minuteWheel.setCurrentItem(calendar.get(Calendar.MINUTE) / 15);
        dayMonthWheel.setCurrentItem(dayMonthAdapter.indexOfDate(date));
    }
    
    public void setStartDate(Date date) {
        // A null start falls back to the day of the currently selected date. Either way the start
        // is truncated to midnight in the default time zone.
        if (date == null)
            startDate = DateUtils.startOfDay(this.date, Calendar.getInstance().getTimeZone());
        else
            startDate = DateUtils.startOfDay(date, Calendar.getInstance().getTimeZone());
        
        // Skipped during init, when the adapter does not exist yet. Afterwards the range is pushed
        // to the adapter, which drops its cached count, and the selection is re-derived from the
        // new range.
        if (dayMonthWheel != null && dayMonthAdapter != null) {
            dayMonthAdapter.setMinDate(startDate);
            dayMonthWheel.a(true);
            dayMonthWheel.setCurrentItem(dayMonthAdapter.indexOfDate(this.date));
        }
    }

    /**
     * A null end date means one month after startDate. The method recurses once with that non-null
     * value, so startDate must already be set.
     */
    private void setEndDate(Date date) {
        if (date == null) {
            // no end date, set to one month from start
            Calendar calendar = Calendar.getInstance();
            // E.g. a start of the 10th gives an end of the 10th of the following month.
            setEndDate(DateUtils.addToDate(calendar, startDate, Calendar.MONTH, 1));
        } else {
            endDate = DateUtils.startOfDay(date, Calendar.getInstance().getTimeZone());
        }
        
        if (dayMonthWheel != null && dayMonthAdapter != null) {
            dayMonthAdapter.setMaxDate(endDate);
            dayMonthWheel.a(true);
            
            // reset the current item (selection would have disappeared)
            dayMonthWheel.setCurrentItem(dayMonthAdapter.indexOfDate(this.date));
        }
    }
    
    /**
     * Adapter that passes the {@link #startDate} - {@link #endDate} range to the day/month wheel,
     * as day/month view. It manages showing the day-of-week, the day-of-month and the month.
     * 
     */
    private final class DayMonthWheelAdapter extends NumericWheelAdapter {
        /** cache of (endDate-startDate); gets invalidated if start/end date changed */
        int cachedCount = -1;
        
        /** cache start/end dates */
        private Date minDate, maxDate;
        
        /** calendars reused for the date calculations */
        private Calendar itemCalendar, tempCalendar;
        
        public DayMonthWheelAdapter(Context context, Date minDate, Date maxDate) {
            // The numeric range passed to the parent is fixed at construction. Later changes to
            // the range affect only the overridden count method below.
            super(context, 0, (int)DateUtils.dayCountBetween(minDate, maxDate, true)); // minValue, maxValue
            this.tempCalendar = Calendar.getInstance();
            this.minDate = DateUtils.startOfDay(minDate, Calendar.getInstance().getTimeZone());
            this.maxDate = DateUtils.startOfDay(maxDate, Calendar.getInstance().getTimeZone());
            this.itemCalendar = Calendar.getInstance();
            // The item calendar uses the same default zone as the midnight truncation, so day
            // boundaries line up.
            this.itemCalendar.setTimeZone(Calendar.getInstance().getTimeZone());
        }

        /**
         * Get the date that lies the given number of days after the minimum date
         * @param dayIndex number of days after the minimum date
         */
        private Date getDateAt(int dayIndex) {
            tempCalendar.setTime(minDate);
            tempCalendar.add(Calendar.DAY_OF_MONTH, dayIndex);
            return tempCalendar.getTime();
        }
        
        /**
         * Get the wheel item position of the given date.
         */
        public final int indexOfDate(Date date) {
            // Dates before the start map to the first item. Dates after the end are clamped to the
            // end's index.
            if (date.before(minDate)) {
                return 0;
            } else if (date.after(maxDate)) {
                date = maxDate;
                if (date.before(minDate)) {
                    // the range is empty
                    return 0;
                }
            }
            
            // The count is taken exclusively, so a date on minDate's day maps to item 0.
            return (int)DateUtils.dayCountBetween(minDate, date, false);
        }
        
        @Override
        public final int getItemCount() {
            // -1 marks the cache as invalid. The setters below reset it so the count is recomputed
            // after a range change.
            if (cachedCount == -1)
                cachedCount = (int)DateUtils.dayCountBetween(minDate, maxDate, true);
            
            return cachedCount;
        }
        
        @Override
        public final View getItemView(int index, View view, ViewGroup parent) {
            // The date is computed before calling the parent, so the day, weekday and month labels
            // all come from itemCalendar for this index.
            Date date = getDateAt(index);
            itemCalendar.setTime(date);
            View result = super.getItemView(index, view, parent);

            TextView dayName = findTextView(result, R.id.date_picker_day_name_text);
            // Uses Android's localized weekday and month names in medium length.
            dayName.setText(android.text.format.DateUtils.getDayOfWeekString(itemCalendar.get(Calendar.DAY_OF_WEEK), android.text.format.DateUtils.LENGTH_MEDIUM));

            TextView dayNumber = findTextView(result, R.id.date_picker_day_number_text);
            dayNumber.setText(String.valueOf(itemCalendar.get(Calendar.DAY_OF_MONTH)));

            TextView monthName = findTextView(result, R.id.date_picker_month_text);
            monthName.setText(android.text.format.DateUtils.getMonthString(itemCalendar.get(Calendar.MONTH), android.text.format.DateUtils.LENGTH_MEDIUM));
            return result;
        }

        /**
         * Finds the textview contained in view if resourceId is non-zero, or the view itself if resourceId is zero.
         * @param view container view to search
         * @param resourceId ID of the text view, 0 if the view itself should be used
         * @return the text view, or null if resourceId is zero and the view isn't a TextView
         * @throws IllegalStateException if the found view isn't a TextView
         */
        private TextView findTextView(View view, int resourceId) {
            TextView text;
            try {
                // resourceId 0 means the item view itself should be the label. A non-TextView in
                // that case yields null, not an exception.
                if (resourceId == 0 && view instanceof TextView) {
                    text = (TextView) view;
                } else if (resourceId != 0) {
                    text = (TextView) view.findViewById(resourceId);
                } else {
                    text = null;
                }
            } catch (ClassCastException e) {
                throw new IllegalStateException("DayMonthWheelAdapter requires the resource ID to be a TextView", e);
            }
            return text;
        }

        public final void setMinDate(Date minDate) {
            // The value is stored as given. Callers pass dates already truncated to midnight.
            this.minDate = minDate;
            cachedCount = -1;
        }

        public final void setMaxDate(Date maxDate) {
            this.maxDate = maxDate;
            cachedCount = -1;
        }
    }

    /**
     * Update the selected date from the current positions of the wheels
     */
    public final void updateDate() {
        // take the midnight of the selected day
        Date date = dayMonthAdapter.getDateAt(dayMonthWheel.d());
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        // now set the time components
        calendar.set(Calendar.HOUR_OF_DAY, hourWheel.d());
        // The minute wheel's position is turned back into its minute value by the adapter, e.g.
        // item 2 gives 30.
        calendar.set(Calendar.MINUTE, minuteAdapter.getValue(minuteWheel.d()));
        this.date = calendar.getTime();
    }
}
