/*
 * Builds the navigation drawer's rows: search, recents, watched searches, an account row when
 * social login is enabled, settings and about, each with a title, an icon and an Action0 to run.
 * As an EventSubscriber it changes rows in place. A WatchedStatusEvent puts the watched query
 * count on the watched row, and a BooleanEvent rebuilds the account row for the current login
 * state. items2 holds the full list and is copied into the base adapter by setItems after every
 * change.
 */
package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.brasaro.android.R;
import net.brasaro.android.activity.InformationActivity;
import net.brasaro.android.activity.RecentSearchListActivity;
import net.brasaro.android.activity.SettingsActivity;
import net.brasaro.android.activity.WatchedSearchListActivity;
import net.brasaro.android.activity.social.SocialLoginChoiceActivity;
import net.brasaro.android.activity.social.SocialManageAccountActivity;
import net.brasaro.android.analytics.DrawerAboutListener;
import net.brasaro.android.analytics.DrawerAccountListener;
import net.brasaro.android.analytics.DrawerLogInListener;
import net.brasaro.android.analytics.DrawerRecentsListener;
import net.brasaro.android.analytics.DrawerSettingsListener;
import net.brasaro.android.analytics.SessionEndListener;
import net.brasaro.android.analytics.TrackerImpl;
import net.brasaro.android.api.ServiceLocator;
import net.brasaro.android.api.delegates.Action0;
import net.brasaro.android.events.EventBusHolder;
import net.brasaro.android.events.EventSubscriber;
import net.brasaro.android.utility.ActivityNavigatorImpl;
import net.brasaro.social.SocialSession;

public final class DrawerMenuAdapter extends ItemListAdapter<DrawerMenuAdapter.MenuItem2> implements EventSubscriber {

    /**
     * Positions are fixed: the watched row sits at index 2 and the account row, when present, at
     * index 3; onEvent and addAccountItem depend on this order.
     */
    private final List<MenuItem2> items2;
    private final Activity activity;
    /**
     * Compared with each row's titleRes, so it is a title string resource id rather than a
     * position.
     */
    private final int activeItemId;
    /**
     * Stays null when social login is disabled; refresh removes it before adding a new one.
     */
    private MenuItem2 accountItem;
    private final TrackerImpl analytics = new TrackerImpl();

    public final class MenuItem2 {
        public final int titleRes, iconRes;
        public final Action0 delegate;
        /**
         * Extra text for the row's info view, empty unless given, such as the watched count.
         */
        public final String info;

        public MenuItem2(int titleRes, int iconRes, Action0 delegate) {
            this.titleRes = titleRes;
            this.iconRes = iconRes;
            this.delegate = delegate;
            info = "";
        }

        public MenuItem2(int titleRes, int iconRes, Action0 delegate, String info) {
            this.titleRes = titleRes;
            this.iconRes = iconRes;
            this.delegate = delegate;
            this.info = info;

        }
    }

    public DrawerMenuAdapter(Activity activity, int activeItemId) {
        this.activity = activity;
        this.activeItemId = activeItemId;

        items2 = new ArrayList<>();

        items2.add(new MenuItem2(
                R.string.menu_search,
                R.drawable.ic_menu_drawer_search,
                new DrawerSearchAction(activity, analytics)));

        items2.add(new MenuItem2(
                R.string.menu_recents,
                R.drawable.ic_menu_drawer_recent,
                new NavigationAction(activity.getClass(), RecentSearchListActivity.class, new ActivityNavigatorImpl(activity), new DrawerRecentsListener(
                        analytics))));

        // Starts at 0 until a WatchedStatusEvent supplies the real count.
        items2.add(createWatchedItem("0"));

        // Must follow the first three rows, because the account row is inserted at index 3.
        addAccountItem(activity, items2, analytics);

        items2.add(new MenuItem2(
                R.string.menu_settings,
                R.drawable.ic_menu_drawer_settings,
                new NavigationAction(activity.getClass(), SettingsActivity.class, new ActivityNavigatorImpl(activity), new DrawerSettingsListener(analytics))));

        items2.add(new MenuItem2(
                R.string.menu_about,
                R.drawable.ic_menu_drawer_about,
                new NavigationAction(activity.getClass(), InformationActivity.class, new ActivityNavigatorImpl(activity), new DrawerAboutListener(analytics))));

        setItems(items2);
    }

    private void addAccountItem(final Activity activity, List<MenuItem2> items, TrackerImpl analytics) {

        // When social login is disabled nothing is added, and accountItem keeps whatever it held
        // before.
        if (ServiceLocator.getSessionService().isSocialEnabled()) {
            // Logged-in users get the manage-account screen and others the login choice screen,
            // each with its own analytics listener.
            if (SocialSession.get().getSessionInfo().isLoggedIn()) {
                accountItem = new MenuItem2(
                        R.string.menu_my_account_manage,
                        R.drawable.ic_menu_drawer_account,
                        new NavigationAction(activity.getClass(), SocialManageAccountActivity.class, new ActivityNavigatorImpl(activity), new DrawerAccountListener(
                                analytics)));
            } else {
                accountItem = new MenuItem2(
                        R.string.menu_my_account_login,
                        R.drawable.ic_menu_drawer_account,
                        new NavigationAction(activity.getClass(), SocialLoginChoiceActivity.class, new ActivityNavigatorImpl(activity), new DrawerLogInListener(
                                analytics)));
            }
            items.add(3, accountItem);
        }
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        final LinearLayout row;
        if (convertView == null) {
            final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            row = (LinearLayout) inflater.inflate(R.layout.cell_menu_row, null);
        } else {
            row = (LinearLayout) convertView;
        }
        final MenuItem2 item = itemAt(position);

        // Only the row whose title matches activeItemId is enabled; every other row is disabled.
        row.setEnabled(activeItemId == item.titleRes);

        final ImageView icon = (ImageView) row.findViewById(R.id.cell_menu_row_icon);
        icon.setImageResource(item.iconRes);

        final TextView title = (TextView) row.findViewById(R.id.cell_menu_row_text);
        title.setText(item.titleRes);

        final TextView info = (TextView) row.findViewById(R.id.cell_menu_row_info);
        info.setText(item.info);

        return row;
    }

    public final void refresh() {
        // Removing a null or absent item changes nothing, so this also works before any account
        // row exists.
        items2.remove(accountItem);
        addAccountItem(activity, items2, analytics);
        setItems(items2);
    }

    private MenuItem2 createWatchedItem(String info) {
        return new MenuItem2(
                R.string.flightstatus_watched_title,
                R.drawable.ic_menu_drawer_watched,
                new NavigationAction(activity.getClass(), WatchedSearchListActivity.class, new ActivityNavigatorImpl(activity),
                        new SessionEndListener()), info);
    }

    @Override
    public final void onEvent(Object eventObject, @SuppressWarnings("rawtypes") Class eventClass) {
        if (eventClass == WatchedStatusEvent.class) {
            // Example: an event with 4 queries sets the watched row's info to 4.
            final String info = Integer.toString(((WatchedStatusEvent) eventObject).queries.size());
            // remove and refresh
            items2.remove(2);
            items2.add(2, createWatchedItem(info));
            // items2 is changed on the calling thread, but setItems runs on the UI thread because
            // it notifies the list.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setItems(items2);
                }
            });

        } else if (eventClass == EventBusHolder.BooleanEvent.class) {
            // refresh both edits items2 and calls setItems, so all of it runs on the UI thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    refresh();
                }
            });
        }
    }
}
