/*
 * Custom bar view that inflates a layout with left, center and right containers plus an
 * auto-resizing title, and places action buttons into those containers. A home button is added
 * during construction when the static homeClass is set and homeEnabled is true. Because both are
 * static, they apply to every bar created afterwards. Action views go ahead of separator children,
 * which are marked by positive Integer tags.
 */
package com.solvito.android.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class ActionBar extends RelativeLayout{
	
	public static enum Orientation {
		LEFT,
		CENTER,
		RIGHT
	}
	
	/*
	 * This is the home action button.
	 * It starts whatever homeClass is set to.
	 */
	private ActionItem homeAction;
	
	/*
	 * The activity class launched by the home action.
	 */
	private static Class homeClass = null;
	private static boolean homeEnabled = true;
	
	private LinearLayout leftContainer, centerContainer, rightContainer;
	
	private AutoResizeTextView titleView;	
	
	public ActionBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		LayoutInflater.from(context).inflate(R.layout.actionbar, this, true);
		leftContainer = (LinearLayout) findViewById(R.id.actionbar_left_container);
		centerContainer = (LinearLayout) findViewById(R.id.actionbar_center_container);
		rightContainer = (LinearLayout) findViewById(R.id.actionbar_right_container);
		titleView = (AutoResizeTextView) findViewById(R.id.actionbar_title);
		
        Drawable backgroundDrawable = getResources().getDrawable(R.drawable.actionbar_background);
        setBackgroundDrawable(backgroundDrawable);
		
		// Bars built before setHomeClass is called get no home button. The click handler reads
		// homeClass only when clicked, so a later call changes where an existing button leads.
		if(homeEnabled && homeClass != null)
		{
			if(homeAction == null)
			{
				final Context actionContext = getContext();
				homeAction = new BaseActionItem(getContext(), R.drawable.actionbar_home_icon) {
					@Override
					public void onHomeClick() {
						Intent intent = new Intent(actionContext, homeClass);
						// With CLEAR_TOP, if the home activity is already in the task, the
						// activities above it are closed.
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						actionContext.startActivity(intent);
					}
				};
			}		
			addAction(homeAction, 0, ActionBar.Orientation.LEFT);
		}
		
		
	}
	
	public static void setHomeClass(final Class homeClass)
	{
		ActionBar.homeClass = homeClass;
	}

	public static interface ActionItem
	{
		public void onHomeClick();
		public View getView();
		public boolean isVisible();
	}
	
	/**
	 * Supplies a lazily built ImageButton whose clicks call onHomeClick, and subclasses decide
	 * what the click does.
	 */
	public static abstract class BaseActionItem implements ActionItem
	{	
		private int iconRes;
		private Context context;
		ImageButton button = null;
		boolean visible = true;
	
		public BaseActionItem(Context context, int iconRes)
		{
			this.iconRes = iconRes;
			this.context = context;
		}
		
		public final boolean isVisible()
		{
			return visible;
		}
		
		public final View getView()
		{
			// The button is built once and the same view is returned on later calls, so an item
			// can sit in only one parent.
			if(button == null)
			{
				button = new ImageButton(context);
				button.setImageResource(iconRes);
				button.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.FILL_PARENT));
				
				button.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v) {
						onHomeClick();
					}
				});
			}
			return button;
		}
		
	}
	
	public void setContainerBackground(int resId, Orientation orientation)
	{
		switch(orientation)
		{
			case LEFT: leftContainer.setBackgroundResource(resId); break;
			case CENTER: centerContainer.setBackgroundResource(resId); break;
			case RIGHT: rightContainer.setBackgroundResource(resId); break;
		}
	}
	
	public void setCenterGravity(final int gravity){
		this.centerContainer.setGravity(gravity);
	}
	
	public void setTitle(CharSequence title)
	{
		titleView.setText(title);
	}
	
	public void setTitle(int id)
	{
		titleView.setText(id);	
	}
	
	/**
	 * Takes a colour value rather than a resource id, since it goes straight to setTextColor.
	 */
	public void setTitleTextColour(int id){
		this.titleView.setTextColor(id);
	}

	/**
	 * AutoResizeTextView reads this as sp and records it as the new initial size before refitting.
	 */
	public void setTitleTextSize(int textSize) {
		this.titleView.setTextSize(textSize);
	}

	
	public void setTitleImage(int resourceId){
		// Draws the drawable resource to the left of the title, and the zeros leave the other
		// sides empty.
		titleView.setCompoundDrawablesWithIntrinsicBounds(resourceId, 0, 0, 0);
	}
	
	/**
	 * The index argument is replaced. Insertion goes before the first child tagged with a positive
	 * Integer, or at the end if there is none; for example, tags 0, 0, 1 give index 2. Every child
	 * tag must be null or an Integer, or the cast throws.
	 */
	private void addAction(ActionItem action, int index, ActionBar.Orientation orientation)
	{
		LinearLayout layout = leftContainer;
		switch(orientation)
		{
			case LEFT: layout = leftContainer; break;	
			case CENTER: layout = centerContainer; break;
			case RIGHT: layout = rightContainer; break;
		}
		
		//account for pieces of separator dividers etc
		//(separators are any children with tags > 0)
		index = layout.getChildCount();
		for(int i = 0; i < layout.getChildCount(); i++)
		{
			Integer tag = (Integer)layout.getChildAt(i).getTag();
			if(tag != null && tag > 0)
			{
				index = i;
				break;
			}
		}
						
		View view = action.getView();
		// Tag 0 marks an action rather than a separator, so later actions are inserted after this
		// one.
		view.setTag(0);
		
		Drawable backgroundDrawable = null;
		switch(orientation)
		{
			case LEFT:			
				layout.addView(view, index);
				backgroundDrawable = getResources().getDrawable(R.drawable.actionbar_action_left_background);
				break; 
				
			case CENTER: 
				layout.addView(view, index);
				backgroundDrawable = getResources().getDrawable(R.drawable.actionbar_action_center_background);
				break; 
				
			case RIGHT: 
				layout.addView(view, index);
				backgroundDrawable = getResources().getDrawable(R.drawable.actionbar_action_right_background);
				break; 
		}
		
		// The per-container background is applied only to visible items.
		if(backgroundDrawable != null && action.isVisible())
			view.setBackgroundDrawable(backgroundDrawable);
		
		
	}
	
	
}
