/*
 * Connects the navigation drawer to an activity's lifecycle and action bar. onLoadViews builds the
 * menu adapter, picks a toggle or plain DrawerStrategy, and installs a DrawerLayout listener
 * constructed with the proxy callback; when DrawerControllerFactory builds this controller,
 * onDrawerOpened and onDrawerClosed reach it through that proxy. A tapped menu item is stored and
 * run only after the drawer has closed. onResume and onPause register and unregister the adapter
 * on two event buses, and back presses, menu updates, configuration changes and option selections
 * go to the strategy or depend on the drawer state.
 */
package net.brasaro.android.ui;

import android.content.res.Configuration;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

import net.brasaro.android.AppServices;
import net.brasaro.android.R;
import net.brasaro.android.activity.SkyscannerFragmentActivity;
import net.brasaro.android.api.delegates.Action0;
import net.brasaro.android.api.delegates.Action2;
import net.brasaro.android.events.EventBusHolder;

import unnamed.BundleWrapper;
import unnamed.DrawerCallback;
import unnamed.DrawerMenuAdapter;
import unnamed.DrawerStrategy;
import unnamed.EmptyLifecycleListener;
import unnamed.ToggleDrawerStrategy;
import unnamed.WatchedChangedEvent;
import unnamed.WatchedStatusEvent;

/**
 * Wires the navigation drawer into the activity lifecycle; drawerLayout, drawerMenu and
 * drawerStrategy are set only in onLoadViews, so calls before it throw.
 */
public class NavigationDrawerController extends EmptyLifecycleListener implements DrawerCallback {
    private final ActionBar actionBar;
    private final int adapterLayout;
    /**
     * The drawer listener receives this callback; from DrawerControllerFactory it is a proxy that
     * also reaches this controller.
     */
    private final DrawerCallback proxyListener;
    private final SkyscannerFragmentActivity activity;
    /**
     * Called on every menu update with the drawer menu and layout, e.g. to swap the action bar
     * title.
     */
    private Action2<View, DrawerLayout> menuVisibilityCallback;
    private DrawerLayout drawerLayout;
    private View drawerMenu;
    /**
     * Package-visible, and replaced on each onLoadViews.
     */
    DrawerStrategy drawerStrategy;
    /**
     * Holds the menu action chosen while the drawer was open; onDrawerClosed runs it and then
     * clears it.
     */
    Action0 pendingCallback;
    /**
     * Recreated on every onLoadViews, and refreshed whenever the drawer opens or the activity
     * resumes.
     */
    private DrawerMenuAdapter drawerAdapter;

    public NavigationDrawerController(SkyscannerFragmentActivity activity, ActionBar actionBar,
                                     int adapterLayout, DrawerCallback proxyListener,
                                     Action2<View, DrawerLayout> menuVisibilityCallback) {
        this.activity = activity;
        this.actionBar = actionBar;
        this.adapterLayout = adapterLayout;
        this.proxyListener = proxyListener;
        this.menuVisibilityCallback = menuVisibilityCallback;
    }

    @Override
    public final boolean handleBack() {
        // Back only closes an open drawer and reports it as handled; with the drawer shut it
        // returns false and leaves back to the caller.
        boolean handled = false;

        if (isDrawerOpen()) {
            drawerStrategy.closeDrawer();
            handled = true;
        }

        return handled;
    }

    private boolean isDrawerOpen() {
        // isDrawerVisible is also true for a partly open drawer, not only a fully open one.
        return drawerLayout.isDrawerVisible(drawerMenu);
    }

    @Override
    public final void updateMenu(Menu menu) {
        // Every menu item is hidden while the drawer is visible and shown again when it is not.
        boolean isVisible = !isDrawerOpen();
        for (int i = 0; i < menu.size(); i++) {
            menu.getItem(i).setVisible(isVisible);
        }
        // The custom action bar view, if there is one, follows the same rule.
        View customView = activity.getSupportActionBar().getCustomView();
        if (customView != null) {
            if (!isDrawerOpen()) {
                customView.setVisibility(View.VISIBLE);
            } else {
                customView.setVisibility(View.GONE);
            }
        }

        if (drawerMenu != null && drawerLayout != null) {
            // The title callback runs after the items and the custom view have been updated.
            menuVisibilityCallback.call(drawerMenu, drawerLayout);
        }
    }

    @Override
    public final void onDrawerOpened(View drawerView) {
        // The adapter is refreshed on open so the menu is current, and invalidating the options
        // menu asks the activity to rebuild it with items hidden.
        drawerAdapter.refresh();
        activity.supportInvalidateOptionsMenu();
    }

    @Override
    public final void onDrawerClosed(View drawerView) {
        // The stored item action runs only after the drawer has finished closing, and is then
        // cleared so it fires once; a close with nothing pending just refreshes the menu.
        if (pendingCallback != null) {
            pendingCallback.call();
            pendingCallback = null;
        }
        activity.supportInvalidateOptionsMenu();
    }

    @Override
    public final void onLoadViews() {
        // Adapter and listeners are rebuilt on every onLoadViews.
        ListView drawerMenuList = (ListView) activity.findViewById(R.id.drawer_menu_list);
        drawerAdapter = new DrawerMenuAdapter(activity, adapterLayout);
        drawerMenuList.setAdapter(drawerAdapter);
        drawerMenuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The adapter is taken from the clicked list, not from the field.
                DrawerMenuAdapter adapter = (DrawerMenuAdapter) parent.getAdapter();

                DrawerMenuAdapter.MenuItem2 item = adapter.itemAt(position);
                // The action is not run here; it waits for onDrawerClosed, which follows once the
                // closeDrawer call below completes.
                pendingCallback = item.delegate;
                drawerStrategy.closeDrawer();
            }
        });

        // The adapter is subscribed to BooleanEvent here as well as in onResume, and onPause
        // removes it from this bus.
        EventBusHolder.getBus().register(drawerAdapter, EventBusHolder.BooleanEvent.class);

        drawerLayout = (DrawerLayout) activity.findViewById(R.id.drawer_layout);

        // Only the listed activities get an action bar toggle for the drawer
        DrawerLayout.DrawerListener drawerListener;
        DrawerStrategy strategy;
        if (DrawerEnabledActivities.drawerActivities.contains(activity.getClass())) {
            // The toggle gets the drawer icon and the open and close description strings.
            ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(activity, drawerLayout,
                    R.drawable.ic_drawer,
                    R.string.activity_search_drawer_message_open,
                    R.string.activity_search_drawer_message_close);
            ToggleDrawerStrategy toggleStrategy = new ToggleDrawerStrategy(drawerLayout, toggle);
            // Both listener variants receive proxyListener, which carries open and close events to
            // the callbacks registered in the factory.
            drawerListener = new ToggleDrawerListener(toggle, proxyListener);
            strategy = toggleStrategy;
        } else {
            strategy = new PlainDrawerStrategy(drawerLayout);
            drawerListener = new DrawerCallbackListener(proxyListener);
        }
        // Setting the listener replaces any earlier one on this layout.
        drawerLayout.setDrawerListener(drawerListener);
        drawerStrategy = strategy;

        // This lookup comes last, and isDrawerOpen needs both drawerLayout and drawerMenu, so menu
        // updates must follow this method.
        drawerMenu = activity.findViewById(R.id.drawer_menu);

        // The home button and the up affordance are enabled for every activity, with or without a
        // toggle.
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public final void onResume() {
        // The refresh comes first so the adapter is current before it starts receiving events.
        drawerAdapter.refresh();
        DrawerMenuAdapter adapterCopy = this.drawerAdapter;
        AppServices.getEventBus().register(adapterCopy, WatchedStatusEvent.class);
        // The adapter is subscribed to WatchedStatusEvent before WatchedChangedEvent is posted, so
        // it is already listening when the post goes out.
        AppServices.getEventBus().post(new WatchedChangedEvent(), WatchedChangedEvent.class);
        EventBusHolder.getBus().register(adapterCopy, EventBusHolder.BooleanEvent.class);
    }

    @Override
    public final void onPause() {
        // Unregisters the same adapter instance from both buses, pairing with the registrations in
        // onResume.
        DrawerMenuAdapter adapterCopy = this.drawerAdapter;
        AppServices.getEventBus().unregister(adapterCopy);
        EventBusHolder.getBus().unregister(adapterCopy);
    }

    @Override
    public final void onPostCreate(BundleWrapper bundle) {
        // onPostCreate is used as the point to sync the toggle indicator.
        drawerStrategy.syncState();
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        // Forwarded to the strategy; the plain strategy ignores it.
        drawerStrategy.onConfigurationChanged(newConfig);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Returns true only when the strategy consumed the item; the plain strategy never does.
        return drawerStrategy.onOptionsItemSelected(item);
    }
}
