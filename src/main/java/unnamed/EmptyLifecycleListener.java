package unnamed;

import android.content.res.Configuration;
import android.view.KeyEvent;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

/**
 * Base class whose methods do nothing. Boolean callbacks return false, meaning the event is not
 * handled. Methods marked final cannot be overridden by subclasses, so those callbacks are always
 * ignored.
 */
public class EmptyLifecycleListener implements ScreenContract
{
    @Override
    public void restoreState(BundleAccessor state, IntentWrapper fallback)
    {
    }

    @Override
    public void onResume()
    {
    }

    /**
     * final, so subclasses such as SessionTimeoutTracker cannot react to saveState.
     */
    @Override
    public final void saveState(BundleWrapper outState)
    {
    }

    @Override
    public void onStart()
    {
    }

    @Override
    public void onPause()
    {
    }

    /**
     * final, so no subclass can release resources on onDestroy.
     */
    @Override
    public final void onDestroy()
    {
    }

    @Override
    public void writeState(BundleWrapper out)
    {
    }

    @Override
    public void onRefresh()
    {
    }

    @Override
    public void onFinish()
    {
    }

    @Override
    public void onRestart()
    {
    }

    @Override
    public void loadState(BundleWrapper inState)
    {
    }

    @Override
    public void storeState(BundleWrapper outState)
    {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
    }

    @Override
    public final void onNewIntent()
    {
    }

    @Override
    public void onStop()
    {
    }

    @Override
    public boolean handleBack()
    {
        // false lets the composite offer the back press to later listeners.
        return false;
    }

    @Override
    public boolean prepareMenu(Menu menu)
    {
        return false;
    }

    @Override
    public void updateMenu(Menu menu)
    {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem)
    {
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent)
    {
        return false;
    }

    /**
     * final, so activity results never reach subclasses of this class.
     */
    @Override
    public final void onActivityResult(int resultCode, int requestCode, IntentWrapper data)
    {
    }

    @Override
    public void onPostResume()
    {
    }

    @Override
    public final void setLoading(boolean isLoading)
    {
    }

    @Override
    public boolean createOptionsMenu(Menu menu)
    {
        return false;
    }
}
