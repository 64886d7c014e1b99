/*
 * Base ScreenContract whose methods all do nothing and whose boolean queries all return false, so
 * a subclass overrides only the events it needs. Five methods are final: onCreate, onPostResume,
 * onRestart, onActivityResult and onWindowFocusChanged. No subclass can act on those events.
 */
package unnamed;

import android.content.res.Configuration;
import android.view.KeyEvent;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

public class EmptyLifecycleListener implements ScreenContract
{
    @Override
    public void onLoadState(BundleAccessor state, IntentWrapper fallback)
    {
    }

    @Override
    public void onLoadViews()
    {
    }

    /**
     * final, so subclasses such as SessionTimeoutTracker cannot react to onCreate.
     */
    @Override
    public final void onCreate(BundleWrapper savedState)
    {
    }

    @Override
    public void onStart()
    {
    }

    @Override
    public void onResume()
    {
    }

    /**
     * final, so no subclass can react to onPostResume.
     */
    @Override
    public final void onPostResume()
    {
    }

    @Override
    public void onPostCreate(BundleWrapper savedState)
    {
    }

    @Override
    public void onPause()
    {
    }

    @Override
    public void onStop()
    {
    }

    @Override
    public void onDestroy()
    {
    }

    @Override
    public void onSaveInstanceState(BundleWrapper outState)
    {
    }

    @Override
    public void onRestoreInstanceState(BundleWrapper savedState)
    {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
    }

    @Override
    public final void onRestart()
    {
    }

    @Override
    public void onUp()
    {
    }

    /**
     * Returning false lets CompositeLifecycleListener.handleBack move on to the next listener and
     * leaves the back press unhandled if none claims it.
     */
    @Override
    public boolean handleBack()
    {
        return false;
    }

    /**
     * False reports that this listener handled nothing; CompositeLifecycleListener still asks
     * every other listener.
     */
    @Override
    public boolean prepareMenu(Menu menu)
    {
        return false;
    }

    @Override
    public void updateMenu(Menu menu)
    {
    }

    /**
     * False leaves the item to later listeners in
     * CompositeLifecycleListener.onOptionsItemSelected.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem)
    {
        return false;
    }

    /**
     * False leaves the key press to later listeners in the composite.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent)
    {
        return false;
    }

    @Override
    public final void onActivityResult(int resultCode, int requestCode, IntentWrapper data)
    {
    }

    @Override
    public void onFinish()
    {
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus)
    {
    }

    /**
     * False reports that no menu items were added; the composite ORs this with the other
     * listeners' results.
     */
    @Override
    public boolean createOptionsMenu(Menu menu)
    {
        return false;
    }
}
