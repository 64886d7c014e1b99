/*
 * Base class for checkable filter rows. It inflates the subclass's layout into itself and requires
 * a CheckBox with the id checked_resource, which then carries the row's check state and change
 * listener.
 */
package net.brasaro.android.activity.filter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.solvito.android.ui.checkablelist.Checkable;

import net.brasaro.android.R;

public abstract class CheckboxCheckableFilterItem extends LinearLayout implements Checkable {

    protected CheckBox checkBox;

    public CheckboxCheckableFilterItem(Context context) {
        this(context, null);
    }

    public CheckboxCheckableFilterItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        // initViews runs inside the constructor, before any subclass constructor body or field
        // initializers, so subclass fields assigned in an override must not have initializers.
        initViews();
    }

    public CheckboxCheckableFilterItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    /**
     * Overrides must call this first, because the layout and checkBox are not available until it
     * returns.
     */
    protected void initViews() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(getLayoutResource(), this, true);

        checkBox = (CheckBox) findViewById(R.id.checked_resource);

        if (checkBox == null) {
            // A layout without the checkbox id fails here, at construction, rather than on the
            // first check.
            throw new IllegalStateException("No resourceId: checked_resource. Please add this to the layout file you want to inflate");
        }
    }

    /**
     * This is called during construction, so an override must return a constant and must not
     * depend on subclass state.
     */
    abstract int getLayoutResource();

    /**
     * Passing null detaches the current listener, which the airline adapter does before rebinding
     * a recycled row.
     */
    public void setOnCheckChangedListener(CompoundButton.OnCheckedChangeListener listener) {
        checkBox.setOnCheckedChangeListener(listener);
    }

    @Override
    public void setChecked(final boolean checked) {
        checkBox.setChecked(checked);
    }
}
