/*
 * Draws one month as up to six TableRow weeks of day buttons, Monday first, and fills the leading
 * and trailing cells with days from the neighbouring months. The arrow buttons call goToNextMonth
 * or goToPreviousMonth, which move month and year, renumber and restyle every cell through
 * refreshCells, and then select the 1st through setSelectedDate. Selection and event highlighting
 * both go through styleCell, and both look up event days as zero-based grid positions from the
 * EventDayAdapter. setListView and then setAdapter have to run before any month change or cell
 * click, because refreshCells and selectCell both call the adapter.
 */
package com.solvito.android.ui.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TableRow;
import android.widget.TextView;

import com.solvito.android.ui.R;

import java.util.Calendar;
import java.util.Date;

/**
 * View for rendering a calendar, which supports overlaying events on specific days and rendering
 * others adjacent to them.
 * 
 */
public class CalendarView extends LinearLayout {

	/**
	 * Zero-based Calendar month constant of the displayed month, used together with year.
	 */
	private int month;
	private int year;

	/**
	 * Six rows are enough for any month, since a month can touch at most six Monday-first weeks.
	 */
	private TableRow[] weeks = new TableRow[6];

	private EventDayAdapter adapter;
	/**
	 * Grid positions last styled as events, so the next refresh can reset them first; it starts
	 * empty, so the first refresh has nothing to clear.
	 */
	private int[] eventDays = new int[0];
	
	private ListView listView;
	/**
	 * Cell that currently has the selected style, or null before the first selection.
	 */
	private View selectedView;
	
	private final Calendar calendar = Calendar.getInstance();

	public CalendarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {

		calendar.setTime(new Date());
		month = calendar.get(Calendar.MONTH) - 1;
		year = calendar.get(Calendar.YEAR);

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.calendar, this, true);

		weeks[0] = (TableRow) findViewById(R.id.week_1);
		weeks[1] = (TableRow) findViewById(R.id.week_2);
		weeks[2] = (TableRow) findViewById(R.id.week_3);
		weeks[3] = (TableRow) findViewById(R.id.week_4);
		weeks[4] = (TableRow) findViewById(R.id.week_5);
		weeks[5] = (TableRow) findViewById(R.id.week_6);

		((ImageButton) findViewById(R.id.calendar_go_left))
				.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						goToPreviousMonth();
					}
				});

		((ImageButton) findViewById(R.id.calendar_go_right))
				.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						goToNextMonth();
					}
				});

		OnClickListener listener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The button text is its day number, and its tag is read as a number that
				// selectCell treats as one more than the zero-based grid position.
				int date = Integer.valueOf((String) ((Button) v).getText());
				int tag = Integer.valueOf((String) ((Button) v).getTag());
				int selectedMonth = month;
				int selectedYear = year;

				// Previous month's day clicked
				if (tag < 7 && date > 7) {
					if (month == Calendar.JANUARY) {
						selectedMonth = 12;
						selectedYear = year - 1;
					} else {
						selectedMonth = month - 1;
					}
				}
				// Next month's day clicked
				else if (tag > 28 && date < 20) {
					if (month == Calendar.DECEMBER) {
						selectedMonth = 0;
						selectedYear = year + 1;
					} else {
						selectedMonth = month + 1;
					}
				}

				Calendar calendar = Calendar.getInstance();
				calendar.set(selectedYear, selectedMonth, date, 0, 0);
				Date dateFor = calendar.getTime();
				
				selectCell((Button) v);
			}
		};

		// The listener goes on every cell of all six rows, including rows that refreshCells later
		// hides.
		for (TableRow row : weeks) {
			int children = row.getChildCount();
			for (int i = 0; i < children; i++) {
				row.getChildAt(i).setOnClickListener(listener);
			}
		}

	}

	public final void goToNextMonth() {
		// Only DECEMBER is above NOVEMBER, so December rolls over to January of the next year.
		if (this.month > Calendar.NOVEMBER) {
			this.month = Calendar.JANUARY;
			this.year++;
		} else {
			this.month++;
		}

		// Cells are renumbered for the new month before selection, because setSelectedDate rejects
		// a date outside the current month and indexes into the refreshed grid.
		refreshCells();
		Calendar c = Calendar.getInstance();
		c.set(this.year, this.month, 1);
		setSelectedDate(c.getTime());
	}

	public final void goToPreviousMonth() {

		if (this.month <= Calendar.JANUARY) {
			this.month = Calendar.DECEMBER;
			this.year--;
		} else {
			this.month--;
		}

		refreshCells();
		Calendar c = Calendar.getInstance();
		c.set(this.year, this.month, 1);
		setSelectedDate(c.getTime());
	}

	public void setMonth(int month, int year) {
		this.month = month;
		this.year = year;
		refreshCells();
	}

	public void setListView(ListView listView) {
		this.listView = listView;
	}
	
	/**
	 * The same adapter fills the list and supplies the event day positions used for cell styling.
	 */
	public void setAdapter(EventDayAdapter adapter) {
		if (listView == null) {
			throw new IllegalStateException("No ListView set");
		}
		this.adapter = adapter;
		listView.setAdapter(adapter);
	}
	
	public void setSelectedDate(Date date) {
		// Select the day number starting from 0
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		// Only the month field is compared with the displayed month.
		if (calendar.get(Calendar.MONTH) != month) {
			throw new RuntimeException("Tried to select a cell that is outside the selected month");
		}
		int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		// This turns Sunday=1 into Monday=1 through Sunday=7, so the column of the 1st is
		// dayOfWeek-1.
		int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK)-1;
		if (dayOfWeek == 0) {
			dayOfWeek = 7;
		}
		// Zero-based grid position is dayOfMonth+dayOfWeek-2; with the 1st on a Wednesday (3), day
		// 10 gives 11, which is row 1, column 4, a Friday.
		int selectedRow = (dayOfMonth+dayOfWeek-2)/7;
		int selectedColumn = ((dayOfWeek+dayOfMonth-2) % 7);
		selectCell((Button)weeks[selectedRow].getChildAt(selectedColumn));
	}

	/**
	 * Refresh the number values of each cell, and enable/disable based on the
	 * month
	 */
	private void refreshCells() {
		Calendar calendar = Calendar.getInstance();
		calendar.set(year, month, 1);

		TextView dateTextView = (TextView) findViewById(R.id.calendar_current_date);
		// Formats the full month name and the four-digit year in the default locale.
		dateTextView.setText(String.format("%1$tB %1$tY", calendar));

		// Days of week start at 1 = Sunday
		int dayOfWeek = calendar.get((Calendar.DAY_OF_WEEK)) - 1;
		// special case for sunday, set last in list
		dayOfWeek = (dayOfWeek == 0 ? 7 : dayOfWeek);
		int dayOfMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);

		// Get the number of days in the previous month
		calendar.add(Calendar.MONTH, -1);
		int dayOfLastMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);

		// Work out start position of the numbers
		int start = (dayOfWeek == 1) ? 1 : dayOfLastMonth - (dayOfWeek - 2);

		// Days to render in the grid
		int totalDayCounter = (dayOfLastMonth - start) + dayOfMonth;
		if (start == 1) {
			totalDayCounter = dayOfMonth;
		}

		// We have to pad end to be divisible by 7
		int padding = 7 - totalDayCounter % 7;
		totalDayCounter += padding;
		
		calendar.clear();
		calendar.set(Calendar.YEAR, year);
		if(start == 1){
			calendar.set(year, month, start, 0, 0);
		} else {
			calendar.set(year, month - 1, start, 0, 0);
		}
		
		Date calendarStartDate = calendar.getTime();
		calendar.add(Calendar.DAY_OF_MONTH, totalDayCounter);
		Date calendarEndDate = calendar.getTime();
		
		int lastWeek = (totalDayCounter) / 7;
		// Enable and disable cell based on needed number of weeks
		for (int i = 0; i < 6; i++) {
			if (i < lastWeek) {
				weeks[i].setVisibility(VISIBLE);
			} else {
				weeks[i].setVisibility(GONE);
			}
		}

		// Clear the styling of the button
		for (int eventDay : eventDays) {
			int row = eventDay / 7;
			int column = eventDay % 7;
			styleCell((TextView) weeks[row].getChildAt(column), false, false);
		}
		
		eventDays = adapter.getEventDays();
		
		// Set events
		for (int eventDay : adapter.getEventDays()) {
			int row = eventDay / 7;
			int column = eventDay % 7;
			styleCell((TextView) weeks[row].getChildAt(column), false, true);
		}

		// If the grid does not start on the 1st, the first cells belong to the previous month and
		// use the other-month look.
		int textAppearance = R.style.text_appearance_calendar_cell_other_month;
		if (start == 1) {
			textAppearance = R.style.text_appearance_calendar_cell;
		}

		for (int row = 0; row < 6; row++) {
			TableRow week = weeks[row];
			for (int column = 0; column < week.getChildCount(); column++) {
				TextView cell = (TextView) week.getChildAt(column);
				cell.setText(String.valueOf(start));
				cell.setTextAppearance(getContext(), textAppearance);

				// The first row wraps past the previous month's last day to the 1st of this month;
				// from the third row on, wrapping past this month's last day starts the next
				// month. The second row can never wrap.
				if (start >= dayOfLastMonth && row <= 0) {
					start = 1;
					textAppearance = R.style.text_appearance_calendar_cell;
				} else if (start >= dayOfMonth && row > 1) {
					start = 1;
					textAppearance = R.style.text_appearance_calendar_cell_other_month;
				} else {
					start++;
				}

			}
		}
	}
	
	/**
	 * The previous selection goes back to its normal or event style first, based on whether its
	 * grid position (tag minus one) is an event day.
	 */
	private void selectCell(Button view) {
		if (selectedView != null) {
			int previousDay = Integer.valueOf(selectedView.getTag().toString())-1;
			boolean hasEvent = false;
			for (int day : adapter.getEventDays()) {
				if (previousDay == day) {
					hasEvent = true;
					break;
				}
			}
			styleCell((TextView) selectedView, false, hasEvent);
		}

		selectedView = view;

		int selectedDay = Integer.valueOf((view).getTag().toString())-1;

		// The new cell gets the selected-event background if its position is an event day, and the
		// plain selected background otherwise.
		for (int day : adapter.getEventDays()) {
			if (day == selectedDay) {
				styleCell((TextView) view, true, true);
				return;
			}
		}
		styleCell((TextView) view, true, false);
	}

	private void styleCell(TextView view, boolean selected, boolean event) {
		// A selected cell always gets the selected text appearance, whichever month it belongs to.
		if (selected) {
			if (event) {
				view.setBackgroundResource(R.drawable.calendar_cell_background_selected_event);
			} else {
				view.setBackgroundResource(R.drawable.calendar_cell_background_selected);
			}
			view.setTextAppearance(getContext(), R.style.text_appearance_calendar_cell_selected);
			return;
		}
		
		if (event) {
			view.setBackgroundResource(R.drawable.calendar_cell_background_event);
		} else {
			view.setBackgroundResource(R.drawable.calendar_cell_background_normal);
		}
		
		int dayValue = Integer.valueOf((String) view.getText());
		int tagValue = Integer.valueOf((String) view.getTag()); 
		
		// A first-row cell numbered above 7, or a cell in the last two rows numbered below 20, has
		// to come from a neighbouring month; for example, tag 3 showing 30 is greyed.
		if ((tagValue < 7 && dayValue > 7) || (tagValue > 28 && dayValue < 20)) {
			view.setTextAppearance(getContext(), R.style.text_appearance_calendar_cell_other_month);
		} else {
			view.setTextAppearance(getContext(), R.style.text_appearance_calendar_cell);
		}

	}
}
