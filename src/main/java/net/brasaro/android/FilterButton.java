/*
 * A clickable, focusable panel with a rounded background that inflates a layout holding an icon
 * and a label. It can show or clear a tick icon and set the label text. Both constructors call
 * initViews, so icon and text are bound before setTick or setText can run.
 */
package net.brasaro.android;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class FilterButton extends RelativeLayout
{
	public FilterButton(Context context)
	{
		super(context);
		initViews();
	}

	public FilterButton(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initViews();
	}

	ImageView icon;
	TextView text;

	private void initViews()
	{
		// With attachToRoot true the inflated children join this layout, so the findViewById calls
		// below find them.
		LayoutInflater.from(getContext()).inflate(R.layout.filter_button, this, true);

		setFocusable(true);
		setClickable(true);
		setBackgroundDrawable(getResources().getDrawable(R.drawable.cell_button_rounded));

		icon = (ImageView) findViewById(R.id.filter_button_icon);
		text = (TextView) findViewById(R.id.filter_button_text);
	}

	public void setTick(boolean hasTick)
	{
		if (hasTick)
			icon.setImageDrawable(getResources().getDrawable(R.drawable.checkable_item_tick));
		else
			icon.setImageDrawable(null);
	}

	public void setText(String newText)
	{
		text.setText(newText);
	}

}
