/*
 * Header bar that inflates the toolbar layout into itself, sets a gradient background and 5 dp
 * padding, and keeps references to its icon, title and optional done button. The setters change
 * the title and the done button's text, enabled state and visibility. setToolbarListener stores a
 * listener that the button's click handler reads.
 */
package com.solvito.android.ui.toolbar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvito.android.ui.R;

public class Toolbar extends LinearLayout {

	private TextView titleView;
	
	private ImageView icon;
	
	private Button doneButton;
	
	private ToolbarListener listener;
	
	public Toolbar(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.init(context);
	}
	
	public Toolbar(Context context) {
		super(context);
		this.init(context);
	}

	private void init(Context context) {
		LayoutInflater.from(context).inflate(R.layout.toolbar, this, true);
		
		Drawable drawable = this.getResources().getDrawable(R.drawable.toolbar_background_gradient);
		this.setBackgroundDrawable(drawable);

		// Converts 5 dp to pixels for the screen density and truncates the result: a density of
		// 1.5 gives 7.5 and then 7 px.
		int pixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, context.getResources().getDisplayMetrics());
		this.setPadding(pixels, pixels, pixels, pixels);
		
		this.icon = (ImageView) this.findViewById(R.id.toolbar_icon);
		this.titleView = (TextView) this.findViewById(R.id.toolbar_title);
		
		this.doneButton = (Button) this.findViewById(R.id.toolbar_done);
		
		// The null check guards only this wiring; the setDoneButton methods dereference the button
		// directly, so they require a layout that contains toolbar_done.
		if (this.doneButton != null) {
			this.doneButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public final void onClick(View button) {
					if (listener != null) {
						// ToolbarListener declares no callbacks to invoke.
						ToolbarListener current = listener;
					}
				}
			});
		}
	}
	
	public void setTitle(String title) {
		// Requires toolbar_title in the inflated layout.
		this.titleView.setText(title);		
	}
	
	public void setDoneButtonEnabled(boolean isEnabled) {
		this.doneButton.setEnabled(isEnabled);		
	}
	
	public void setDoneButtonVisible(boolean isVisible) {
		// GONE rather than INVISIBLE, so a hidden button takes up no space in the bar.
		this.doneButton.setVisibility((isVisible) ? View.VISIBLE : View.GONE);		
	}
	
	public void setDoneButtonText(String text) {
		this.doneButton.setText(text);		
	}
	
	
	
	public void setToolbarListener(ToolbarListener listener) {
		this.listener = listener;
	}
}
