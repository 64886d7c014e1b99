/*
 * Base for date picker screens. It reads the picker leg, initial and reference dates and user
 * context from the launching intent, and it sets the selectable range from today to the last
 * moment of the month one year ahead. When a concrete picker calls finishWithDelay, it reports the
 * picker kind to analytics and, after the delay, returns initialDate as the OK result.
 */
package net.brasaro.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.solvito.util.DateUtils;

import java.util.Calendar;
import java.util.Date;

import net.brasaro.android.activity.calendar.CalendarDatePickerActivity;
import net.brasaro.android.analytics.SearchEvents;
import unnamed.AnalyticsConfig;
import net.brasaro.android.api.analytics.UserContext;
import net.brasaro.android.api.model.destinations.FlexibleDateSkyscanner;

import unnamed.AppDateUtils;
import unnamed.CalendarUtils;

public abstract class BaseDatePickerActivity extends SkyscannerFragmentActivity {

    /**
     * Zero means the departure leg; finishWithDelay treats any other value as the return leg.
     */
    protected int pickerLeg;
    protected FlexibleDateSkyscanner initialDate;
    protected FlexibleDateSkyscanner referenceDate;
    protected boolean hasFlexibleReference;
    protected Date startDate;
    protected Date endDate;
    private UserContext userContext;

    /**
     * Kind of picker a date was chosen with, reported to analytics.
     */
    public enum CalendarDateSelectorType {
        WheelReturn,
        WheelDepart,
        CalendarReturn,
        CalendarDepart
    }

    @Override
    protected void onStart() {
        super.onStart();
        AnalyticsConfig.activityStart(this);
        com.google.analytics.tracking.android.k.a().a(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        AnalyticsConfig.activityStop(this);
        com.google.analytics.tracking.android.k.a().a(this);
    }

    @Override
    protected final void onLoadState(final Bundle savedInstanceState) {
        super.onLoadState(savedInstanceState);

        Intent intent = getIntent();

        pickerLeg = intent.getIntExtra("EXTRA_DATE_PICKER_LEG", 0);
        initialDate = (FlexibleDateSkyscanner) intent.getSerializableExtra("EXTRA_INITIAL_DATE");
        referenceDate = (FlexibleDateSkyscanner) intent.getSerializableExtra("EXTRA_REFERENCE_DATE");
        userContext = (UserContext) intent.getSerializableExtra("EXTRA_USER_CONTEXT");
        // True only when a reference date was supplied and it is flexible.
        hasFlexibleReference = referenceDate != null && referenceDate.isFlexible();

        startDate = CalendarUtils.getToday();
        final Calendar endDateCalendar = CalendarUtils.getCalendar();
        endDateCalendar.setTime(startDate);
        // After a year is added, the day is pushed to that month's real last day, so February ends
        // on the 28th or 29th as the year requires. For a day in March, for example, the end is 31
        // March of the next year at 23:59:59.999.
        endDateCalendar.add(Calendar.YEAR, 1);
        endDateCalendar.set(Calendar.DAY_OF_MONTH, endDateCalendar.getActualMaximum(Calendar.DAY_OF_MONTH)); //last day of the month
        endDateCalendar.set(Calendar.HOUR_OF_DAY, 23);
        endDateCalendar.set(Calendar.MINUTE, 59);
        endDateCalendar.set(Calendar.SECOND, 59);
        endDateCalendar.set(Calendar.MILLISECOND, 999);
        endDate = endDateCalendar.getTime();
    }

    protected final boolean isDateInRange() {
        // A flexible date always passes; a fixed one passes when it lies between startDate and
        // endDate with both ends included. Requires initialDate to be non-null.
        return initialDate.isFlexible() || AppDateUtils.isWithin(initialDate.getDate(), startDate, endDate, DateUtils.Boundaries.INCLUSIVE_INCLUSIVE);
    }

    protected final void finishWithDelay(final int delay) {
        CalendarDateSelectorType selectorType = null;

        // The picker kind is chosen from the concrete subclass; any other subclass leaves
        // selectorType null and no analytics event is sent.
        if (this instanceof CalendarDatePickerActivity) {
            selectorType = pickerLeg == 0 ? CalendarDateSelectorType.CalendarDepart
                    : CalendarDateSelectorType.CalendarReturn;
        } else if (this instanceof SpinnerDatePickerActivity) {
            selectorType = pickerLeg == 0 ? CalendarDateSelectorType.WheelDepart : CalendarDateSelectorType.WheelReturn;
        }

        if(selectorType !=null){
            SearchEvents.trackDatePick(initialDate, selectorType, userContext);
        }
       

        // Without a content view nothing is posted, so no result is set and the activity does not
        // finish.
        final View v = this.findViewById(android.R.id.content);
        if (v != null) {
            // return the chosen date after the given delay

            v.postDelayed(new Runnable() {
                @Override
                public void run() {
                    final Intent i = new Intent();
                	// initialDate is read when the runnable runs, so any change made during the
                	// delay is what the caller receives.
                	i.putExtra("EXTRA_CHOSEN_DATE", initialDate);
                	BaseDatePickerActivity.this.setResult(Activity.RESULT_OK, i);
                    finish();
                }
            }, delay);
        }
    }
}
