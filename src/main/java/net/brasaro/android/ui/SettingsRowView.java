/*
 * A settings list row that inflates its own layout in the constructor, then takes its title,
 * truncatable description and click handler through bind.
 */
package net.brasaro.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvito.android.ui.TruncatableTextView;

import net.brasaro.android.R;

public class SettingsRowView extends RelativeLayout {

    private TextView titleView;
    private TruncatableTextView descriptionView;

    public SettingsRowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with attachToRoot true puts the layout's views inside this RelativeLayout, so
        // the findViewById calls below can reach them.
        LayoutInflater.from(getContext()).inflate(R.layout.settings_list_row, this, true);
        setBackgroundResource(R.drawable.cell_background);
        // Focusable lets the whole row take focus as one item.
        setFocusable(true);
        titleView = (TextView) findViewById(R.id.settings_title);
        descriptionView = (TruncatableTextView) findViewById(R.id.settings_description);
    }

    /**
     * Each call replaces the previous click listener, so the same row can be bound again.
     */
    public final void bind(String title, String desc, View.OnClickListener clickHandler) {

        titleView.setText(title);
        descriptionView.setTruncatableText(desc);
        setOnClickListener(clickHandler);
    }
}
