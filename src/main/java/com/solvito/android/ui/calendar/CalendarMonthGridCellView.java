/*
 * Draws one day cell of a month grid: a frame holding a centred text view with the day number,
 * plus three custom drawable states (current, selected, weekend). Each setter stores its flag and
 * asks for a drawable state refresh only when the value changes, and onCreateDrawableState then
 * adds the attribute of every set flag. The text view copies its parent's state, so its colours
 * can follow these flags. The day, month and year are stored as given so that code handling a
 * click can read the date back.
 */
package com.solvito.android.ui.calendar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.solvito.android.ui.R;

/**
 * Contains the logic to render a cell in a month grid. Contains the day TextView, and has the states that are used to determine layout and other variables that control the visual representation of the view
 */
public class CalendarMonthGridCellView extends FrameLayout {

	/**
	 * Each array holds a single custom state attribute, which mergeDrawableStates copies into the
	 * state array built for the cell.
	 */
	private static final int[] 
			CURRENT_DATE_STATE      =  { R.attr.state_current_date },
			SELECTED_DATE_STATE     =  { R.attr.state_selected_date },
			WEEKEND_DATE_STATE      =  { R.attr.state_weekend_date };

	protected int day, month, year;

    protected TextView dayText;

    // Dynamically changed states used while drawing (except for
    // enabled)
    protected boolean currentDate;
    protected boolean selectedDate;
    protected boolean weekendDate;

    public CalendarMonthGridCellView(Context context) {
        this(context, null);
    }

    public CalendarMonthGridCellView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public CalendarMonthGridCellView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    protected void initViews() {
        dayText = new TextView(getContext());
        
        // Copying the parent's drawable state lets a ColorStateList passed to setDayTextViewColor
        // react to the current, selected and weekend flags of the cell.
        dayText.setDuplicateParentStateEnabled(true);
        dayText.setGravity(Gravity.CENTER);
        
        FrameLayout.LayoutParams lm = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lm.gravity = Gravity.CENTER;
        
        addView(dayText, lm);
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // With no flag set, the default state array is returned and no extra slots are reserved.
        if (!currentDate && !selectedDate && !weekendDate) {
            return super.onCreateDrawableState(extraSpace);
        }

        // Grow the drawable state space by the number of our states that
        // are set.
        if (currentDate) {
            // One extra slot per set flag; for example a current weekend cell reserves two, so the
            // array from super has room for both merged attributes.
            ++extraSpace;
        }
        if (selectedDate) {
            ++extraSpace;
        }
        if (weekendDate) {
            ++extraSpace;
        }

        int[] drawableState = super.onCreateDrawableState(extraSpace);
        if (currentDate) {
            mergeDrawableStates(drawableState, CURRENT_DATE_STATE);
        }
        if (selectedDate) {
            mergeDrawableStates(drawableState, SELECTED_DATE_STATE);
        }
        if(weekendDate) {
        	mergeDrawableStates(drawableState, WEEKEND_DATE_STATE);
        }
        
        return drawableState;
    }

    public void setDayTextViewColor(ColorStateList textColor) {
        dayText.setTextColor(textColor);
    }

    public void setDateComponents(int day, int month, int year) {
        this.day = day;
        this.month = month;
        this.year = year;

        // Day values of zero or below show empty text, while the stored fields still take the
        // given values.
        if (day > 0) {
            dayText.setText(String.valueOf(day));
        } else {
            dayText.setText("");
        }
    }

    public final int getDay() {
        return day;
    }

    public final int getMonth() {
        return month;
    }

    public final int getYear() {
        return year;
    }

    public void setCurrentDate(boolean flag) {
        // Refreshing only on a real change avoids rebuilding the drawable state when the flag
        // already has this value.
        if (currentDate != flag) {
            currentDate = flag;
            refreshDrawableState();
        }
    }

    public void setSelectedDate(boolean selected) {
        if (selectedDate != selected) {
            selectedDate = selected;
            refreshDrawableState();
        }
    }

    public void setWeekendDate(boolean isWeekend) {
        if (weekendDate != isWeekend) {
        	weekendDate = isWeekend;
            refreshDrawableState();
        }
    }
}
