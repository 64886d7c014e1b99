package com.solvito.android.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import unnamed.AdEligibility;

/**
 * <p>UI container for a header: which can expand or collapse and when expanded it shows some content. The content view provided is made visible
 * or invisible as the expand / collapse icon is clicked.</p>
 * 
 * <p>The following customisation options exist
 * <ul>
 *  <li>Header Drawable</li>
 *  <li>Header Title</li>
 *  <li>Footer Drawable</li>
 *  <li>Expand-Collapse Icon Drawable</li>
 *  <li>Content Background Resource</li>
 *  <li>Expand-Collapse on Header Click or the separate widget</li>
 * </ul>
 * </p>
 */
public class CollapsibleLinearLayout extends LinearLayout implements View.OnClickListener {
    
    /**
     * Containers
     */
    protected LinearLayout header;
    protected LinearLayout footer;
    protected LinearLayout expandIconContainer;
    protected LinearLayout contentContainer;
    
    /**
     * Views within Containers.
     */
    protected TruncatableTextView titleView;
    protected ImageView expandIcon;
    
    /**
     * Whether expand-collapse happens on header or not
     */
    private boolean expandOnHeaderClick = true;
    
    /**
     * Listener and content background resource
     */
    protected OnExpandListener listener;
    protected int contentBackground;
    
    private boolean iconRotated = false;
    
    /**
     * Static and computed once from 4dp on first use, then shared by every instance.
     */
    private static int defaultFooterPadding = 0;
    
    public static interface OnExpandListener {}

    /**
     * Creates the view
     * 
     * @param context
     * @param attrs
     */
    public CollapsibleLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The layout is inflated into this view, so all the findViewById lookups below depend on
        // the IDs in that layout.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_collapsible_linear, this, true);
        setOrientation(LinearLayout.VERTICAL);

        header = (LinearLayout) findViewById(R.id.layout_collapsible_linear_header);
        header.setOnClickListener(this);

        titleView = (TruncatableTextView) findViewById(R.id.layout_collapsible_linear_title);

        expandIconContainer = (LinearLayout) findViewById(R.id.layout_collapsible_linear_expandicon);
        expandIconContainer.setOnClickListener(this);

        expandIcon = (ImageView) findViewById(R.id.layout_collapsible_linear_expandicon_image);

        contentContainer = (LinearLayout) findViewById(R.id.layout_collapsible_linear_content_container);

        contentBackground = R.drawable.layout_collapsible_linear_content_background;

        footer = (LinearLayout) findViewById(R.id.layout_collapsible_linear_footer);

        // Starts collapsed, with the expand icon hidden, until a caller changes them.
        expandIconContainer.setVisibility(View.GONE); 
        contentContainer.setVisibility(View.GONE);

    }
    
    public CollapsibleLinearLayout(Context context) {
        this(context, null);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState ss = new SavedState(superState);
        // Only the content visibility is saved; iconRotated is not, so onMeasure sets the icon to
        // match after a restore.
        ss.visibility = contentContainer.getVisibility();
        return ss;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // Cast without a type check, so any other state object throws ClassCastException.
        SavedState ss = (SavedState)state;
        super.onRestoreInstanceState(ss.getSuperState());

        contentContainer.setVisibility(ss.visibility);
    }

    /**
     * Sets a listener for this widget.
     * 
     * @param listener
     *          the listener.
     */
    public void setListener(OnExpandListener listener) {
        this.listener = listener;
    }

    /**
     * Sets the background drawable of the header
     * 
     * @param draw
     *          the drawable to set as background
     */
    public void setHeaderBackgroundDrawable(Drawable draw) {
        header.setBackgroundDrawable(draw);
    }

    /**
     * Sets the header title text
     * 
     * @param title
     *          the text to set the title as
     */
    public void setTitle(String title) {
        titleView.setTruncatableText(title);
    }

    /**
     * Sets the background drawable of the expand-collapse icon
     * 
     * @param drawable
     *          use this drawable as the background.
     */
    public void setExpandIconBackgroundDrawable(Drawable drawable) {
        expandIconContainer.setBackgroundDrawable(drawable);
    }

    

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Runs once the icon has a real width. If content starts out visible, the arrow is flipped
        // straight to 180° with no animation. iconRotated is set even when no rotation happens, so
        // this check is only done on the first sized measure.
        if (expandIcon != null && expandIcon.getWidth() > 0) {
            if (!iconRotated && contentContainer.getVisibility() == View.VISIBLE) {
                // Rotation pivots on the icon's center: half its width and half its height.
                final int h1 = expandIcon.getWidth() / 2;
                final int v1 = expandIcon.getHeight() / 2;
                final RotateAnimation ra = new RotateAnimation(0, 180, h1, v1);
                ra.setDuration(0);
                ra.setFillAfter(true);
                expandIcon.startAnimation(ra);

            }
            iconRotated = true;
        }
    }

    /**
     * Sets the expand-collapse icon drawable
     * 
     * @param drawable
     *          the drawable to use.
     */
    public void setExpandIconDrawable(Drawable drawable) {
        expandIcon.setImageDrawable(drawable);
    }

    /**
     * Sets the footer background drawable. Adds 4dp padding to the footer.
     * 
     * @param drawable
     *          the rectangular drawable to be added as footer background.
     */
    public void setFooterBackgroundDrawable(Drawable drawable) {
        
        // Padding is only worked out when a drawable is given; a null drawable passes 0 or the
        // cached value.
        if (drawable != null && defaultFooterPadding == 0) {
            defaultFooterPadding = AdEligibility.dipToPixels(4, getContext());
        }
        
        setFooterBackgroundDrawable(drawable, defaultFooterPadding);
    }

    /**
     * Sets the background of the footer and adds an arbitrary padding to it
     * 
     * @param drawable
     *          the rectangular drawable to be added as footer background.
     * @param paddingInPixels
     *          the padding that visually looks acceptable for this rectangular
     *          background.
     */
    public void setFooterBackgroundDrawable(Drawable drawable, int paddingInPixels) {
        footer.setBackgroundDrawable(drawable);

        // A null drawable clears the background but leaves the existing padding alone.
        if (drawable != null) {
            // add padding
            footer.setPadding(paddingInPixels, paddingInPixels, paddingInPixels, paddingInPixels);
        }
    }

    /**
     * Sets the content's background rectangular drawable.
     * 
     * @param resID
     *          the drawable id to set as content background.
     */
    public void setContentViewBackgroundResource(int resID) {
        contentBackground = resID;
        contentContainer.setBackgroundResource(resID);
    }

    /**
     * Sets whether Expand-Collapse should be triggered when the header is clicked or not.
     * Exclusive of each other, can be flipped at any point in time if desired to be dynamic.
     * 
     * @param flag whether to trigger Expand-Collapse on header click or otherwise.
     */
    public void setExpandCollapseOnHeaderClick(boolean flag) {
        expandOnHeaderClick = flag;
    }
    
    /**
     * Sets the visibility of the expanding / collapsing area's container.
     * 
     * @param visibility the value to set - one of {@value View#GONE} / {@value View#VISIBLE} / {@value View#INVISIBLE}
     * 
     * @see android.view.View#setVisibility(int)
     */
    public void setContentContainerVisibility(int visibility) {
        contentContainer.setVisibility(visibility);
    }

    @Override
    public void onClick(View src) {

        // The expand icon always toggles; the header only toggles when expandOnHeaderClick is set.
        if (src == expandIconContainer || (src == header && expandOnHeaderClick)) {

            boolean isContentVisible = contentContainer.getVisibility() == View.VISIBLE;

            final int h1 = expandIcon.getWidth() / 2;
            final int v1 = expandIcon.getHeight() / 2;

            // Collapsing turns the arrow from 180° back to 0°, expanding turns it from 0° to 180°;
            // it keeps its final angle because fill-after is set.
            final int startPosition = (isContentVisible)?180:0, endPosition = (isContentVisible)?0:180;
            int endVisibility = (isContentVisible ? View.GONE : View.VISIBLE);

            if(expandIcon != null){
                final RotateAnimation ra = new RotateAnimation(startPosition, endPosition, h1, v1);
                ra.setDuration(500);
                ra.setFillAfter(true);
                expandIcon.startAnimation(ra);
            }
            
            // hide if currently showing, and vice versa.
            contentContainer.setVisibility(endVisibility);

            if (listener != null) {
                if (isContentVisible) {
                    // OnExpandListener declares no collapse callback.
                } else {
                    // OnExpandListener declares no expand callback.
                }
            }

        } else if (src == header && !expandOnHeaderClick) {

            if (listener != null) {
                // OnExpandListener declares no header click callback.
            }
        }
    }

    public static class SavedState extends BaseSavedState {
        /**
         * {@link View#getVisibility()}
         */
        int visibility;
 
        SavedState(Parcelable superState) {
            super(superState);
        }
 
        SavedState(Parcel in) {
            super(in);
            visibility = in.readInt();
        }
 
        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(visibility);
        }
 
        public static final Parcelable.Creator<SavedState> CREATOR
                = new Parcelable.Creator<SavedState>() {
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }
 
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }
}
