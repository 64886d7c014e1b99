/*
 * Robolectric checks of three pickers' limits: the passenger picker allows at most one infant per
 * adult, the duration picker rounds values and clamps them to its range, and the day/month picker
 * spans the current month plus twelve. Each test drives a picker only through its public setters,
 * wheels and arrow views, then reads back the values or the listener's report.
 */
package net.brasaro.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;

import java.util.Calendar;

import kankan.wheel.widget.WheelView;

import net.brasaro.android.R;
import net.brasaro.android.api.model.Passengers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PickerBoundsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void infantsAreLimitedToOnePerAdult() {
        PassengerPicker picker = new PassengerPicker(context);
        // Three adults, two children and three infants, in the order the later getters confirm.
        Passengers passengers = new Passengers(3, 2, 3);
        picker.setPassengers(passengers);
        // Four items, that is 0 to 3 infants for three adults.
        assertEquals(4, picker.infantsWheel.a().getItemCount());
        // Item 5 lies beyond the wheel, and the infant count stays at the maximum of 3.
        picker.infantsWheel.setCurrentItem(5);
        assertEquals(3, passengers.getInfant());

        // down to one adult: the infant wheel offers 0..1 and the three infants become one
        picker.adultsWheel.setCurrentItem(0);
        assertEquals(2, picker.infantsWheel.a().getItemCount());
        // Wheel item 0 stands for one adult, and the children are left as they were.
        assertEquals(1, passengers.getAdult());
        assertEquals(2, passengers.getChild());
        assertEquals(1, passengers.getInfant());
    }

    @Test
    public void durationIsRoundedAndKeptWithinTheRange() {
        DurationPickerNew picker = new DurationPickerNew(context);
        // A one-element array, because the anonymous listener can only capture effectively final
        // locals.
        final int[] told = {0};
        picker.setListener(new DurationPickerNew.OnDurationChangedListener() {
            @Override
            public void onDurationChanged(int newValue) {
                told[0] = newValue;
            }
        });
        // 60 is below the minimum and is raised to 120.
        picker.setDuration(60);
        assertEquals(120, picker.getDuration());
        // 2000 is capped at 1440, and the listener is told the capped value.
        picker.setDuration(2000);
        assertEquals(1440, picker.getDuration());
        assertEquals(1440, told[0]);
        // 250 is not a value the picker keeps and comes out as 270; one up click then adds 30,
        // giving 300.
        picker.setDuration(250);
        assertEquals(270, picker.getDuration());
        picker.findViewById(R.id.duration_picker_up).performClick();
        assertEquals(300, picker.getDuration());

        // a maximum of 500 rounds down to 480; "any" stays above it
        picker.setMaxDuration(500);
        // With the maximum at 480, the value 1000 is clamped to it. Up from 480 gives -1, the
        // "any" value, and further clicks stay at -1.
        picker.setDuration(1000);
        assertEquals(480, picker.getDuration());
        picker.findViewById(R.id.duration_picker_up).performClick();
        assertEquals(-1, picker.getDuration());
        picker.findViewById(R.id.duration_picker_up).performClick();
        assertEquals(-1, picker.getDuration());
    }

    @Test
    public void datesRunThirteenMonthsAndDaysStopAtTheMonthEnd() {
        DayMonthPicker picker = new DayMonthPicker(context);
        // a 31-day month within the next year followed by a shorter one
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_MONTH, 1);
        // Stops at the first month with 31 days, counting from the current one, that is not July
        // or December. Those two are followed by 31-day months. For example, from June it skips
        // July and stops at August, which is followed by September's 30 days.
        while (c.getActualMaximum(Calendar.DAY_OF_MONTH) < 31 || c.get(Calendar.MONTH) == Calendar.JULY
                || c.get(Calendar.MONTH) == Calendar.DECEMBER) {
            c.add(Calendar.MONTH, 1);
        }
        c.set(Calendar.DAY_OF_MONTH, 31);
        picker.setDate(c.getTime(), false, false);
        assertEquals(31, day(picker));
        // One month on, day 31 cannot exist, so the picker keeps the month's last day, for example
        // 30 after moving from August to September.
        picker.findViewById(R.id.month_year_picker_arrow_down).performClick();
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.add(Calendar.MONTH, 1);
        assertEquals(c.getActualMaximum(Calendar.DAY_OF_MONTH), day(picker));

        // the last month is twelve months ahead; the arrow past it does nothing
        Calendar last = Calendar.getInstance();
        // Twelve months from today is the last month the picker offers.
        last.add(Calendar.MONTH, 12);
        picker.setDate(last.getTime(), false, false);
        View down = picker.findViewById(R.id.month_year_picker_arrow_down);
        // The arrow is disabled at the end of the range, and clicking it leaves the month and year
        // unchanged.
        assertFalse(down.isEnabled());
        down.performClick();
        c.setTime(picker.getDate());
        assertEquals(last.get(Calendar.MONTH), c.get(Calendar.MONTH));
        assertEquals(last.get(Calendar.YEAR), c.get(Calendar.YEAR));

        // "any" month leaves only the "any" day
        ((WheelView) picker.findViewById(R.id.month_year_wheel)).setCurrentItem(0);
        // Wheel item 0 is the "any" month.
        assertTrue(picker.isMonthAny());
        assertTrue(picker.isDayAny());
    }

    /**
     * Reads the picker's date as a day of the month in the default time zone.
     */
    private static int day(DayMonthPicker picker) {
        Calendar c = Calendar.getInstance();
        c.setTime(picker.getDate());
        return c.get(Calendar.DAY_OF_MONTH);
    }
}
