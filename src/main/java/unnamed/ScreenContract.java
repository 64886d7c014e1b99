/*
 * Declares the lifecycle, menu, key, state and result callbacks that a screen receives from its
 * hosting activity. Framework Bundle and Intent objects arrive wrapped as BundleWrapper,
 * BundleAccessor and IntentWrapper.
 */
package unnamed;

import android.content.res.Configuration;
import android.view.KeyEvent;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

public interface ScreenContract {
    void onConfigurationChanged(Configuration newConfig);

    void onActivityResult(int requestCode, int resultCode, IntentWrapper data);

    void onSaveInstanceState(BundleWrapper outState);

    /**
     * Receives both the saved state and the launching intent in one call, so either can be used to
     * load the screen's state.
     */
    void onLoadState(BundleAccessor icicle, IntentWrapper intent);

    void onRestoreInstanceState(BundleWrapper savedState);

    boolean onKeyDown(int kvm_KEY, KeyEvent event);

    boolean createOptionsMenu(Menu menu);

    boolean onOptionsItemSelected(MenuItem item);

    void onWindowFocusChanged(boolean hasFocus);

    void onResume();

    void onLoadViews();

    void onCreate(BundleWrapper savedState);

    boolean handleBack();

    void onUp();

    void onStop();

    void onPause();

    void onStart();

    void updateMenu(Menu menu);

    boolean prepareMenu(Menu menu);

    void onRestart();

    void onPostCreate(BundleWrapper savedState);

    void onPostResume();

    void onDestroy();

    void onFinish();

}
