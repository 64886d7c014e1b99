/*
 * Shows the progress of journey results while they update: a fixed updating label, an others label
 * and up to three named options. initViews inflates the layout and creates a
 * JourneyUpdateStateBuilder whose string lookup resolves resource ids through this view's Context.
 * Each bindResult call hands the search result to that builder and copies the resulting text and
 * visibility values onto the five text views.
 */
package net.brasaro.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.brasaro.android.R;
import net.brasaro.android.api.delegates.Func1;
import net.brasaro.android.api.searchresults.JourneySearchResult;

/**
 * While journey results are updating, this view shows the update status and options.
 */
public class JourneyResultsLoadingView extends LinearLayout {

    private JourneyUpdateStateBuilder presenter;

    private TextView option1View;
    private TextView option2View;
    private TextView option3View;
    private TextView updatingView;
    private TextView othersView;

    public JourneyResultsLoadingView(Context context) {
        this(context, null);
    }

    public JourneyResultsLoadingView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initViews();
    }

    public JourneyResultsLoadingView(Context context, AttributeSet attributeSet, int defaultStyle) {
        super(context, attributeSet, defaultStyle);
        initViews();
    }

    private void initViews() {
        // Inflated without a parent, so the layout root's own params are not applied; the explicit
        // full-width, wrap-height params below take their place.
        View layout = inflate(getContext(), R.layout.view_journey_results_loading, null);
        addView(layout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        presenter = new JourneyUpdateStateBuilder(new Func1() {
            @Override
            public final Object call(Object resourceId) {
                // The builder must pass an Integer resource id; any other object fails this cast
                // with a ClassCastException.
                Integer id = (Integer) resourceId;
                return getContext().getString(id.intValue());
            }
        });

        option1View = (TextView) layout.findViewById(R.id.journey_updating_option_1);
        option2View = (TextView) layout.findViewById(R.id.journey_updating_option_2);
        option3View = (TextView) layout.findViewById(R.id.journey_updating_option_3);
        updatingView = (TextView) layout.findViewById(R.id.journey_updating);
        othersView = (TextView) layout.findViewById(R.id.journey_update_others);
    }

    public final void bindResult(JourneySearchResult result) {
        JourneyUpdateInfo viewInfo = presenter.buildUpdateInfo(result);
        updatingView.setText(viewInfo.updatingText);
        // The updating label is made visible on every bind, while the other four views take their
        // visibility from the built info.
        updatingView.setVisibility(VISIBLE);
        othersView.setText(viewInfo.otherAgentsText);
        othersView.setVisibility(viewInfo.otherAgentsVisibility);
        option1View.setText(viewInfo.firstAgentName);
        option1View.setVisibility(viewInfo.firstAgentVisibility);
        option2View.setText(viewInfo.secondAgentName);
        option2View.setVisibility(viewInfo.secondAgentVisibility);
        option3View.setText(viewInfo.thirdAgentName);
        option3View.setVisibility(viewInfo.thirdAgentVisibility);
    }
}
