/*
 * Tests BasicCheckableListAdapter through a subclass with four rows, whose first row cannot be
 * selected. The all-checked, none-checked and checked-position queries are expected to count only
 * the three selectable rows. getView relies on bindCheckState to show or hide the tick on a
 * CheckableListItem.
 */
package com.solvito.android.ui.checkablelist;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.solvito.android.ui.R;

@RunWith(RobolectricTestRunner.class)
public class BasicCheckableListAdapterTest {

    /** Rows of airports under a header that cannot be checked, as in the airport filter. */
    static final class Adapter extends BasicCheckableListAdapter<String> {
        /**
         * Position 0 is the header; positions 1 to 3 are the selectable rows that checkAll is
         * expected to mark.
         */
        final String[] rows = {"header", "LHR", "LGW", "STN"};

        @Override
        public int getCount() {
            return rows.length;
        }

        @Override
        public Object getItem(int position) {
            return rows[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new item on every call, ignoring convertView, so each view shows only what
            // bindCheckState sets for its position.
            CheckableListItem item = new CheckableListItem(RuntimeEnvironment.getApplication());
            bindCheckState(position, item);
            return item;
        }

        @Override
        public boolean isSelectable(int position) {
            // Only the header is excluded, which is why the all-checked state needs positions 1, 2
            // and 3 but not 0.
            return position != 0;
        }
    }

    @Test
    public void allAndNoneChecksCountOnlySelectableRows() {
        Adapter adapter = new Adapter();
        assertTrue(adapter.isNoneChecked());
        assertFalse(adapter.isAllChecked());

        adapter.checkAll();
        assertTrue(adapter.isAllChecked());
        assertFalse(adapter.isNoneChecked());
        // checkAll leaves the header out and is expected to report positions 1 to 3 in ascending
        // order.
        assertArrayEquals(new int[] {1, 2, 3}, adapter.getCheckedPositions());

        // Unchecking one of the three leaves a mixed state, neither all checked nor none.
        adapter.toggle(2);
        assertFalse(adapter.isAllChecked());
        assertFalse(adapter.isNoneChecked());

        adapter.uncheckAll();
        assertTrue(adapter.isNoneChecked());
    }

    @Test
    public void checkedRowShowsTheTick() {
        Adapter adapter = new Adapter();
        adapter.setItemChecked(1, true);
        // The tick is the ImageView with this id; a drawable is expected only on the checked row.
        // getView gets null for convertView and parent, which this adapter never reads.
        ImageView checked = (ImageView) adapter.getView(1, null, null).findViewById(R.id.checkable_list_item_check);
        ImageView unchecked = (ImageView) adapter.getView(2, null, null).findViewById(R.id.checkable_list_item_check);
        assertNotNull(checked.getDrawable());
        assertNull(unchecked.getDrawable());
    }
}
