/*
 * Puts an ad into the ActionBarSherlock action bar as its custom view. addView wraps a view in a
 * FrameLayout and installs it at once. setAdView only stores a view, which show installs later.
 * Both paths go through setCustomActionBarView, which turns on custom display and sizes the view
 * from the LayoutSpec given to the constructor; DEFAULT_SPEC is full width and height, centered.
 */
package net.brasaro.android.ads;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.actionbarsherlock.app.ActionBar;
import com.google.android.gms.ads.AdSize;

import unnamed.AdEligibility;

public final class ActionBarAdPlacement implements AdPlacement {
    public static final LayoutSpec DEFAULT_SPEC = new LayoutSpec(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);

    //region Nested Types

    public static final class LayoutSpec {
        public final int width;
        public final int height;
        public final int gravity;

        public LayoutSpec(int width, int height, int gravity) {
            super();

            // The spec is fixed; the arguments are not used.
            this.width = ViewGroup.LayoutParams.MATCH_PARENT;
            this.height = ViewGroup.LayoutParams.MATCH_PARENT;
            this.gravity = Gravity.CENTER;
        }
    }

    //endregion

    private final ActionBar actionBar;
    private final Context context;
    private final LayoutSpec layoutSpec;
    private View adView;

    public ActionBarAdPlacement(
            ActionBar actionBar,
            Context context,
            LayoutSpec spec) {
        super();

        this.actionBar = actionBar;
        this.context = context;
        this.layoutSpec = spec;
    }

    //region AdPlacement Members

    @Override
    public final AdPoint computeAdPoint(DisplayMetrics metrics) {
        // The metrics are not read; the size comes only from AdSize.a, so every screen gets the
        // same point.
        final AdPoint result = new AdPoint(AdSize.a.b(), AdSize.a.a());
        return result;
    }

    @Override
    public final void setAdView(View adView) {
        // Only stores the view; nothing appears until show is called.
        this.adView = adView;
    }

    @Override
    public final void addView(View view) {
        // The child is sized in pixels by passing the same two values computeAdPoint returns
        // through AdEligibility.dpToPx, and is centered in the frame.
        final FrameLayout.LayoutParams adParams = new FrameLayout.LayoutParams(
                AdEligibility.dpToPx(AdSize.a.b(), context),
                AdEligibility.dpToPx(AdSize.a.a(), context),
                Gravity.CENTER);

        final FrameLayout adView = new FrameLayout(context);
        adView.addView(view, adParams);
        this.setCustomActionBarView(adView);
    }

    private void setCustomActionBarView(View adView) {
        // ORing in DISPLAY_SHOW_CUSTOM keeps the bar's other display flags; without it the custom
        // view is not drawn.
        this.actionBar.setDisplayOptions(this.actionBar.getDisplayOptions() | ActionBar.DISPLAY_SHOW_CUSTOM);

        this.actionBar.setCustomView(adView, new ActionBar.LayoutParams(
                layoutSpec.width,
                layoutSpec.height,
                layoutSpec.gravity));
    }

    @Override
    public final void hide() {
    }

    @Override
    public final void show() {
        // Installs whatever setAdView stored; if setAdView never ran, null is passed.
        this.setCustomActionBarView(this.adView);
    }

    @Override
    public final boolean isWideScreen() {
        return true;
    }

    //endregion
}
