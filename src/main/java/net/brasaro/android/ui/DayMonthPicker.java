/*
 * A two-wheel picker that builds a Date from a chosen day and a chosen month-year, either of which
 * may be an "any" row. The month wheel offers the current month and the next twelve, after an
 * "any" row when months may be flexible. The day wheel offers the days of the chosen month, after
 * an "any" row when days may be flexible. Turning the month wheel or pressing a month arrow points
 * the day adapter at the new month, clamps the day position and calls updateDate. updateDate
 * rebuilds date and toggles the end-of-range arrows. Saved instance state keeps the date and both
 * "any" flags and restores them through setDate.
 */
package net.brasaro.android.ui;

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

import net.brasaro.android.R;

import unnamed.CalendarUtils;
import unnamed.DateFormatter;
import unnamed.NumericWheelAdapter;

public class DayMonthPicker extends LinearLayout {
    private View dayArrowUp, dayArrowDown;
    private View monthYearArrowUp, monthYearArrowDown;
    /**
     * Read directly by the nested adapters, which map each wheel's position to a day, month or
     * year.
     */
    WheelView dayWheel, monthYearWheel;
    DayAdapter dayAdapter;

    MonthYearAdapter monthYearAdapter;
    private Date date;

    /**
     * Both flexibility flags are read live by the adapters, so they decide at every call whether
     * position 0 is the "any" row.
     */
    boolean canDayBeFlexible = true;
    private boolean canMonthBeFlexible = true;

    /**
     * Shown as the text of the "any" row of the matching wheel.
     */
    private String anyDayText = "Any";
    private String anyMonthText = "Any";

    private boolean unusedFlag = false;

    public DayMonthPicker(Context context) {
        super(context);

        this.setupViews(context);
    }

    public DayMonthPicker(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.setupViews(context);
    }

    /**
     * The layout must be inflated and added before the findViewById calls, and monthYearAdapter
     * must exist before the day adapter is first pointed at a month. The flags still hold their
     * initial true values here, so both wheels are first built with an "any" row.
     */
    private void setupViews(final Context context) {
        final LayoutInflater layoutInflater = LayoutInflater.from(context);
        final View layout = layoutInflater.inflate(R.layout.day_month_picker_new, null, false);
        addView(layout, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

        final kankan.wheel.widget.b myOnChangeListener = new kankan.wheel.widget.b() {
            @Override
            public final void a(WheelView wheel) {
                updateDate();
            }
        };
        // Handler for the month wheel. It keeps the day wheel consistent with the month now chosen
        // before the date is rebuilt.
        final kankan.wheel.widget.b monthYearOnChangeListener = new kankan.wheel.widget.b() {
            @Override
            public final void a(WheelView wheel) {

                // Force update the items
                dayWheel.a(true);
                monthYearWheel.a(true);

                // Points the day adapter at the new month so its row count and weekday names
                // match. When the month is "any" and days may be flexible, the adapter is limited
                // to the single "any" row.
                dayAdapter.setMonthYear(monthYearAdapter.getMonth(monthYearWheel), monthYearAdapter.getYear(monthYearWheel));
                dayAdapter.setLimited(canDayBeFlexible && monthYearAdapter.getMonth(monthYearWheel) == -1);

                // The clamp keeps the day position inside the new month. With the "any" row
                // present, January has 32 rows, so its highest position is 31. February 2023 has
                // 29 rows, so a day wheel on position 31 moves to 28, which is the 28th.
                int daysInMonth = dayAdapter.getItemCount()-1;
                if (dayWheel.d() > daysInMonth) {
                    dayWheel.setCurrentItem(daysInMonth);
                }

                updateDate();
            }
        };

        Calendar calendar = CalendarUtils.getCalendar();

        dayWheel = (WheelView) findViewById(R.id.day_wheel);
        dayWheel.setCurrentItem(0);
        dayWheel.a(myOnChangeListener);
        dayWheel.setCyclic(false);

        // Passed as the adapter's last value; it equals the row count getItemCount reports.
        int firstDaySecondMonth = canMonthBeFlexible ? 14 : 13;
        monthYearAdapter = new MonthYearAdapter(context, 0, firstDaySecondMonth);
        monthYearAdapter.setItemResource(R.layout.date_picker_month_year_item_new);

        monthYearWheel = (WheelView) findViewById(R.id.month_year_wheel);
        monthYearWheel.setViewAdapter(monthYearAdapter);
        monthYearWheel.setCurrentItem(0);
        monthYearWheel.setVisibleItems(3);
        monthYearWheel.a(monthYearOnChangeListener);
        monthYearWheel.setCyclic(false);

        // The initial range comes from the current month; getItemCount recomputes it from the
        // adapter's own calendar.
        dayAdapter = new DayAdapter(context, 1, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        dayAdapter.setItemResource(R.layout.date_picker_day_item_new);
        dayWheel.setViewAdapter(dayAdapter);
        monthYearWheel.setVisibleItems(3);

        dayAdapter.setMonthYear(monthYearAdapter.getMonth(monthYearWheel), monthYearAdapter.getYear(monthYearWheel));
        // The month wheel starts at position 0, which is the "any" row, so getMonth returns -1
        // here and the day adapter starts limited.
        dayAdapter.setLimited(monthYearAdapter.getMonth(monthYearWheel) == -1);

        dayWheel.setBackgroundDrawable(R.drawable.transparent_background);
        dayWheel.setCenterDrawable(R.drawable.transparent_background);
        dayWheel.setTopShadow(R.drawable.transparent_background);
        dayWheel.setBottomShadow(R.drawable.transparent_background);
        dayWheel.setSeparatorDrawable(R.drawable.transparent_background);

        monthYearWheel.setBackgroundDrawable(R.drawable.transparent_background);
        monthYearWheel.setCenterDrawable(R.drawable.transparent_background);
        monthYearWheel.setTopShadow(R.drawable.transparent_background);
        monthYearWheel.setBottomShadow(R.drawable.transparent_background);
        monthYearWheel.setSeparatorDrawable(R.drawable.transparent_background);

        dayArrowUp = findViewById(R.id.day_picker_arrow_up);
        dayArrowDown = findViewById(R.id.day_picker_arrow_down);

        monthYearArrowUp = findViewById(R.id.month_year_picker_arrow_up);
        monthYearArrowDown = findViewById(R.id.month_year_picker_arrow_down);

        dayArrowUp.setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View v) {
                // Steps the day wheel back one position unless it is already at the first, then
                // rebuilds the date.
                int current = DayMonthPicker.this.dayWheel.d();
                if (current > 0) {
                    DayMonthPicker.this.dayWheel.setCurrentItem(current - 1);
                    updateDate();
                }
            }
        });

        dayArrowDown.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                int current = DayMonthPicker.this.dayWheel.d();
                // The upper bound comes from the adapter's current row count, which changes with
                // the chosen month.
                if (current < DayMonthPicker.this.dayAdapter.getItemCount() - 1) {
                    DayMonthPicker.this.dayWheel.setCurrentItem(current + 1);
                    updateDate();
                }
            }
        });

        monthYearArrowUp.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Moves the month wheel one position back, then repeats the handler's re-sync and
                // clamp so the day wheel matches the new month.
                int current = DayMonthPicker.this.monthYearWheel.d();
                if (current > 0) {
                    DayMonthPicker.this.monthYearWheel.setCurrentItem(current - 1);

                    // Force update the items
                    DayMonthPicker.this.dayWheel.a(true);
                    DayMonthPicker.this.monthYearWheel.a(true);

                    DayMonthPicker.this.dayAdapter.setMonthYear(monthYearAdapter.getMonth(monthYearWheel), monthYearAdapter.getYear(monthYearWheel));
                    DayMonthPicker.this.dayAdapter.setLimited(canDayBeFlexible && monthYearAdapter.getMonth(monthYearWheel) == -1);

                    int daysInMonth = DayMonthPicker.this.dayAdapter.getItemCount() - 1;
                    if (DayMonthPicker.this.dayWheel.d() > daysInMonth) {
                        DayMonthPicker.this.dayWheel.setCurrentItem(daysInMonth);
                    }

                    updateDate();
                }
            }
        });

        monthYearArrowDown.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                int current = DayMonthPicker.this.monthYearWheel.d();
                // The upper bound is 13 or 14 rows, depending on whether months may be flexible.
                if (current < DayMonthPicker.this.monthYearAdapter.getItemCount() - 1) {
                    DayMonthPicker.this.monthYearWheel.setCurrentItem(current + 1);

                    // Force update the items
                    DayMonthPicker.this.dayWheel.a(true);
                    DayMonthPicker.this.monthYearWheel.a(true);

                    DayMonthPicker.this.dayAdapter.setMonthYear(monthYearAdapter.getMonth(monthYearWheel), monthYearAdapter.getYear(monthYearWheel));
                    DayMonthPicker.this.dayAdapter.setLimited(canDayBeFlexible && monthYearAdapter.getMonth(monthYearWheel) == -1);

                    int daysInMonth = DayMonthPicker.this.dayAdapter.getItemCount() - 1;
                    if (DayMonthPicker.this.dayWheel.d() > daysInMonth) {
                        DayMonthPicker.this.dayWheel.setCurrentItem(daysInMonth);
                    }

                    updateDate();
                }
            }
        });
    }

    public final Date getDate() {
        return date;
    }

    /**
     * Places both wheels from a date and the "any" flags, and sets date directly without calling
     * updateDate. The month position is the month distance from now, plus one for the "any" row.
     * For example, with months flexible, a date in May 2024 viewed in March 2024 gives a
     * difference of 2 and position 3.
     */
    public void setDate(Date date, boolean isDayAny, boolean isMonthAny) {
        this.date = date;

        Calendar c = CalendarUtils.getCalendar();
        Calendar now = CalendarUtils.getCalendar();
        c.setTime(date);

        if (isMonthAny && canMonthBeFlexible) {
            monthYearWheel.setCurrentItem(0);
        } else {
            int diffInMonth = (c.get(Calendar.YEAR) - now.get(Calendar.YEAR)) * 12 + (c.get(Calendar.MONTH) - now.get(Calendar.MONTH));
            monthYearWheel.setCurrentItem(diffInMonth + (canMonthBeFlexible ? 1 : 0));
        }

        // The day adapter follows the given date's month, not the month wheel, so the days shown
        // match the date even when the month is "any".
        dayAdapter.setMonthYear(c.get(Calendar.MONTH), c.get(Calendar.YEAR));
        dayAdapter.setLimited(canDayBeFlexible && monthYearAdapter.getMonth(monthYearWheel) == -1);

        if (isDayAny && canDayBeFlexible) {
            dayWheel.setCurrentItem(0);
        } else {
            // With the "any" row, day 15 goes to position 15, which getDay reads as 15 + 1 - 1.
            // Without it, day 15 goes to position 14, read as 14 + 1.
            dayWheel.setCurrentItem(c.get(Calendar.DAY_OF_MONTH) + (canDayBeFlexible ? 0 : -1));
        }
    }

    /**
     * Only stores the flag. setDate reads it to place the wheels, so a date set earlier keeps
     * positions computed under the old value.
     */
    public void setCanDayBeFlexible(boolean canDayBeFlexible) {
        this.canDayBeFlexible = canDayBeFlexible;
    }

    public final boolean isDayAny() {
        return dayAdapter.getDay(dayWheel) == -1;
    }

    public void setCanMonthBeFlexible(boolean canMonthBeFlexible) {
        this.canMonthBeFlexible = canMonthBeFlexible;
    }

    public final boolean isMonthAny() {
        return monthYearAdapter.getMonth(monthYearWheel) == -1;
    }

    public void setAnyDayText(String anyDayText) {
        this.anyDayText = anyDayText;
    }

    public void setAnyMonthText(String anyMonthText) {
        this.anyMonthText = anyMonthText;
    }

    /**
     * Builds date from the wheels. An "any" month or year falls back to the current one, the day
     * is clamped to the month's length, and an "any" day becomes the 1st. For example, day 31 with
     * February 2024 gives a maximum of 29, so the date becomes 29 February 2024.
     */
    public final void updateDate() {
        dayWheel.a(true);

        int month = monthYearAdapter.getMonth(monthYearWheel);
        int year = monthYearAdapter.getYear(monthYearWheel);

        int day = dayAdapter.getDay(dayWheel);

        Calendar c = CalendarUtils.getCalendar();
        // Day 1 is set first so that getActualMaximum measures the chosen month. On the 31st,
        // setting MONTH to February would otherwise roll a lenient calendar into March and report
        // 31 days.
        c.set(Calendar.DAY_OF_MONTH, 1);
        Calendar now = CalendarUtils.getCalendar();
        if (month != -1) {
            c.set(Calendar.MONTH, month);
        } else {
            c.set(Calendar.MONTH, now.get(Calendar.MONTH));
        }
        if (year != -1) {
            c.set(Calendar.YEAR, year);
        } else {
            c.set(Calendar.YEAR, now.get(Calendar.YEAR));
        }

        int maxDay = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        // An "any" day is -1, which is always at most maxDay, so it survives the clamp and is
        // handled below.
        day = (day <= maxDay) ? day : maxDay;
        if (day != -1) {
            c.set(Calendar.DAY_OF_MONTH, day);
        } else {
            c.set(Calendar.DAY_OF_MONTH, 1);
        }

        date = c.getTime();

        // Each arrow is disabled at its end of the range, so the click handlers' bounds checks
        // rarely reject a press.
        dayArrowUp.setEnabled(dayWheel.d() != 0);
        dayArrowDown.setEnabled(dayWheel.d() != dayAdapter.getItemCount() - 1);
        monthYearArrowUp.setEnabled(monthYearWheel.d() != 0);
        monthYearArrowDown.setEnabled(monthYearWheel.d() != monthYearAdapter.getItemCount() - 1);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();

        SavedState ss = new SavedState(superState);
        // date is normally set by updateDate or setDate; if neither ran yet, it is built from the wheels.
        if (date == null) {
            updateDate();
        }
        ss.timeMillis = date.getTime();
        // The "any" flags come from the wheels rather than the date, because date stores an "any"
        // day as the 1st and an "any" month as the current month.
        ss.anyDay = (dayAdapter.getDay(dayWheel) == -1);
        ss.anyMonth = (monthYearAdapter.getMonth(monthYearWheel) == -1);
        return ss;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // The cast relies on the state having come from onSaveInstanceState above.
        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());

        Date date = new Date(ss.timeMillis);
        // Restoring through setDate places both wheels from the saved date and flags in one step.
        this.setDate(date, ss.anyDay, ss.anyMonth);
    }

    /**
     * Parcelable holder for the date in milliseconds and the two "any" flags, on top of the base
     * view state.
     */
    public static class SavedState extends BaseSavedState {
        long timeMillis;
        boolean anyDay;
        boolean anyMonth;

        SavedState(Parcelable superState) {
            super(superState);
        }

        /**
         * Must read in the same order writeToParcel writes: the base state, then the long, then
         * the two ints.
         */
        SavedState(Parcel source) {
            super(source);

            this.timeMillis = source.readLong();
            this.anyDay = source.readInt() > 0;
            this.anyMonth = source.readInt() > 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);

            dest.writeLong(this.timeMillis);
            // Booleans travel as ints, where 1 means true, and are read back as values greater
            // than 0.
            dest.writeInt(this.anyDay ? 1 : 0);
            dest.writeInt(this.anyMonth ? 1 : 0);
        }

        /**
         * Parcelable requires this creator to rebuild SavedState from a parcel.
         */
        public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
            public Object createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            public Object[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }

    /**
     * Maps month wheel positions to months counted from today. With months flexible, position 0
     * gives -1 for both month and year, and position n is n - 1 months ahead. For example,
     * position 3 in November 2024 gives January 2025, which is Calendar month 0.
     */
    final class MonthYearAdapter extends NumericWheelAdapter {

        private Calendar calendar;

        public MonthYearAdapter(Context context, int first, int last) {
            super(context, 0, last);
            this.calendar = CalendarUtils.getCalendar();
        }

        public final int getMonth(WheelView wheel) {
            int month;
            if (canMonthBeFlexible && wheel.d() == 0) {
                month = -1;
            } else {
                int offset = wheel.d();
                if (canMonthBeFlexible) {
                    offset--;
                }
                // A fresh calendar on each call measures the offset from the current moment
                // instead of adding to an earlier result.
                calendar = CalendarUtils.getCalendar();
                calendar.add(Calendar.MONTH, offset);
                month = calendar.get(Calendar.MONTH);
            }
            return month;
        }

        public final int getYear(WheelView wheel) {
            int year;
            if (canMonthBeFlexible && wheel.d() == 0) {
                year = -1;
            } else {
                int offset = wheel.d();
                if (canMonthBeFlexible) {
                    offset--;
                }
                calendar = CalendarUtils.getCalendar();
                calendar.add(Calendar.MONTH, offset);
                year = calendar.get(Calendar.YEAR);
            }
            return year;
        }

        @Override
        public final int getItemCount() {
            // Month
            return canMonthBeFlexible ? 14 : 13;
        }

        @Override
        public final View getItemView(int index, View convertView, ViewGroup parent) {
            View view = super.getItemView(index, convertView, parent);
            TextView monthYearText = (TextView) view.findViewById(R.id.month_year_text);
            TextView anyText = (TextView) view.findViewById(R.id.any_text);

            if (canMonthBeFlexible && index == 0) {
                monthYearText.setVisibility(GONE);
                anyText.setVisibility(VISIBLE);

                anyText.setText(anyMonthText);
                anyText.setTextColor(getResources().getColor(index == monthYearWheel.d() ? android.R.color.black : R.color.palette_text_light_grey));
            } else {
                int offset = index;
                if (canMonthBeFlexible) {
                    offset--;
                }

                calendar = CalendarUtils.getCalendar();
                calendar.add(Calendar.MONTH, offset);

                monthYearText.setVisibility(VISIBLE);
                monthYearText.setText(DateFormatter.formatFullMonth(calendar.getTime()) + " " + String.format("%d", calendar.get(Calendar.YEAR)));

                anyText.setVisibility(GONE);
                monthYearText.setTextColor(getResources().getColor(index == monthYearWheel.d() ? android.R.color.black : R.color.palette_text_light_grey));
            }
            return view;
        }
    }

    /**
     * Maps day wheel positions to days of the month set through setMonthYear. With days flexible,
     * position 0 gives -1 and position n gives day n. Without the "any" row, position n gives day
     * n + 1.
     */
    final class DayAdapter extends NumericWheelAdapter {

        private Calendar calendar;
        private boolean limited = false;

        public DayAdapter(Context context, int first, int last) {
            super(context, 1, last);
            calendar = CalendarUtils.getCalendar();
        }

        public final int getDay(WheelView wheel) {
            int day;
            if (canDayBeFlexible && wheel.d() == 0) {
                day = -1;
            } else {
                day = wheel.d() + 1;
                if (canDayBeFlexible) {
                    day--;
                }
            }
            return day;
        }

        /**
         * The day is reset to 1 before the month changes, so a lenient calendar cannot roll into
         * the following month when this one is shorter.
         */
        public final void setMonthYear(int month, int year) {
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            calendar.set(Calendar.MONTH, month);
            calendar.set(Calendar.YEAR, year);
        }

        public final void setLimited(boolean limited) {
            this.limited = limited;
        }

        @Override
        public final int getItemCount() {
            // For example, with days flexible and April chosen, there are 1 + 30 = 31 rows, or
            // just the "any" row when limited.
            int rows = canDayBeFlexible ? 1 : 0;
            // A limited adapter only offers the "any" row
            if (!limited) {
                rows += calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            }
            return rows;
        }

        @Override
        public final View getItemView(int index, View convertView, ViewGroup parent) {
            View view = super.getItemView(index, convertView, parent);
            TextView dayText = (TextView) view.findViewById(R.id.date_picker_day_text);
            TextView anyText = (TextView) view.findViewById(R.id.any_text);

            if (canDayBeFlexible && index == 0) {
                dayText.setVisibility(GONE);
                anyText.setVisibility(VISIBLE);

                anyText.setText(anyDayText);
                anyText.setTextColor(getResources().getColor(index == dayWheel.d() ? android.R.color.black : R.color.palette_text_light_grey));
            } else {
                int day = index + 1;
                if (canDayBeFlexible) {
                    --day;
                }
                // The adapter's calendar sits on the month from setMonthYear, so the short weekday
                // name belongs to that month.
                calendar.set(Calendar.DAY_OF_MONTH, day);

                String newDay = DateFormatter.formatShortWeekday(calendar.getTime());
                // Zero-pads single-digit days, so 7 becomes "07".
                String dateNum = (day < 10 ? "0" : "") + Integer.toString(day);

                dayText.setVisibility(VISIBLE);
                String s = newDay + " " + dateNum;
                dayText.setText(s);
                dayText.setText(s);

                anyText.setVisibility(GONE);
                dayText.setTextColor(getResources().getColor(index == dayWheel.d() ? android.R.color.black : R.color.palette_text_light_grey));
            }
            return view;
        }
    }
}
