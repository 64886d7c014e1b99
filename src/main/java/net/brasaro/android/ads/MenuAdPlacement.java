/*
 * Shows an ad as the action view of one menu item that it adds to the given menu. The item is
 * created on first use with an empty title and is always shown as an action. setAdView installs a
 * view and remembers it for show. addView installs a left-aligned FrameLayout wrapper without
 * remembering it. hide only hides the item.
 */
package net.brasaro.android.ads;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.google.android.gms.ads.AdSize;

import unnamed.AdEligibility;
import unnamed.DeviceInfo2;

public final class MenuAdPlacement implements AdPlacement {

    private final int menuItemId;
    private final Context context;
    private final Menu menu;
    private View actionView;
    private MenuItem menuItem;
    private final DeviceInfo2 displayConfig;

    public MenuAdPlacement(Menu menu, Context context, DeviceInfo2 displayConfig) {
        super();
        this.menu = menu;
        this.context = context;
        // This placement's identity hash is used as the item id, so separate placements get
        // separate ids unless their hashes collide.
        this.menuItemId = this.hashCode();
        this.displayConfig = displayConfig;
    }

    // region AdPlacement Members

    @Override
    public final AdPoint computeAdPoint(DisplayMetrics metrics) {
        final AdPoint result = new AdPoint(AdSize.a.b(), AdSize.a.a());
        return result;
    }

    @Override
    public final void setAdView(View view) {

        this.showAsActionView(view);

        // Stored after installing so show can put this view back; addView never sets it, so show
        // after only addView passes null.
        this.actionView = view;

    }

    @Override
    public final void addView(View view) {
        final FrameLayout.LayoutParams adParams = new FrameLayout.LayoutParams(
                AdEligibility.dpToPx(AdSize.a.b(), context),
                AdEligibility.dpToPx(AdSize.a.a(), context),
                Gravity.LEFT);

        final FrameLayout adView = new FrameLayout(context);
        adView.addView(view, adParams);
        this.showAsActionView(adView);
    }

    private void showAsActionView(View actionView) {

        // The item is added once and reused afterwards, so repeated calls never add duplicate
        // items to the menu.
        if (this.menuItem == null) {
            this.menuItem = menu.add(0, this.menuItemId, Menu.NONE, "")
                    .setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS);

        }

        this.menuItem.setActionView(actionView).setVisible(true);
    }

    @Override
    public final void hide() {
        if (this.menuItem != null) {
            this.menuItem.setVisible(false);
        }
    }

    @Override
    public final void show() {
        this.showAsActionView(this.actionView);
    }

    @Override
    public final boolean isWideScreen() {
        // getLatitude is cast to int before the comparison, dropping the fraction: 640.7 counts as
        // wide, 639.9 does not.
        return (int) this.displayConfig.getScreenSize().getLatitude() >= 640;
    }

    // endregion
}
