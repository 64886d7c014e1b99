/*
 * A ClearableEditText whose clear icon is the ic_recent_delete drawable, supplied by overriding
 * createClearIcon.
 */
package net.brasaro.android.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.solvito.android.ui.ClearableEditText;

import net.brasaro.android.R;

public class SkyClearableEditText extends ClearableEditText {
    public SkyClearableEditText(Context context) {
        super(context);
    }

    public SkyClearableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected final Drawable createClearIcon() {
        // Resources.getDrawable is called with only the id, so no theme is applied to the icon.
        return getContext().getResources().getDrawable(R.drawable.ic_recent_delete);
    }
}
