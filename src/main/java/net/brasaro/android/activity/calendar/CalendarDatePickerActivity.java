/*
 * Lets the user pick the date for one leg from a scrolling list of month grids plus today,
 * tomorrow and anytime quick-pick buttons; pickerLeg 0 is departure and any other value is return.
 * loadActivityViews wires up the list, adapter, buttons and close menu. In onTouch a press
 * previews a date via previewDate and a release commits it via selectDate, while day and month
 * clicks from the grids do both at once. Committing a fixed date calls scrollToDate with select
 * true, and onScrollStateChanged then finishes once the list is idle; choosing anytime finishes
 * directly.
 */
package net.brasaro.android.activity.calendar;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.solvito.android.ui.TextSizeMatcher;

import java.util.Date;

import net.brasaro.android.R;
import net.brasaro.android.activity.BaseDatePickerActivity;
import net.brasaro.android.api.Analytics;
import net.brasaro.android.api.model.destinations.FlexibleDateSkyscanner;
import net.brasaro.android.ui.CalendarDatePickerButton;
import net.brasaro.android.utility.UpperCaseHelper;

import unnamed.AdEligibility;
import unnamed.AppDateUtils;
import unnamed.CalendarUtils;
import unnamed.ModalActionBarMenu;
import unnamed.ModalActivityCloseListener;
import unnamed.OverflowTrimmingModalMenu;
import unnamed.TouchUtils;

public class CalendarDatePickerActivity extends BaseDatePickerActivity
        implements View.OnTouchListener, 
        AbsListView.OnScrollListener,
        com.solvito.android.ui.calendar.CalendarMonthGridView.OnDayClickListener {

	private ListView listView;
	private CalendarMonthsAdapter adapter;

	/**
	 * Shared by the adapter and refreshButtonStates: the highlighted window is the press preview,
	 * and the selected window mirrors initialDate.
	 */
	private CalendarCellProvider dateState;

	private CalendarDatePickerButton todayButton;
    private CalendarDatePickerButton tomorrowButton;
    private CalendarDatePickerButton anytimeButton;

    /**
     * Set by scrollToDate and consumed once by onScrollStateChanged on the next idle state;
     * scrollOnIdle decides whether that idle state ends the screen.
     */
    private boolean awaitingScroll;
	private boolean scrollOnIdle;
	
    @Override
    public final void onDayClicked(Object source, Date clicked) {
        trackSelection("DepartureDateCalendarDay", "ReturnDateCalendarDay");
        previewDate(new FlexibleDateSkyscanner(clicked));
        selectDate(new FlexibleDateSkyscanner(clicked));
        scrollToDate(initialDate, true);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        
        // Added before super.onCreate, so it is already in the dispatcher while the base class
        // creates the activity.
        getLifecycleDispatcher().add(new ModalActivityCloseListener(this));
        super.onCreate(savedInstanceState);
    }

    @Override
    protected final void loadActivityViews() {
        super.loadActivityViews();

        setContentView(R.layout.activity_date_picker_calendar);

        // Built from the leg, the initial date and the reference date; it must exist before the
        // adapter, which takes it.
        dateState = new CalendarCellProvider(pickerLeg, initialDate, referenceDate);

        adapter = new CalendarMonthsAdapter(dateState);
        adapter.setListener(this);

        listView = (ListView) findViewById(android.R.id.list);
        listView.setItemsCanFocus(false);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(this);
        
        // Stays null unless AdEligibility allows the action-bar layout; that null later selects
        // ModalActionBarMenu over OverflowTrimmingModalMenu.
        ViewGroup buttonsBar = null;
        if (AdEligibility.isEligible(this)) {
            // quick pick buttons go into the action bar menu view
            buttonsBar = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.calendar_picker_activity_menu_view, null);
            todayButton = (CalendarDatePickerButton) buttonsBar.findViewById(R.id.menu_view_date_picker_button_1);
            tomorrowButton = (CalendarDatePickerButton) buttonsBar.findViewById(R.id.menu_view_date_picker_button_2);
            anytimeButton = (CalendarDatePickerButton) buttonsBar.findViewById(R.id.menu_view_date_picker_button_3);
        } else {
            todayButton = (CalendarDatePickerButton) findViewById(R.id.date_picker_button_1);
            tomorrowButton = (CalendarDatePickerButton) findViewById(R.id.date_picker_button_2);
            anytimeButton = (CalendarDatePickerButton) findViewById(R.id.date_picker_button_3);
        }

        // For the return leg the quick picks are relative to referenceDate instead of the current
        // date: with a reference day D, the first button means D and the second D plus one day.
        FlexibleDateSkyscanner today = (pickerLeg == 0) ?
                new FlexibleDateSkyscanner(CalendarUtils.currentDate()) : referenceDate;
        FlexibleDateSkyscanner tomorrow = new FlexibleDateSkyscanner(AppDateUtils.addDays(today.getDate(), 1));


        todayButton.setOnTouchListener(this);
        todayButton.setDate(today);

        if (pickerLeg == 0) {
            todayButton.setText(R.string.dateselector_today);
        } else {
            todayButton.setEnabled(!hasFlexibleReference);
            todayButton.setText(R.string.dateselector_sameday);
        }

        tomorrowButton.setOnTouchListener(this);
        tomorrowButton.setDate(tomorrow);

        if (pickerLeg == 0) {
            tomorrowButton.setText(R.string.dateselector_tomorrow);
        } else {
            // The +1 day button is also disabled when that day starts after endDate.
            tomorrowButton.setEnabled(!hasFlexibleReference && !tomorrow.startsAfterDate(endDate));
            tomorrowButton.setText(R.string.dateselector_plus1day);
        }

        anytimeButton.setOnTouchListener(this);
        // Carries an anytime window rather than a day, which onTouch treats as an immediate finish
        // on release.
        anytimeButton.setDate(new FlexibleDateSkyscanner(FlexibleDateSkyscanner.FlexibleWindow.WindowAnytime));

        UpperCaseHelper.toUpperCaseText(todayButton);
        UpperCaseHelper.toUpperCaseText(tomorrowButton);
        UpperCaseHelper.toUpperCaseText(anytimeButton);
        
        
        TextSizeMatcher.matchSizes(todayButton, tomorrowButton, anytimeButton);

        int title = R.string.dateselector_title_return;
        
        if (pickerLeg == 0) {
            title = R.string.dateselector_title_depart;
        }

        View.OnClickListener closeListener = new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                onBackPressed();
            }
        };
        
        if (buttonsBar == null) {
            getLifecycleDispatcher().add(new ModalActionBarMenu(this, getSupportActionBar(), title, closeListener, null));
        } else {
            getLifecycleDispatcher().add(new OverflowTrimmingModalMenu(this, getSupportActionBar(), title, closeListener, null).withItemsView(buttonsBar));
        }

        
        // Runs once now so the buttons show initialDate as selected before any touch.
        refreshButtonStates();

        // Initial scroll, never finishing. Departure scrolls to initialDate unless it is anytime.
        // Return scrolls to initialDate when it is fixed, or to referenceDate when initialDate is
        // anytime and the reference is fixed; otherwise it does not scroll.
        boolean departIsFlexible = initialDate.getWindow() == FlexibleDateSkyscanner.FlexibleWindow.WindowAnytime;

        if (pickerLeg == 0 && !departIsFlexible) {
            scrollToDate(initialDate, false);
        } else if (pickerLeg == 1) {
            boolean returnIsFlexible = (referenceDate != null && referenceDate.getWindow() ==
                    FlexibleDateSkyscanner.FlexibleWindow.WindowAnytime);

            if (departIsFlexible && !returnIsFlexible) {
                scrollToDate(referenceDate, false);
            } else if (!departIsFlexible) {
                scrollToDate(initialDate, false);
            }
        }
    }

	/**
	 * Commits a date: initialDate changes only here, and notifyDataSetChanged makes the list
	 * rebind its rows with the new selected window.
	 */
	private void selectDate(FlexibleDateSkyscanner date) {
        initialDate = date;
        dateState.setSelectedWindow(initialDate);

		adapter.notifyDataSetChanged();
		refreshButtonStates();
	}

	/**
	 * Changes only the highlighted window and leaves initialDate alone; null clears the highlight,
	 * as onTouch does on cancel or when a drag leaves the view.
	 */
	private void previewDate(FlexibleDateSkyscanner date) {
        dateState.setHighlightedWindow(date);

		adapter.notifyDataSetChanged();
		refreshButtonStates();
	}

	/**
	 * Makes two independent passes: activated follows the highlighted window and selected follows
	 * initialDate. In each pass an anytime window marks only the anytime button. A non-flexible
	 * window marks today and tomorrow according to whether it includes their dates, and a flexible
	 * or missing window marks none.
	 */
	private void refreshButtonStates() {
        FlexibleDateSkyscanner todayDate = null, tomorrowDate = null;

        if (todayButton != null) {
            todayDate = todayButton.getDate();
            tomorrowDate = tomorrowButton.getDate();
        }

        // Calculate button states
        FlexibleDateSkyscanner highlightedWindow = dateState.getHighlightedWindow();

        if (highlightedWindow != null && highlightedWindow.getWindow() == FlexibleDateSkyscanner.FlexibleWindow.WindowAnytime) {
            if (todayButton != null) {
                todayButton.setActivated(false);
                tomorrowButton.setActivated(false);
            }

            anytimeButton.setActivated(true);
        } else if (highlightedWindow != null && !dateState.isHighlightedFlexible())  {
            if (todayButton != null) {
                todayButton.setActivated(highlightedWindow.includesWindow(todayDate));
                tomorrowButton.setActivated(highlightedWindow.includesWindow(tomorrowDate));
            }

            anytimeButton.setActivated(false);
        } else  {
            if (todayButton != null) {
                todayButton.setActivated(false);
                tomorrowButton.setActivated(false);
            }

            anytimeButton.setActivated(false);
        }

        // Calculate selected states
        if (initialDate.getWindow() == FlexibleDateSkyscanner.FlexibleWindow.WindowAnytime) {
            if (todayButton != null) {
                todayButton.setSelectedDate(false);
                tomorrowButton.setSelectedDate(false);
            }

            anytimeButton.setSelectedDate(true);
        } else if (!dateState.isSelectedFlexible()) {
            if (todayButton != null) {
                todayButton.setSelectedDate(initialDate.includesWindow(todayDate));
                tomorrowButton.setSelectedDate(initialDate.includesWindow(tomorrowDate));
            }

            anytimeButton.setSelectedDate(false);
        } else {
            if (todayButton != null) {
                todayButton.setSelectedDate(false);
                tomorrowButton.setSelectedDate(false);
            }

            anytimeButton.setSelectedDate(false);
        }
	}

	/**
	 * Both flags are set before the jump because the direct onScrollStateChanged call below reads
	 * them. When the adapter finds the date, the list jumps there and the flags are consumed at
	 * once, so select true ends the screen. When indexOfDate is negative, the flags stay set for
	 * the next real idle state.
	 */
	private void scrollToDate(FlexibleDateSkyscanner date, boolean select) {
		scrollOnIdle = select;
		awaitingScroll = true;

        int dateIndex = adapter.indexOfDate(date);

        if (dateIndex >= 0) {
            listView.setSelection(dateIndex);
            onScrollStateChanged(listView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        }
	}

	/**
	 * Picks the departure event for leg 0 and the return event for any other leg.
	 */
	private void trackSelection(String d, String r) {
        if (pickerLeg == 0) {
            Analytics.trackEvent(d);
        } else {
            Analytics.trackEvent(r);
        }
	}

    @Override
    public final void onMonthChanged(com.solvito.android.ui.calendar.CalendarMonthGridView v, Date date) {
        trackSelection("DepartureDateCalendarMonth", "ReturnDateCalendarMonth");

        previewDate(new FlexibleDateSkyscanner(date, FlexibleDateSkyscanner.FlexibleWindow.WindowMonth));
        selectDate(new FlexibleDateSkyscanner(date, FlexibleDateSkyscanner.FlexibleWindow.WindowMonth));
        scrollToDate(initialDate, true);
    }

	@Override
	public boolean onTouch(View v, MotionEvent motionEvent) {
        boolean isGridCell;
        FlexibleDateSkyscanner date;
        
		// Only quick-pick buttons and month grid cells are handled; any other view gets false, so
		// its own touch handling runs.
		boolean handled = (v instanceof CalendarDatePickerButton || v instanceof CalendarMonthGridCellView);

		if (!handled) {
			return false;
		}
		
		if (v instanceof CalendarDatePickerButton) {
            isGridCell = false;
            date = ((CalendarDatePickerButton) v).getDate();
        } else {
            isGridCell = true;
            date = ((CalendarMonthGridCellView) v).getCellDate();
        }

		switch(motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                previewDate(date);

                // A press on a fixed-date quick-pick button scrolls the list to that day without
                // finishing; a touched grid cell is already on screen, so it does not scroll.
                if (!date.isFlexible() && !isGridCell) {
                    scrollToDate(date, false);
                }

                break;
            }
            case MotionEvent.ACTION_UP: {
                boolean finish = false;

                // A release outside the view commits nothing.
                if (TouchUtils.isWithinView(this, motionEvent, v)) {
                    selectDate(date);

                    if (date.getWindow() == FlexibleDateSkyscanner.FlexibleWindow.WindowAnytime) {
                        trackSelection("DepartureDateCalendarAny", "ReturnDateCalendarAny");

                        finish = true;
                    } else {
                        if (v == todayButton || v == tomorrowButton) {
                            trackSelection("DepartureDateCalendarQuickPick", "ReturnDateCalendarQuickPick");
                        }

                        // Fixed dates, including those from the today and tomorrow buttons, end
                        // the screen only after the list has scrolled to the new date.
                        scrollToDate(initialDate, true);
                    }

                }

                if (finish) {
                    finishWithDelay(300);
                }

                break;
            }
            case MotionEvent.ACTION_CANCEL: {
                previewDate(null);

                break;
            }
            case MotionEvent.ACTION_MOVE: {
                boolean withinView = TouchUtils.isWithinView(this, motionEvent, v);

                // While the finger stays inside the view, false lets the view see the move;
                // leaving it clears the preview and consumes the event.
                if (withinView) {
                    return false;
                }

                previewDate(null);

                break;
            }
        }

		return handled;
	}

	@Override
	public void onScroll(AbsListView view, final int firstVisibleItem, final int visibleItemCount,
                         final int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(final AbsListView p1, final int newState) {
		// Consumes the flags armed by scrollToDate exactly once; idle states with nothing armed
		// are ignored.
		if (awaitingScroll && newState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			awaitingScroll = false;

			if (scrollOnIdle) {
				scrollOnIdle = false;
				finishWithDelay(300);
			}
		}
	}
}
