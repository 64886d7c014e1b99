/*
 * Holds the fixed set of activity classes that get an action bar drawer toggle;
 * NavigationDrawerController checks an activity against it and uses a plain drawer strategy for
 * every other activity.
 */
package net.brasaro.android.ui;

import java.util.HashSet;
import java.util.Set;

import net.brasaro.android.activity.InformationActivity;
import net.brasaro.android.activity.RealSearchActivity;
import net.brasaro.android.activity.RecentSearchListActivity;
import net.brasaro.android.activity.SettingsActivity;
import net.brasaro.android.activity.WatchedSearchListActivity;
import net.brasaro.android.activity.social.SocialLoginChoiceActivity;
import net.brasaro.android.activity.social.SocialManageAccountActivity;

/**
 * Activities whose drawer is opened through an action bar toggle
 */
public final class DrawerEnabledActivities {
    /**
     * Lookup uses the exact runtime class, so a subclass of a listed activity does not match; the
     * set is mutable, package-visible and filled once in the static block.
     */
    static final Set<Class> drawerActivities = new HashSet<>();
    static {
        drawerActivities.add(RealSearchActivity.class);
        drawerActivities.add(SocialLoginChoiceActivity.class);
        drawerActivities.add(SocialManageAccountActivity.class);
        drawerActivities.add(WatchedSearchListActivity.class);
        drawerActivities.add(RecentSearchListActivity.class);
        drawerActivities.add(SettingsActivity.class);
        drawerActivities.add(InformationActivity.class);
    }
}
