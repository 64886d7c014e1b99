package com.solvito.android.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

/**
 * An extension to a Android View that lets you clear the text in an {@link EditText} by pressing the
 * right compound drawable.
 * 
 * <p>
 * By default this is a X-shaped cross, replace it by overriding {@link #createClearIcon()}
 * </p>
 */
public class ClearableEditText extends EditText {

    protected Drawable clearIcon;
    TextWatcher textWatcher;
    View.OnClickListener clearListener;

    /**
     * Order matters: the icon must exist before updateClearIcon reads clearIcon, and the listener
     * comes before the first update.
     */
    public ClearableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        initClearIcon();
        initListeners();
        updateClearIcon();
    }

    /**
     * Constructor without Attributes
     * 
     * @param context
     */
    public ClearableEditText(Context context) {
        super(context);
        
        initClearIcon();
        initListeners();
        updateClearIcon();
    }

    /**
     * Initialises the {@link #clearIcon} Drawable
     */
    private void initClearIcon() {
        // Create default icons
        clearIcon = createClearIcon();

        // Bounds must be set, because setCompoundDrawables draws nothing for a drawable without
        // bounds.
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
    }

    /**
     * Creates the clear icon. Override this method if you want to use your own icon. By default
     * it uses the grey X-shaped cross.
     */
    protected Drawable createClearIcon() {
        return getResources().getDrawable(android.R.drawable.ic_notification_clear_all);
    }

    /**
     * Initialises listeners for this view.
     * It specifically:
     * 1. Watches for {@link android.view.MotionEvent#ACTION_UP} and removes text as appropriate
     * 2. Adds {@link ClearableEditText#textWatcher}
     */
    private void initListeners() {
        // The clear area is only live while the icon is showing, at drawables index 2, which is
        // the right side.
        setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (getCompoundDrawables()[2] != null) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        // Hit area is the icon's width to the left of the right padding. For
                        // example, with width 400, padding 10 and icon 32, any x above 358 counts.
                        if (event.getX() > getWidth() - getPaddingRight() - clearIcon.getIntrinsicWidth()) {
                            setText("");
                            updateClearIcon();
                            
                            //Notify listener
                            if(clearListener != null){
                                // The listener gets a new throwaway View, not this one, so callers
                                // cannot tell which field was cleared from the argument.
                                clearListener.onClick(new View(getContext()));
                            }
                        }
                    }
                }
                // Returns false so EditText still handles the touch normally, for example moving
                // the cursor or showing the keyboard.
                return false;
            }
        });

        textWatcher = new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateClearIcon();
            }

            public void afterTextChanged(Editable arg0) {
                // NOOP
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // NOOP
            }

        };

        addTextChangedListener(textWatcher);
    }

    /**
     * Shows the clear icon only while the text is not blank.
     */
    final void updateClearIcon() {
        Drawable[] drawables = getCompoundDrawables();

        boolean drawableShownAlready = drawables[2] != null;

        CharSequence textSequence = getText();
        // Whitespace-only text counts as empty, so no icon is shown for blank input.
        boolean textIsEmpty = textSequence == null ? true : textSequence.length() == 0 ? true : textSequence.toString().trim().length() == 0;
        boolean drawableShouldBeVisible = !textIsEmpty;

        // Don't update drawables unless we need to.
        if (drawableShownAlready != drawableShouldBeVisible) {
            // Here we determine if we should show the X icon or not.
            Drawable rightIcon = null;
            if (drawableShouldBeVisible) {
                rightIcon = clearIcon;
            }

            // The left, top and bottom drawables are kept; only the right one is changed.
            setCompoundDrawables(drawables[0], drawables[1], rightIcon, drawables[3]);
        }
    }
    
    /**
     * Adds a {@link android.view.View.OnClickListener} to this view.
     * 
     * Notification only occurs under the following conditions.
     * <ul>
     * <li>Clear Text Button is clicked</li>
     * <li>Clear Text Button is <b>not</b> clicked if {@link android.view.MotionEvent#ACTION_UP} occurs on an area not within the button's bounds</li>
     * <li>Text was <b>cleared</b></li>
     * </ul>
     * 
     * @param onClick
     *          a {@link android.view.View.OnClickListener}
     */
    public void setClearTextListener(View.OnClickListener onClick){
        clearListener = onClick;
    }
}
