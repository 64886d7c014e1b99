/*
 * Fans each screen event out to a list of ScreenContract listeners in the order they were added,
 * so one activity can forward all its callbacks to a single object. Plain notifications go to
 * every listener. Back, options item and key events stop at the first listener that returns true.
 * prepareMenu and createOptionsMenu ask every listener and report whether any returned true. An
 * optional ActivityViews holder, set through setViewHolder, gets onLoadViews before all listeners.
 * The list is read by index with its size re-checked on each step, so a listener added during a
 * dispatch is also called in that pass.
 */
package unnamed;

import android.content.res.Configuration;
import android.view.KeyEvent;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

import java.util.ArrayList;
import java.util.List;

public class CompositeLifecycleListener implements ScreenContract, ListenerRegistry
{
    /**
     * Holds listeners in registration order. Duplicates are allowed, and a duplicated listener
     * gets each event once per entry.
     */
    private final List<ScreenContract> listeners = new ArrayList<ScreenContract>();
    /**
     * Null until setViewHolder is called; onLoadViews skips the holder while it is null.
     */
    private ActivityViews viewHolder;

    @Override
    public final void setViewHolder(ActivityViews views)
    {
        viewHolder = views;
    }

    @Override
    public final void addListener(ScreenContract listener)
    {
        listeners.add(listener);
    }

    @Override
    public final void removeListener(ScreenContract listener)
    {
        // ArrayList.remove uses equals and drops only the first matching entry; a listener that
        // was never added is ignored.
        listeners.remove(listener);
    }

    @Override
    public final void onLoadState(BundleAccessor state, IntentWrapper intentWrapper)
    {
        for (int i = 0; i < listeners.size(); i++)
        {
            listeners.get(i).onLoadState(state, intentWrapper);
        }
    }

    @Override
    public final void onLoadViews()
    {
        // The view holder is set up before any listener's onLoadViews, so listeners can look up views
        // it has found.
        if (viewHolder != null)
        {
            viewHolder.onLoadViews();
        }

        for (int i = 0; i < listeners.size(); i++)
        {
            listeners.get(i).onLoadViews();
        }
    }

    /**
     * Not final, unlike most dispatch methods here, so subclasses such as DeviceDialogListener can
     * replace it. An override that does not call super keeps onCreate from reaching the registered
     * listeners.
     */
    @Override
    public void onCreate(BundleWrapper savedState)
    {
        for (int i = 0; i < listeners.size(); i++)
        {
            listeners.get(i).onCreate(savedState);
        }
    }

    @Override
    public final void onStart()
    {
        for (int i = 0; i < listeners.size(); i++)
        {
            listeners.get(i).onStart();
        }
    }

    @Override
    public final void onResume()
    {
        for (int i = 0; i < listeners.size(); i++)
        {
            listeners.get(i).onResume();
        }
    }

    @Override
    public final void onPostResume()
    {
        for (int i = 0; i < listeners.size(); i++)
        {
            listeners.get(i).onPostResume();
        }
    }

    @Override
    public final void onPostCreate(BundleWrapper savedState)
    {
        for (int i = 0; i < listeners.size(); i++)
        {
            listeners.get(i).onPostCreate(savedState);
        }
    }

    @Override
    public final void onPause()
    {
        for (int i = 0; i < listeners.size(); i++)
        {
            listeners.get(i).onPause();
        }
    }

    @Override
    public final void onStop()
    {
        for (int i = 0; i < listeners.size(); i++)
        {
            listeners.get(i).onStop();
        }
    }

    @Override
    public final void onDestroy()
    {
        for (int i = 0; i < listeners.size(); i++)
        {
            listeners.get(i).onDestroy();
        }
    }

    @Override
    public final void onSaveInstanceState(BundleWrapper outState)
    {
        for (int i = 0; i < listeners.size(); i++)
        {
            listeners.get(i).onSaveInstanceState(outState);
        }
    }

    @Override
    public final void onRestoreInstanceState(BundleWrapper savedState)
    {
        for (int i = 0; i < listeners.size(); i++)
        {
            listeners.get(i).onRestoreInstanceState(savedState);
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig)
    {
        for (int i = 0; i < listeners.size(); i++)
        {
            listeners.get(i).onConfigurationChanged(newConfig);
        }
    }

    @Override
    public final void onRestart()
    {
        for (int i = 0; i < listeners.size(); i++)
        {
            listeners.get(i).onRestart();
        }
    }

    @Override
    public final void onUp()
    {
        for (int i = 0; i < listeners.size(); i++)
        {
            listeners.get(i).onUp();
        }
    }

    /**
     * Not final, so DeviceDialogListener can replace it. Listeners are asked in order, and the
     * first that returns true ends the loop, so later listeners never see that back press. With no
     * listeners the result is false.
     */
    @Override
    public boolean handleBack()
    {
        boolean handled = false;

        for (int i = 0; i < listeners.size(); i++)
        {
            if (listeners.get(i).handleBack())
            {
                handled = true;
                break;
            }
        }

        return handled;
    }

    @Override
    public final boolean prepareMenu(Menu menu)
    {
        // Unlike handleBack, every listener gets prepareMenu even after one has returned true. The
        // result is true if at least one did; for example, results false, true, false give true.
        boolean handled = false;

        for (int i = 0; i < listeners.size(); i++)
        {
            final boolean thisHandled = listeners.get(i).prepareMenu(menu);

            if (!handled && thisHandled)
            {
                handled = true;
            }
        }

        // A second pass runs after all listeners have prepared and gives each one updateMenu with
        // the same menu, so updates see the menu in its prepared state.
        for (ScreenContract listener : this.listeners)
        {
            listener.updateMenu(menu);
        }

        return handled;
    }

    /**
     * prepareMenu already forwards updateMenu to each listener itself, so this override does
     * nothing.
     */
    @Override
    public final void updateMenu(Menu menu)
    {
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item)
    {
        // The first listener that returns true claims the item and the loop stops; if none claims
        // it the result is false.
        boolean handled = false;

        for (int i = 0; i < listeners.size(); i++)
        {
            if (listeners.get(i).onOptionsItemSelected(item))
            {
                handled = true;
                break;
            }
        }

        return handled;
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent keyEvent)
    {
        // The first listener that consumes the key ends the loop, so later listeners never receive
        // that key press.
        boolean handled = false;

        for (int i = 0; i < listeners.size(); i++)
        {
            if (listeners.get(i).onKeyDown(keyCode, keyEvent))
            {
                handled = true;
                break;
            }
        }

        return handled;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, IntentWrapper data)
    {
        for (int i = 0; i < listeners.size(); i++)
        {
            listeners.get(i).onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public final void onFinish()
    {
        for (int i = 0; i < listeners.size(); i++)
        {
            listeners.get(i).onFinish();
        }
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus)
    {
        for (int i = 0; i < listeners.size(); i++)
        {
            listeners.get(i).onWindowFocusChanged(hasFocus);
        }
    }

    @Override
    public final boolean createOptionsMenu(Menu menu)
    {
        boolean handled = false;

        for (int i = 0; i < listeners.size(); i++)
        {
            // The call comes before the ||, so every listener still adds its items once handled is
            // true. With handled on the left, the || would short-circuit and skip the remaining
            // listeners.
            handled = listeners.get(i).createOptionsMenu(menu) || handled;
        }

        return handled;
    }
}
