/*
 * Builds a month calendar: a vertical layout with a row of seven weekday labels over a
 * seven-column grid whose cells come from a MonthGridAdapter. setMonthFromDate creates that
 * adapter on its first call and only updates its month afterwards, while setHelper hands a cell
 * factory to the adapter and lets it decorate the header row and grid. A click on a cell is turned
 * into a Date from that cell's year, month and day and passed to the listener. The static week
 * start day is shared by all instances and is read when the header labels are built and each time
 * a month is set.
 */
package com.solvito.android.ui.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvito.android.ui.views.SolvitoGridView;

import java.util.Calendar;
import java.util.Date;

import unnamed.DateFormatter;

/**
 * A month grid view contains a title row for the week days, as well as
 * a grid of day cells.
 */
public class CalendarMonthGridView<T extends CalendarMonthGridCellView>
		extends LinearLayout
		implements AdapterView.OnItemClickListener {
	
	/**
	 * Defaults to the locale's first day of week; headers of views built before a change keep
	 * their old labels.
	 */
	private static int weekStartDay = Calendar.getInstance().getFirstDayOfWeek();

	/**
	 * calendar is scratch space reused for header labels, month extraction and click dates;
	 * gridCalendar is a separate instance given only to the adapter.
	 */
	protected final Calendar calendar, gridCalendar;

    protected OnDayClickListener<T> listener;
    protected Date month;

    private MonthCellFactory<T> helper;

    private LinearLayout headerRow;
    private GridView gridView;

    private TextView[] dayHeaders;

    private MonthGridAdapter<T> adapter;

    private boolean paddingApplied = false;

    /**
     * Sets the day of the week that the calendar will start drawing from.
     * @param dayValue
     * A number 1-7 where 1 is Sunday.
     * 
     * @see Calendar#SUNDAY
     * @see Calendar#SATURDAY
     * @see Calendar#MONDAY
     */
    public static void setWeekStartDay(int dayValue) {
    	// Calendar weekday constants run from 1 (SUNDAY) to 7 (SATURDAY); any other value throws
    	// before the shared value changes.
    	if(dayValue <= 0 || dayValue > 7) {
    		throw new IllegalArgumentException("Invalid week start day: " + dayValue);
    	}
    	weekStartDay = dayValue;
    }
    
	public CalendarMonthGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
        calendar = createCalendar();
        gridCalendar = createCalendar();
        initViews();
    }

	public CalendarMonthGridView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
        calendar = createCalendar();
        gridCalendar = createCalendar();
        initViews();
    }

    public CalendarMonthGridView(Context context) {
        this(context, null);
    }

    protected Calendar createCalendar() {
        Calendar cal = Calendar.getInstance();
        return cal;
    }

    protected void initViews() {
        setOrientation(VERTICAL);

        // Initialise days of the week title row
        headerRow = new LinearLayout(getContext());
        headerRow.setOrientation(HORIZONTAL);

        addView(headerRow, new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // Zero width with weight 1 makes the seven labels share the row equally, lining them up
        // with the seven grid columns.
        dayHeaders = new TextView[7];
        for (int i = 0; i < dayHeaders.length; ++i) {
            TextView tv = new TextView(getContext());
            tv.setText("");
            tv.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams lm = new LinearLayout.LayoutParams(0,
                    LayoutParams.WRAP_CONTENT);
            lm.weight = 1;
            dayHeaders[i] = tv;
            headerRow.addView(dayHeaders[i], lm);
        }

        updateDayHeaders();

        // Initialise days of the month grid
        gridView = new SolvitoGridView(getContext());
        gridView.setOnItemClickListener(this);
        gridView.setNumColumns(7);

        addView(gridView, new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Padding is worked out only on the first measure; later size changes keep that first
        // value.
        if (!paddingApplied) {
            applyGridPadding();
        }
    }

    private synchronized void applyGridPadding() {
        paddingApplied = true;

        int measuredWidth = getMeasuredWidth();

        // Center the grid
        int horizontalMargin = measuredWidth % 7;
        gridView.setPadding(horizontalMargin / 2, 0, 0, 0);
    }

    private void updateDayHeaders() {
        // Labels start at weekStartDay and wrap from 7 back to 1, so a start of 2 gives Monday
        // through Saturday and then Sunday.
        int day = weekStartDay;
        for (int i = 0; i < dayHeaders.length; ++i) {
        	// Get the string for the day
        	calendar.set(Calendar.DAY_OF_WEEK, day);
            String headerString = DateFormatter.formatShortWeekday(calendar.getTime());
            // Set the text for the day header
            dayHeaders[i].setText(headerString);
            
            // Increment the day in cyclic fashion
            if(++day > 7) day = 1;
        }
    }

    public void setListener(OnDayClickListener<T> listener) {
        this.listener = listener;
    }

    public void setHelper(MonthCellFactory<T> helper) {
        this.helper = helper;

        // A null helper decorates nothing but is still passed on to an existing adapter.
        if (helper != null) {
            helper.decorateLayout(headerRow);
            helper.decorateGrid(gridView);
        }

        if (adapter != null) {
            adapter.setCellFactory(helper);
        }
    }

    public void setMonthFromDate(Date date) {
        month = date;

        // Only the month and year of the date reach the adapter, and it always gets the current
        // shared week start day.
        calendar.setTime(date);
        final int m = calendar.get(Calendar.MONTH);
        final int y = calendar.get(Calendar.YEAR);

        if (adapter == null) {
            adapter = new MonthGridAdapter<T>(m, y, weekStartDay, gridCalendar);
            adapter.setCellFactory(helper);

            gridView.setAdapter(adapter);
        } else {
            adapter.setMonth(m, y, weekStartDay);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        if (listener != null) {
        	// The unchecked cast only checks at run time that the view is a
        	// CalendarMonthGridCellView.
        	@SuppressWarnings("unchecked") 
            T dayView = (T) view;

            // Hours, minutes and seconds are zeroed, but the millisecond field keeps whatever
            // value the calendar held before.
            calendar.set(dayView.getYear(), dayView.getMonth(), dayView.getDay(), 0, 0, 0);
            listener.onDayClicked(dayView, calendar.getTime());
        }

    }

    /**
     * onItemClick calls onDayClicked with the clicked cell and its date at the start of that day.
     */
    public interface OnDayClickListener<T> {

        public void onDayClicked(T selectedDay, Date date);

        public void onMonthChanged(CalendarMonthGridView monthGridView,
                Date firstVisibleMonthDate);
    }
}
