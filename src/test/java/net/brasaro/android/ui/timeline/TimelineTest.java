/*
 * Checks how the Timeline lays out a date range as a list of days with a header slot before each
 * new month, and how it selects a date and clears the selection. The test sets a range, reads
 * positions, ids and items through the adapter of the timeline's inner list view, and then toggles
 * the selection.
 */
package net.brasaro.android.ui.timeline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.widget.ListAdapter;

import com.solvito.android.ui.HorizontalListView;

import java.util.Calendar;
import java.util.Date;

import net.brasaro.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.DeviceInfo;

@RunWith(RobolectricTestRunner.class)
public class TimelineTest {

    /**
     * Builds a date at midnight. clear() zeroes every time field, so two calls with the same
     * arguments give equal Dates, which the comparison at 55 relies on. The month is the
     * zero-based Calendar constant.
     */
    private static Date day(int month, int dayOfMonth) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(2025, month, dayOfMonth);
        return c.getTime();
    }

    @Test
    public void daysRunInOrderWithAHeaderSlotBeforeEachNewMonth() {
        Context context = RuntimeEnvironment.getApplication();
        DeviceInfo.init(context.getResources(), context.getPackageManager(), null);
        Timeline timeline = new Timeline(context, null);
        // 30 Jan up to 3 Mar: 32 days, and headers before 1 Feb and 1 Mar
        timeline.setDateRange(day(Calendar.JANUARY, 30), day(Calendar.MARCH, 3));
        // Reaches the adapter through the HorizontalListView with id listview inside the timeline.
        ListAdapter days = ((HorizontalListView) timeline.findViewById(R.id.listview)).getListAdapter();

        // The end date is left out, so there are 2 + 28 + 2 = 32 day slots plus 2 headers, giving
        // 34 positions.
        assertEquals(34, days.getCount());
        // A day's id counts days only. Positions 0 and 1 are ids 0 and 1, header position 2 has id
        // -1 and a null item, and position 3 carries on with id 2.
        assertEquals(1, days.getItemId(1));
        assertEquals(-1, days.getItemId(2));
        assertNull(days.getItem(2));
        assertEquals(2, days.getItemId(3));
        assertEquals(-1d, days.getItem(3));
        // The second header sits after the 28 day positions 3 to 30. Position 33 is then the last
        // day, id 31.
        assertEquals(-1, days.getItemId(31));
        assertEquals(31, days.getItemId(33));

        // a day maps back to its date; selecting it again clears it; a date outside selects nothing
        timeline.setSelectedDate(day(Calendar.MARCH, 1), false);
        assertEquals(day(Calendar.MARCH, 1), timeline.getSelectedDate());
        timeline.setSelectedDate(day(Calendar.MARCH, 1), false);
        assertFalse(timeline.hasSelection());
        timeline.setSelectedDate(day(Calendar.APRIL, 1), false);
        assertFalse(timeline.hasSelection());
    }
}
