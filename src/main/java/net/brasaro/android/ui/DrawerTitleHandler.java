/*
 * Swaps the action bar between the activity title and a logo as the drawer opens and closes, and
 * remembers the first non-null title it sees so it can be restored. NavigationDrawerController
 * calls it with the drawer menu view and the drawer layout on each menu update.
 */
package net.brasaro.android.ui;

import android.support.v4.widget.DrawerLayout;
import android.view.View;

import net.brasaro.android.R;
import net.brasaro.android.activity.RealSearchActivity;
import net.brasaro.android.activity.SkyscannerFragmentActivity;
import net.brasaro.android.api.delegates.Action2;

import unnamed.FeatureFlags;

/**
 * Action that sets the title text based on drawer state
 */
public final class DrawerTitleHandler implements Action2 {
    private FeatureFlags settings;
    private SkyscannerFragmentActivity activity;
    private CharSequence originalTitle;

    public DrawerTitleHandler(FeatureFlags settings, SkyscannerFragmentActivity activity) {
        this.settings = settings;
        this.activity = activity;
    }

    @Override
    public final void call(Object o, Object o2) {
        // The arguments arrive untyped through Action2 and must be the drawer menu view and its
        // DrawerLayout, or these casts throw ClassCastException.
        View drawerMenu = (View) o;
        DrawerLayout drawerLayout = (DrawerLayout) o2;
        // Activities of the RealSearchActivity type are left untouched.
        if (!(activity instanceof RealSearchActivity)) {
            CharSequence currentTitle = activity.getSupportActionBar().getTitle();
            // The title is captured once: after the first non-null title is stored, later titles,
            // including the empty one set below, never replace it.
            originalTitle = (originalTitle == null) && (currentTitle != null) ? currentTitle.toString() : originalTitle;
            if (drawerLayout.isDrawerVisible(drawerMenu)) {
                activity.getSupportActionBar().setTitle("");
                activity.getSupportActionBar().setDisplayUseLogoEnabled(true);
                // The useChinaHosts setting decides which logo drawable is shown.
                activity.getSupportActionBar().setLogo(settings.useChinaHosts()
                        ? R.drawable.skyscanner_banner_chinese : R.drawable.skyscanner_banner);
            } else {
                activity.getSupportActionBar().setTitle(originalTitle);
                activity.getSupportActionBar().setDisplayUseLogoEnabled(false);
                activity.getSupportActionBar().setIcon(R.drawable.skyscanner_actionbar_home_icon);
            }
        }
    }
}
