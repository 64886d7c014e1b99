/*
 * Extends the library calendar cell with secondary text styling and a today overlay, created
 * lazily at child index 0. It adds an earmark marker at index 1 and an activated drawable state on
 * releases before Honeycomb. getCellDate rebuilds the cell's day as a date, which the activity
 * reads from touched cells.
 */
package net.brasaro.android.activity.calendar;

import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.Calendar;

import net.brasaro.android.R;
import net.brasaro.android.api.model.destinations.FlexibleDateSkyscanner;

import unnamed.CalendarUtils;

public class CalendarMonthGridCellView extends com.solvito.android.ui.calendar.CalendarMonthGridCellView {
	/**
	 * Merged into the drawable state only while the local activated flag is set, which happens
	 * only below Honeycomb.
	 */
	private static final int[] activatedStateSet = {
		R.attr.state_activated
	};

	private ImageView earmarkView;
	private ImageView todayView;
	private boolean activated;

	public CalendarMonthGridCellView(Context context) {
		super(context);
	}

    @SuppressWarnings("deprecation")
	@Override
	protected final void initViews() {
		super.initViews();

        dayText.setTextAppearance(getContext(), R.style.TextStyle_Secondary);
	}

	@Override
	public void setSelectedDate(boolean selectedDate) {
		super.setSelectedDate(selectedDate);

		if (todayView != null) {
			updateTodayBackground(selectedDate);
		}
	}

	@SuppressWarnings("deprecation")
	private void updateTodayBackground(boolean selectedDate) {
		// A selected cell gets a transparent background and an unselected one gets the today
		// colour. This runs when the overlay is created, using the current selectedDate, and on
		// every later selection change.
		todayView.setBackgroundResource(selectedDate ? android.R.color.transparent
                : R.color.calendar_month_grid_cell_view_background_today);
	}

	@Override
	protected int[] onCreateDrawableState(final int extraSpace) {
		int[] stateSet;

		// One extra slot is requested because mergeDrawableStates writes into the existing array
		// and needs room for the added state.
		if (activated) {
			stateSet = super.onCreateDrawableState(extraSpace + 1);

			if (activated) {
				mergeDrawableStates(stateSet, activatedStateSet);
			}
		} else {
			stateSet = super.onCreateDrawableState(extraSpace);
		}

		return stateSet;
	}

	@Override
	public void setCurrentDate(boolean currentDate) {
		super.setCurrentDate(currentDate);

		if (currentDate) {
			// The overlay is created on the first true call and kept; later calls only toggle its
			// visibility. Index 0 puts it beneath every other child.
			if (todayView == null) {
				todayView = new ImageView(getContext());

				FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT);
				todayView.setLayoutParams(params);
				todayView.setVisibility(View.INVISIBLE);
				todayView.setScaleType(ImageView.ScaleType.FIT_XY);
                todayView.setImageResource(R.drawable.calendar_month_grid_cell_view_today);

				updateTodayBackground(selectedDate);

				addView(todayView, 0);
			}

			todayView.setVisibility(View.VISIBLE);
		} else {
			if (todayView != null) {
				todayView.setVisibility(View.INVISIBLE);
			}
		}
	}

    public void setDisplayEarmark(boolean show, boolean earmarkDeparture) {
        if (show) {
            // Gravity and image are fixed when the view is first created: a departure earmark sits
            // top-left and a return earmark bottom-right. Later calls with the other flag reuse
            // the first choice and only toggle visibility.
            if (earmarkView == null) {
                earmarkView = new ImageView(getContext());

                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                params.gravity = earmarkDeparture ? Gravity.LEFT | Gravity.TOP : Gravity.RIGHT | Gravity.BOTTOM;

                earmarkView.setLayoutParams(params);
                earmarkView.setVisibility(View.INVISIBLE);

                int drawableId = earmarkDeparture ? R.drawable.calendar_month_grid_cell_view_earmark : R.drawable.calendar_month_grid_cell_view_earmark_return;
                earmarkView.setImageResource(drawableId);

                addView(earmarkView, 1);
            }

            earmarkView.setVisibility(View.VISIBLE);
        } else {
            if (earmarkView != null) {
                earmarkView.setVisibility(View.INVISIBLE);
            }
        }
    }

	@Override
	public void setActivated(boolean enabled) {
		// From Honeycomb onward the framework keeps the activated state. Below it, the local flag
		// stands in, together with refreshDrawableState, which calls onCreateDrawableState; an
		// unchanged value skips the refresh.
		int sdk = Build.VERSION.SDK_INT;

		if (sdk >= Build.VERSION_CODES.HONEYCOMB) {
			super.setActivated(enabled);

			return;
		}

		if (activated != enabled) {
			activated = enabled;

			refreshDrawableState();
		}
	}
	
	public final FlexibleDateSkyscanner getCellDate() {
        // Builds the cell's day at 00:00:00 from the inherited year, month and day fields; set
        // leaves the millisecond field as newCalendar returned it.
        Calendar calendar = CalendarUtils.newCalendar();
        calendar.set(year, month, day, 0, 0, 0);
        FlexibleDateSkyscanner date = new FlexibleDateSkyscanner(calendar.getTime());

        return date;
    }
}
