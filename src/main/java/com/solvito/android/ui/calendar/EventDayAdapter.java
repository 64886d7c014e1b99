package com.solvito.android.ui.calendar;

import android.widget.ListAdapter;

/**
 * Adapter that also supports the {@link CalendarView} marking days with events
 * 
 */
public interface EventDayAdapter extends ListAdapter {

	/**
	 * Return all of the event days
	 * 
	 * @return grid cell positions of the days that have events
	 */
	public abstract int[] getEventDays();

}
