/*
 * A centred, auto-resizing calendar cell button that carries a FlexibleDateSkyscanner and exposes
 * custom drawable states for a selected date and, below API 11, for activation. setSelectedDate
 * and the pre-API 11 branch of setActivated store a flag and call refreshDrawableState, so the
 * framework calls onCreateDrawableState again and merges the matching state attributes for
 * state-list drawables to use.
 */
package net.brasaro.android.ui;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;

import com.solvito.android.ui.AutoResizeTextButton;

import net.brasaro.android.R;
import net.brasaro.android.api.model.destinations.FlexibleDateSkyscanner;

public class CalendarDatePickerButton extends AutoResizeTextButton {

    private static final int[] stateSelectedDate = {R.attr.state_selected_date};
    private static final int[] stateActivated = {R.attr.state_activated};

    protected boolean selected;
    protected FlexibleDateSkyscanner date;
    private boolean activated;

    public CalendarDatePickerButton(Context context) {
        super(context);
        this.setGravity(Gravity.CENTER);
    }

    public CalendarDatePickerButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setGravity(Gravity.CENTER);
    }

    public CalendarDatePickerButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.setGravity(Gravity.CENTER);
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {

        // With neither flag set, no extra slots are needed and the inherited state set is returned
        // as is.
        if (!selected && !activated) {
            return super.onCreateDrawableState(extraSpace);
        }

        // Each custom state needs one more slot in the array than the caller asked for. With both
        // flags set, two slots are reserved so that mergeDrawableStates has room to append both
        // attributes.
        int extraSpaceOffset = 0;
        if (selected) {
            extraSpaceOffset++;
        }
        if (activated) {
            extraSpaceOffset++;
        }

        final int[] drawableState = super.onCreateDrawableState(extraSpace + extraSpaceOffset);

        if (selected) {
            mergeDrawableStates(drawableState, stateSelectedDate);
        }
        if (activated) {
            mergeDrawableStates(drawableState, stateActivated);
        }

        return drawableState;
    }

    public void setSelectedDate(boolean selected) {
        if (this.selected != selected) {
            this.selected = selected;
            refreshDrawableState();
        }
    }

    public final FlexibleDateSkyscanner getDate() {
        return date;
    }

    /**
     * Only stores the date. Drawable state and text are not touched, so the caller updates the
     * label separately.
     */
    public void setDate(FlexibleDateSkyscanner date) {
        this.date = date;
    }

    @Override
    public void setActivated(boolean activated) {
        // From API 11 the platform tracks activation itself. The private flag then stays false,
        // and only the older path merges the custom activated state.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            super.setActivated(activated);
        } else {
            if (this.activated != activated) {
                this.activated = activated;
                refreshDrawableState();
            }
        }
    }

}
