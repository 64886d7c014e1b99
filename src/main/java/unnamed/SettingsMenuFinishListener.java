/*
 * Opens settings like its parent when the settings item is selected, and then finishes the current
 * activity as well; other items pass through unchanged.
 */
package unnamed;

import android.app.Activity;

import com.actionbarsherlock.view.MenuItem;

public final class SettingsMenuFinishListener extends SettingsMenuListener
{
    public SettingsMenuFinishListener(Activity activity)
    {
        super(activity);
    }

    @Override
    public final boolean onOptionsItemSelected(final MenuItem menuItem)
    {
        final boolean handled = super.onOptionsItemSelected(menuItem);

        if (handled)
        {
            this.activity.finish();
        }

        return handled;
    }
}
