package com.solvito.android.ui.calendar;

import android.content.Context;
import android.widget.GridView;
import android.widget.LinearLayout;

/**
 * Provide the method to create grid cell views. The returning view type must
 * extend {@link CalendarMonthGridCellView}
 * 
 * 
 * @param <T>
 *            Must extend {@link CalendarMonthGridCellView}
 */
public abstract class MonthCellFactory<T extends CalendarMonthGridCellView> {

    /**
     * Decorate the {@link GridView} with other customizations
     * 
     * @param grid
     *            parent grid view
     */
    public void decorateGrid(GridView grid) {        
    }
    
    /**
     * Decorate a {@link LinearLayout} with other views
     * 
     * @param layout
     *      parent linear layout
     */
    public void decorateLayout(LinearLayout layout) {
        
    }
    
    /**
     * A call back if the month cell is enabled or not.
     * 
     * @param day
     *            {@link Calendar} day value
     * @param month
     *            {@link Calendar} month value
     * @param year
     *            Year in four digit
     * @return whether the cell is enabled
     */
    public boolean isDateEnabled(int day, int month, int year) {
        return true;
    }
    
    /**
     * Return a new cell view to be bound
     * 
     * @return must be of {@link CalendarMonthGridCellView}
     */
    public abstract T createCell(Context context);

    /**
     * Bind an existing cell view with data.
     * 
     * 
     * @param cell
     *            Cell view to use
     * @param day
     *            Day component based off {@link Calendar#DAY_OF_MONTH}
     * @param month
     *            Month component based off {@link Calendar#MONTH}
     * @param year
     *            Four digit year
     */
    public abstract void bindCell(T cell, int day, int month, int year, boolean isWeekend);
}
