package unnamed;

import android.content.res.Configuration;
import android.view.KeyEvent;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

/**
 * Lifecycle, state, menu and input callbacks that a screen receives from its host activity.
 */
public interface ScreenContract {
    void onConfigurationChanged(Configuration newConfig);

    void onActivityResult(int requestCode, int resultCode, IntentWrapper data);

    void loadState(BundleWrapper savedState);

    void restoreState(BundleAccessor icicle, IntentWrapper intent);

    void storeState(BundleWrapper outState);

    /**
     * Return true if the key was consumed.
     */
    boolean onKeyDown(int kvm_KEY, KeyEvent event);

    boolean createOptionsMenu(Menu menu);

    boolean onOptionsItemSelected(MenuItem item);

    void setLoading(boolean isLoading);

    void onPause();

    void onResume();

    void saveState(BundleWrapper outState);

    /**
     * Return true if the back press was consumed and default handling should be skipped.
     */
    boolean handleBack();

    void onStop();

    void onFinish();

    void onRefresh();

    void onStart();

    void updateMenu(Menu menu);

    /**
     * Return whether the menu should be shown.
     */
    boolean prepareMenu(Menu menu);

    void onNewIntent();

    void writeState(BundleWrapper outState);

    void onDestroy();

    void onRestart();

    void onPostResume();

}
