/*
 * A vertical view that shows how many search results are hidden by formatting the count into a
 * localized title. The format is read once at construction, so setHiddenResultsCount only fills in
 * the number.
 */
package net.brasaro.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.brasaro.android.R;

public class HiddenResultsView extends LinearLayout {
    private final TextView countView;
    private final String titleFormat;

    public HiddenResultsView(Context context) {
        this(context, null);
    }

    public HiddenResultsView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.search_hidden_results, this, true);
        setOrientation(LinearLayout.VERTICAL);

        countView = (TextView)findViewById(R.id.hidden_results_count);
        titleFormat = context.getString(R.string.searchresults_hidden_title);
    }

    public void setHiddenResultsCount(int count) {
        // titleFormat must take the count as its first format argument.
        countView.setText(String.format(titleFormat, count));
    }
}
