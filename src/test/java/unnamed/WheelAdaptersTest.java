/*
 * Checks NumericWheelAdapter's item count, item text, and value for each index, over a stepped
 * range and over a default range.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WheelAdaptersTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void numericAdapterStepsThroughItsRange() {
        // The minute wheel of the date-time picker: 0 to 45 in steps of 15.
        NumericWheelAdapter minutes = new NumericWheelAdapter(context, 0, 45, 15, "%02d");
        // (45 − 0) / 15 + 1 = 4 items, each formatted with "%02d".
        assertEquals(4, minutes.getItemCount());
        assertEquals("00", minutes.getItemText(0));
        assertEquals("45", minutes.getItemText(3));
        assertEquals(30, minutes.getValue(2));
        // An index past the last item gives null rather than throwing.
        assertNull(minutes.getItemText(4));

        // Without a step or format, the adapter counts by one, giving 2 items, and shows plain
        // numbers.
        NumericWheelAdapter years = new NumericWheelAdapter(context, 2026, 2027);
        assertEquals(2, years.getItemCount());
        assertEquals("2027", years.getItemText(1));
    }
}
