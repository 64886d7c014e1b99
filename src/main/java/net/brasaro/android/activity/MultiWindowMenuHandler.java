/*
 * Adds one always-visible action-bar item that shows the number of open windows and opens the
 * window switcher. createOptionsMenu builds the item, stores it in overflowItem and fills in its
 * title and icon through updateMenuItem; onResume calls updateMenuItem again on the stored item. A
 * tap records analytics and runs the optional callback. After a short delay on the main thread, it
 * then saves the window images for the selected window and starts MultiWindowActivity. The item
 * stays disabled from the tap until updateMenuItem next runs.
 */
package net.brasaro.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation;

import net.brasaro.android.R;
import net.brasaro.android.activity.multiwindow.MultiWindowActivity;
import net.brasaro.android.analytics.MultiWindowListener;
import net.brasaro.android.api.Analytics;
import net.brasaro.android.api.analytics.UserContext;
import net.brasaro.android.api.delegates.Action0;
import net.brasaro.android.ui.multiwindow.MultiWindowIconProvider;
import net.brasaro.android.ui.multiwindow.MultiWindowPreparer;

import unnamed.EmptyLifecycleListener;
import unnamed.MultiWindowManager;

public final class MultiWindowMenuHandler extends EmptyLifecycleListener {

    /**
     * Null until createOptionsMenu runs; updateMenuItem treats null as nothing to refresh.
     */
    private MenuItem overflowItem = null;
    private final Activity activity;
    private final MultiWindowManager multiWindowSession;
    /**
     * May be null; the click listener checks for that before calling it.
     */
    final Action0 menuCallback;
    final MultiWindowListener analyticsTracker;
    final UserContext userContext;

    public MultiWindowMenuHandler(final Activity activity, final MultiWindowManager session, Action0 callback, MultiWindowListener tracker, UserContext uc) {
        this.activity = activity;
        multiWindowSession = session;
        menuCallback = callback;
        analyticsTracker = tracker;
        userContext = uc;
    }

    @Override
    public final void onResume() {
        // Refreshes the item on onResume so the count is current when the menu is shown again; it
        // does nothing before the menu has been created.
        updateMenuItem(overflowItem);
    }
    
    /**
     * The title takes its count from the injected session, while the icon takes it from
     * MultiWindowManager.getInstance(). With a count of 1 the plain add-screens drawable is used.
     * Any other count, say 3, decodes the base bitmap and passes it with 3 to
     * MultiWindowIconProvider, which draws the badge. Ending with setEnabled(true) is what
     * re-enables the item after a tap.
     */
    private void updateMenuItem(MenuItem item) {
        
        if (item != null) {
            int total = multiWindowSession.getWindowCount();
            item.setTitle(activity.getString(R.string.multiple_windows_overflow_search, total));

            Drawable icon;
            Activity localActivity = activity;
            int count = MultiWindowManager.getInstance().getWindowCount();
            
            if (count == 1) {
                // no counter number
                icon = localActivity.getResources().getDrawable(R.drawable.ic_menu_multiwindows_all_screens_add_normal);
            } else {
                icon = MultiWindowIconProvider.create(localActivity.getResources(), BitmapFactoryInstrumentation.decodeResource(localActivity.getResources(), R.drawable.ic_menu_multiwindows), localActivity, count);
            }
            
            item.setIcon(icon);
            item.setEnabled(true);
        }
    }

    @Override
    public final boolean createOptionsMenu(Menu menu) {
        
        final Activity current = activity;
        int total = multiWindowSession.getWindowCount();

        String title = current.getString(R.string.multiple_windows_overflow_search, total);
        // Order 1 within Menu.NONE; the title uses the same format string as updateMenuItem.
        final MenuItem item = menu.add(Menu.NONE, R.id.menuitem_multiwindows, 1, title);
        item.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS);
        // The item is disabled after a tap so repeated taps cannot queue several switcher
        // launches; updateMenuItem enables it again on the next onResume or menu rebuild.
        item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(final MenuItem clickedItem) {
                Analytics.trackEvent("MultiWindowsView");
                analyticsTracker.onWindowsOpened(userContext);
                
                if (menuCallback != null) {
                    menuCallback.call();
                }
                
                // postDelayed takes milliseconds, so the switcher starts 150 ms after the tap, on
                // the activity's main looper; a new Handler is made for each tap.
                new Handler(current.getMainLooper()).postDelayed(
                    new Runnable() {
                        @Override
                        public void run() {
                            MultiWindowPreparer dialogPreparer = new MultiWindowPreparer();
                            int id = MultiWindowManager.getInstance().getSelectedWindowIndex();
                            // Runs before startActivity, so the images for the window that is
                            // selected when the runnable runs, not at tap time, are saved before
                            // the switcher is launched.
                            dialogPreparer.saveWindowImages(current, id);
                            Intent intent = new Intent(current, MultiWindowActivity.class);
                            current.startActivity(intent);
                        }
                    }, 150);

                item.setEnabled(false);
                return true;
            }
        });
        
        // Kept so onResume can refresh the count and re-enable the item.
        overflowItem = item;
        
        // ensure correct icon/count shown
        updateMenuItem(overflowItem);

        return true;
    }

}
