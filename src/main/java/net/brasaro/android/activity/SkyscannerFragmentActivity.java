/*
 * Base activity that runs the platform's handling for each lifecycle callback and then forwards it
 * to a CompositeLifecycleListener. Subclasses add behaviour by registering listeners through
 * getLifecycleDispatcher, normally before calling super.onCreate. The constructor builds the
 * dispatcher, the dialog event dispatcher and the dialog presenter. onCreate adds the shared
 * listeners and the remote-config applier. Dialog click events reach registered DialogProviders
 * only between onResume and onPause, when the event dispatcher is on the bus.
 */
package net.brasaro.android.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.solvito.android.ui.activity.SolvitoFragmentActivity;

import net.brasaro.android.FormatAdapter;
import net.brasaro.android.ads.AdConfigManager;
import net.brasaro.android.api.remoteconfig.ConfigEntry;
import net.brasaro.android.api.remoteconfig.ConfigListener;
import net.brasaro.android.events.DialogClickEvent;
import net.brasaro.android.events.EventBusProvider;
import net.brasaro.android.ui.dialog.DialogEventDispatcher;
import net.brasaro.android.ui.dialog.DialogPresenter;
import net.brasaro.android.ui.dialog.DialogProvider;
import net.brasaro.android.ui.dialog.DialogRegistry;
import net.brasaro.social.LogoutListener;
import net.brasaro.social.SocialSession;

import unnamed.AdsRemoteConfigListener;
import unnamed.LaunchTracker;
import unnamed.BundleWrapper;
import unnamed.CompositeLifecycleListener;
import unnamed.DeviceInfo;
import unnamed.DialogLoginListener;
import unnamed.FacebookInstallListener;
import unnamed.IntentWrapper;
import unnamed.ListenerRegistry;
import unnamed.RawRuleParser;
import unnamed.RemoteConfigEvaluatorImpl;
import unnamed.RuleParser;
import unnamed.SocialAccess;
import unnamed.SocialConfigApplier;
import unnamed.TabletWatermarkPresenter;

/**
 * Base activity for the app's activities.
 */
public class SkyscannerFragmentActivity extends SolvitoFragmentActivity implements DialogResultListener, DialogHost, ConfigListener {

    private final CompositeLifecycleListener lifecycleDispatcher;
    private final DialogEventDispatcher dialogHost;
    /**
     * Created in the constructor so subclass constructors can already pass it to their handlers
     * through getDialogs.
     */
    private final DialogPresenter dialogManager;
    /**
     * Created in onCreate; it is attached to the social session while resumed and detached on
     * pause.
     */
    private LogoutListener loginListener;
    /**
     * Null until onCreate, so the config callbacks at the end of the class expect onCreate to have
     * run.
     */
    private SocialConfigApplier remoteConfigHandler;

    public SkyscannerFragmentActivity() {
        super();
        lifecycleDispatcher = new CompositeLifecycleListener();
        dialogHost = new DialogEventDispatcher();
        dialogManager = DialogRegistry.attach(getSupportFragmentManager(), lifecycleDispatcher, dialogHost);
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        boolean result = false;
        try {
            result = super.onMenuItemSelected(featureId, item);
        } catch (NullPointerException ignored) {
            // A failing menu dispatch is reported as not handled.
        }
        return result;
    }

    @Override
    public final DialogPresenter getDialogs() {
        return dialogManager;
    }

    /**
     * Providers added here receive the DialogClickEvents that the event dispatcher gets from the
     * bus while the activity is resumed.
     */
    @Override
    public final void onDialogResult(DialogProvider provider) {
        dialogHost.addListener(provider);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Created first because the social access below and the attach in onResume both use it.
        loginListener = new DialogLoginListener(dialogManager);

        SocialSession session = SocialSession.get();
        SocialAccess social = session.createSocialAccess(loginListener);

        RemoteConfigEvaluatorImpl evaluator = new RemoteConfigEvaluatorImpl(
                new RuleParser(new RawRuleParser()),
                DeviceInfo.getCurrent(),
                new FormatAdapter()
        );

        remoteConfigHandler = new SocialConfigApplier(
                evaluator,
                session.getSessionInfo(),
                dialogManager,
                social);

        // Shared listeners added before super.onCreate, so they and any subclass listeners receive
        // the dispatched onCreate below.
        lifecycleDispatcher.addListener(new LaunchTracker(getApplicationContext()));
        lifecycleDispatcher.addListener(new FacebookInstallListener(getApplicationContext()));
        lifecycleDispatcher.addListener(new AdsRemoteConfigListener(AdConfigManager.getInstance(), this));
        lifecycleDispatcher.addListener(new TabletWatermarkPresenter(this));

        super.onCreate(savedInstanceState);

        // Dispatched only after the platform onCreate has finished, so listeners see a created
        // activity.
        lifecycleDispatcher.onCreate(new BundleWrapper(savedInstanceState));
    }

    @Override
    protected void onLoadState(Bundle savedInstanceState) {
        super.onLoadState(savedInstanceState);
        // Listeners receive both the saved state and the launching intent.
        lifecycleDispatcher.onLoadState(new BundleWrapper(savedInstanceState), new IntentWrapper(getIntent()));
    }

    @Override
    protected void loadActivityViews() {
        super.loadActivityViews();

        lifecycleDispatcher.onLoadViews();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        lifecycleDispatcher.onActivityResult(requestCode, resultCode, new IntentWrapper(data));
    }

    @Override
    protected void onStart() {
        super.onStart();
        lifecycleDispatcher.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Subscribes dialog click events for the resumed period only; onPause undoes this.
        EventBusProvider.getBus().register(dialogHost, DialogClickEvent.class);
        lifecycleDispatcher.onResume();

        SocialSession.get().attach(loginListener, LogoutListener.class);
    }

    @Override
    protected void onPause() {
        // Unsubscribes before super.onPause, so no dialog events arrive while pausing; listeners
        // get onPause after the platform has handled it.
        EventBusProvider.getBus().unregister(dialogHost);
        SocialSession.get().detach(loginListener);

        super.onPause();
        lifecycleDispatcher.onPause();
    }

    @Override
    public void onBackPressed() {
        // Listeners get the first chance at Back; the default behaviour runs only if none of them
        // handles it.
        if (!lifecycleDispatcher.handleBack()) {
            super.onBackPressed();
        }
    }

    @Override
    public Runnable getUpAction() {
        // The runnable asks the listeners when it runs, not when it is created.
        return new Runnable() {
            @Override
            public void run() {
                lifecycleDispatcher.onUp();
            }
        };
    }

    @Override
    protected void onStop() {
        super.onStop();
        lifecycleDispatcher.onStop();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        lifecycleDispatcher.onPostResume();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        lifecycleDispatcher.onPostCreate(new BundleWrapper(savedInstanceState));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        lifecycleDispatcher.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        lifecycleDispatcher.onSaveInstanceState(new BundleWrapper(outState));
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        lifecycleDispatcher.onRestoreInstanceState(new BundleWrapper(savedInstanceState));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        lifecycleDispatcher.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        lifecycleDispatcher.onRestart();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Short-circuits: if a listener handles the item, the superclass is not asked.
        return lifecycleDispatcher.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return lifecycleDispatcher.prepareMenu(menu) || super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return lifecycleDispatcher.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean res1 = super.onCreateOptionsMenu(menu);
        // Unlike the other menu hooks, the superclass always runs first and its result is combined
        // with the listeners' result.
        return lifecycleDispatcher.createOptionsMenu(menu) || res1;
    }

    public final ListenerRegistry getLifecycleDispatcher() {
        return lifecycleDispatcher;
    }

    @Override
    public void finish() {
        super.finish();
        // Listeners learn of finish only after the platform call has returned.
        lifecycleDispatcher.onFinish();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        lifecycleDispatcher.onWindowFocusChanged(hasFocus);
    }

    @Override
    public final void onEntryChanged(ConfigEntry entry) {
        // Forwards remote config updates to the applier built in onCreate.
        remoteConfigHandler.onConfigLoaded(entry);
    }

    @Override
    public final void onEntriesChanged(ConfigEntry oldEntry, ConfigEntry newEntry) {
        remoteConfigHandler.onConfigLoaded(oldEntry, newEntry);
    }
}
