/*
 * Builds and binds the day cells of a month grid for a date picker. createCell makes a cell at a
 * cached pixel height with the stored touch listener. bindCell sets each cell's enabled, today,
 * selected, earmark and activated flags from its date and from the selected, highlighted and
 * restriction windows. Any date before today is disabled, and isDateEnabled repeats that test.
 * bindCell and isDateEnabled share cursorCalendar, so each call overwrites the date the other left
 * there. todayCalendar is fixed to the day the provider was constructed.
 */
package net.brasaro.android.activity.calendar;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.solvito.android.ui.calendar.MonthCellFactory;

import java.util.Calendar;
import java.util.Date;

import net.brasaro.android.api.model.destinations.FlexibleDateSkyscanner;
import net.brasaro.android.R;

import unnamed.AdEligibility;
import unnamed.AppDateUtils;
import unnamed.CalendarUtils;

/**
 * A bridge between the month cell factory and the hosting activity. This provides line-height calculations, theming
 * and selected/current date state tracking.
 */
public final class CalendarCellProvider extends MonthCellFactory {
    /**
     * Stays -1 until the first createCell call, then holds the pixel height for 40 units, which
     * every later cell reuses.
     */
    int cellHeight = -1;

    /**
     * Set once in the constructor to the year, month and day of that moment, so a provider kept
     * past midnight still treats the earlier day as today.
     */
    private final Calendar todayCalendar;
    /**
     * Scratch calendar moved to the date under test on every bindCell and isDateEnabled call, so
     * its value is only meaningful within one call.
     */
    private final Calendar cursorCalendar;
    /**
     * Used only as the third argument to AppDateUtils.isSameDay in both date tests.
     */
    private final Calendar rangeCalendar;

    /**
     * The flexible flag below is cached when a non-null window is set; setting null keeps the
     * previous flag.
     */
    private FlexibleDateSkyscanner selectedWindow;
    private boolean selectedFlexible;

    private FlexibleDateSkyscanner highlightedWindow;
    private boolean highlightedFlexible;

    private View.OnTouchListener touchListener;

    /**
     * 0 means the earmark is shown for dates outside the selection, and it also picks endsAtDate
     * rather than startsBeforeDate when narrowing selected or highlighted dates.
     */
    private int earmarkMode;

    private FlexibleDateSkyscanner restrictWindow;
    private boolean restrictFlexible;

    /**
     * Cells made here are the only ones bindCell can accept, since it casts to the local
     * CalendarMonthGridCellView type.
     */
    @Override
    public final com.solvito.android.ui.calendar.CalendarMonthGridCellView createCell(final Context context) {
        final CalendarMonthGridCellView cell = new CalendarMonthGridCellView(context);

        // the cell height is computed once and reused
        if (cellHeight == -1) {
            // The first caller's context fixes the height for the provider's lifetime.
            cellHeight = AdEligibility.toPixels(40, context);
        }

        cell.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, cellHeight));
        cell.setBackgroundResource(R.drawable.calendar_month_grid_cell_view_background);
        // The listener is read at creation time, so a cell created before touchListener changes
        // keeps the old one.
        cell.setOnTouchListener(touchListener);

        return cell;
    }

    /**
     * Every flag is set on each bind, because grid cells are recycled and would otherwise keep
     * state from another date.
     */
    @Override
    public final void bindCell(final com.solvito.android.ui.calendar.CalendarMonthGridCellView cell, int day, final int month, final int year, final boolean weekend) {
        final CalendarMonthGridCellView realCell = (CalendarMonthGridCellView)cell;

        realCell.setDateComponents(day, month, year);
        realCell.setWeekendDate(weekend);

        // For example, earmarkMode 0 gives true here, and setDisplayEarmark then receives false as
        // its second argument.
        final boolean showEarmarkWhenNotSelected = earmarkMode == 0;

        if (day <= 0) {
            // invalid dates
            realCell.setEnabled(false);
            // A day of zero or less marks a padding slot, so every flag is cleared and the cell is
            // disabled.
            realCell.setCurrentDate(false);
            realCell.setSelectedDate(false);
            realCell.setDisplayEarmark(false, !showEarmarkWhenNotSelected);
            realCell.setActivated(false);

        } else {
            // configure the cursor to the target date
            cursorCalendar.set(Calendar.YEAR, year);
            // Only year, month and date are set here, so the cursor keeps its other fields from
            // the previous call.
            cursorCalendar.set(Calendar.MONTH, month);
            cursorCalendar.set(Calendar.DATE, day);

            // A day counts as enabled if it is the same day as today or its timestamp is later;
            // for example, if today is 10 June, 9 June is disabled and 11 June is enabled.
            boolean isToday = AppDateUtils.isSameDay(cursorCalendar.getTime(), todayCalendar.getTime(), rangeCalendar);

            boolean isEnabled = isToday || (cursorCalendar.getTime().getTime() > todayCalendar.getTime().getTime());

            realCell.setEnabled(isEnabled);

            boolean isSelectedOrOnEarmarkDate = false;
            boolean isTied = false;
            boolean isInBounds = false;

            // Disabled past dates can never be selected, earmarked or activated.
            if (isEnabled) {
                final Date target = cursorCalendar.getTime();

                // selected state of the target date
                if (selectedWindow != null) {
                    // A date is selected first when the selected window matches it.
                    isSelectedOrOnEarmarkDate = selectedWindow.matchesDate(target);

                    // tie the date to the bounds of the restriction window
                    if (isSelectedOrOnEarmarkDate && selectedFlexible && restrictWindow != null && restrictWindow.getWindow() != FlexibleDateSkyscanner.FlexibleWindow.WindowAnytime) {
                        // For a flexible selection under a restriction window other than
                        // WindowAnytime, a matched date stays selected only if the restriction
                        // matches it or ends at it (mode 0), or matches it or starts before it
                        // (other modes).
                        if (showEarmarkWhenNotSelected) {
                            isSelectedOrOnEarmarkDate = restrictWindow.matchesDate(target) || restrictWindow.endsAtDate(target);
                        } else {
                            isSelectedOrOnEarmarkDate = restrictWindow.matchesDate(target) || restrictWindow.startsBeforeDate(target);
                        }
                    }

                    // decide if we should show an earmark for this date
                    if (restrictWindow != null && !restrictFlexible && !selectedWindow.includesWindow(restrictWindow)) {
                        // The earmark is shown only for a fixed restriction that the selection
                        // does not include, and then only on dates inside that restriction.
                        isInBounds = restrictWindow.includesDate(target);
                    }
                }

                if (highlightedWindow != null) {
                    // A highlighted date becomes the activated cell, whether or not the highlight
                    // is flexible.
                    if (highlightedWindow.matchesDate(target)) {
                        isTied = true;
                    }
                }

                // tie highlighted dates to the restriction window in the same way as above
                if (isTied && restrictWindow != null && restrictWindow.getWindow() != FlexibleDateSkyscanner.FlexibleWindow.WindowAnytime) {
                    // The highlight is narrowed by the same restriction rule as the selection,
                    // even when highlightedFlexible is false.
                    if (showEarmarkWhenNotSelected) {
                        isTied = restrictWindow.matchesDate(target) || restrictWindow.endsAtDate(target);

                    } else {
                        isTied = restrictWindow.matchesDate(target) || restrictWindow.startsBeforeDate(target);
                    }
                }
            }

            realCell.setSelectedDate(isSelectedOrOnEarmarkDate);
            realCell.setCurrentDate(isToday);
            // The earmark's second flag is the inverse of showEarmarkWhenNotSelected.
            realCell.setDisplayEarmark(isInBounds, !showEarmarkWhenNotSelected);
            realCell.setActivated(isTied);
        }
    }

    /**
     * Initialise the cell provider so that cells start with the correct base shapes and boundaries.
     */
    CalendarCellProvider(final int earmarkMode, final FlexibleDateSkyscanner selectedWindow, final FlexibleDateSkyscanner restrictWindow) {
        // The current date is read once here; only its year, month and day are copied into
        // todayCalendar below.
        final Calendar today = Calendar.getInstance();

        this.earmarkMode = earmarkMode;

        // The setter is used so that selectedFlexible is cached along with the window.
        setSelectedWindow(selectedWindow);

        this.restrictWindow = restrictWindow;

        // With a null restriction, restrictFlexible stays false and every restriction check in
        // bindCell is skipped.
        if (restrictWindow != null) {
            this.restrictFlexible = restrictWindow.isFlexible();
        }

        todayCalendar = CalendarUtils.newCalendar();
        todayCalendar.set(Calendar.YEAR, today.get(Calendar.YEAR));
        todayCalendar.set(Calendar.MONTH, today.get(Calendar.MONTH));
        todayCalendar.set(Calendar.DAY_OF_MONTH, today.get(Calendar.DAY_OF_MONTH));

        cursorCalendar = CalendarUtils.newCalendar();

        rangeCalendar = CalendarUtils.newCalendar();
    }

    /**
     * Get the currently selected date.
     */
    public final FlexibleDateSkyscanner getSelectedWindow() {
        // The same instance passed to the setter or constructor is returned.
        return selectedWindow;
    }

    /**
     * Update the currently selected date. Also caches the underlying 'selectedFlexible' value.
     */
    public final void setSelectedWindow(final FlexibleDateSkyscanner selectedWindow) {
        // The cells only pick up the new window the next time they are bound.
        this.selectedWindow = selectedWindow;

        if (selectedWindow != null) {
            this.selectedFlexible = selectedWindow.isFlexible();
        }
    }

    /**
     * Returns true/false if the current selection is flexible or not.
     */
    public final boolean isSelectedFlexible() {
        // This reflects the last non-null window that was set, not necessarily the current one.
        return this.selectedFlexible;
    }

    /**
     * Get the current highlighted window.
     */
    public final FlexibleDateSkyscanner getHighlightedWindow() {
        return highlightedWindow;
    }

    /**
     * Set the current window to treat as highlighted.
     */
    public final void setHighlightedWindow(final FlexibleDateSkyscanner highlightedWindow) {
        // The highlight takes effect through bindCell's activated state on the next bind.
        this.highlightedWindow = highlightedWindow;

        if (highlightedWindow != null) {
            this.highlightedFlexible = highlightedWindow.isFlexible();
        }
    }

    /**
     * Returns true/false if the current highlighted value is flexible or not.
     */
    public final boolean isHighlightedFlexible() {
        return this.highlightedFlexible;
    }

    @Override
    public final void decorateLayout(LinearLayout layout) {
        super.decorateLayout(layout);
        // The header layout's background is set after the superclass decoration, so it replaces
        // any background set there.
        layout.setBackgroundResource(R.drawable.calendar_month_grid_view_header_background);
    }

    @Override
    public final void decorateGrid(GridView grid) {
        super.decorateGrid(grid);

        // A transparent selector means the grid shows no press or focus highlight of its own; the
        // touch listener and cell background are what the user sees.
        grid.setSelector(android.R.color.transparent);
    }

    @Override
    public final boolean isDateEnabled(int day, int month, int year) {
        // This is the same enabled test as bindCell, and it overwrites cursorCalendar as a side
        // effect.
        cursorCalendar.set(Calendar.YEAR, year);
        cursorCalendar.set(Calendar.MONTH, month);
        cursorCalendar.set(Calendar.DATE, day);

        boolean isToday = AppDateUtils.isSameDay(cursorCalendar.getTime(), todayCalendar.getTime(), rangeCalendar);

        return isToday || (cursorCalendar.getTime().getTime() > todayCalendar.getTime().getTime());
    }
}
