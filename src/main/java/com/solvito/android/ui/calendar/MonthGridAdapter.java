/*
 * Supplies the cells for one month to an AdapterView grid, with the cell count rounded up to whole
 * weeks. Positions before the first day and after the last map to day 0 and are disabled.
 * MonthDisplayHelper provides the offset of the 1st and the day count, and the weekend columns are
 * worked out once from the shared Calendar. An optional MonthCellFactory creates and binds cells
 * and can disable dates. Without a factory, a default CalendarMonthGridCellView is built and
 * filled directly.
 */
package com.solvito.android.ui.calendar;

import android.util.MonthDisplayHelper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import java.util.Calendar;

public final class MonthGridAdapter<T extends CalendarMonthGridCellView> extends BaseAdapter {

    private MonthCellFactory<T> cellFactory;

    /**
     * Grid position of the 1st, and position of the last day of the month.
     */
    private int firstOffset;
    private int lastIndex;
    private int cellCount;

    private int month;
    private int year;
    
    private final Calendar calendar;

    private int saturdayColumn = -1;
    private int sundayColumn = -1;
    
    /**
     * 
     * @param month
     *            using {@link Calendar} month values
     * @param year
     *            full four digit year
     * @param weekStart
     *            {@link Calendar#SUNDAY} or {@link Calendar#MONDAY}
     */
    public MonthGridAdapter(int month, int year, int weekStart,
            Calendar calendar) {
        // The calendar has to be assigned before setMonth, which uses it to find the weekend
        // columns.
        this.calendar = calendar;
        setMonth(month, year, weekStart);
    }

    public final void setCellFactory(MonthCellFactory<T> cellFactory) {
        this.cellFactory = cellFactory;
    }

    public final void setMonth(int month, int year, int weekStart) {
        this.month = month;
        this.year = year;

        MonthDisplayHelper helper = new MonthDisplayHelper(year, month, weekStart);
        this.firstOffset = helper.getOffset();
        this.lastIndex = this.firstOffset + helper.getNumberOfDaysInMonth() - 1;

        // Adjust the total count of cells to fill the last row
        double temp = (this.lastIndex + 1) / 7.0;
        temp = Math.ceil(temp);
        this.cellCount = (int) (temp * 7);
        
        // Runs only while the columns are unset, so the columns found on the first call stay in
        // place for later months and week starts.
        if (this.saturdayColumn == -1) {
            // Noon on the 1st, then moved to the last Saturday and last Sunday of the month, whose
            // day numbers MonthDisplayHelper turns into grid columns.
            calendar.set(year, month, 1, 12, 0, 0);
            calendar.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);
            calendar.set(Calendar.DAY_OF_WEEK_IN_MONTH, -1);
            this.saturdayColumn = helper.getColumnOf(calendar.get(Calendar.DAY_OF_MONTH));
            calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
            calendar.set(Calendar.DAY_OF_WEEK_IN_MONTH, -1);
            this.sundayColumn = helper.getColumnOf(calendar.get(Calendar.DAY_OF_MONTH));
        }
        notifyDataSetChanged();
    }

    @Override
    public final boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public final boolean isEnabled(int position) {
        // Positions outside the padded grid throw, and padding cells (day 0) are never enabled.
        if (position < 0 || position >= this.cellCount) {
            throw new ArrayIndexOutOfBoundsException();
        }

        int day = getDayOfPosition(position);
        if (day > 0) {
            if (this.cellFactory != null) {
                return this.cellFactory.isDateEnabled(day, this.month, this.year);
            }
            return true;
        }
        return false;
    }

    @Override
    public final int getCount() {
        return this.cellCount;
    }

    @Override
    public final Object getItem(int position) {
        return getDayOfPosition(position);
    }

    private int getDayOfPosition(int position) {
         if (position < this.firstOffset) {
            return 0;
        } else if (position > this.lastIndex) {
            return 0;
        } else {
            // With offset 3, position 3 is day 1 and position 2 is padding (0).
            return position + 1 - this.firstOffset;
        }
    }
    
    private boolean isWeekendColumn(int position) {
        // Each row has seven columns, so the column is the position modulo 7.
        int column = position%7;
        if (column == this.saturdayColumn
                || column == this.sundayColumn) {
            return true;
        }
        return false;
    }
    
    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused by an unchecked cast to the cell type.
        @SuppressWarnings("unchecked")
        T cellView = (T) convertView;
        if (cellView == null) {
            if (this.cellFactory != null) {
                cellView = this.cellFactory.createCell(parent.getContext());
            } else {
                cellView = (T) new CalendarMonthGridCellView(parent.getContext());
                // The default cell fills the row width and is 50 pixels tall.
                cellView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, 50));
            }
        }

        // Padding cells are bound with day 0.
        int day = getDayOfPosition(position);
        if (this.cellFactory != null) {
            this.cellFactory.bindCell(cellView, day, this.month, this.year, isWeekendColumn(position));
        } else {
            cellView.setDateComponents(day, this.month, this.year);
            cellView.setWeekendDate(isWeekendColumn(position));
        }
        return cellView;
    }

}
