/*
 * Service that owns the SearchEngine and the WidgetManager, runs widget commands delivered as
 * intent actions, and stops itself once idle. Every start command and every unbind re-arms a
 * 30-second check, while binding or asking for the search engine cancels it. When the check runs,
 * canStopService decides: idle means no search executions, no widget update and no bound client;
 * otherwise the check is posted again. A preference flag records an in-progress search, so a
 * freshly created service refreshes all widgets.
 */
package net.brasaro.android.service;

import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;

import com.google.analytics.tracking.android.k;
import com.solvito.util.Logs;
import com.solvito.util.StringUtils;

import net.brasaro.android.AppSettings;
import net.brasaro.android.analytics.CampaignParams;
import net.brasaro.android.api.Analytics;
import net.brasaro.android.api.SearchEngine;
import net.brasaro.android.api.ServiceLocator;
import net.brasaro.android.api.filters.AbstractResultItemFilter;
import net.brasaro.android.api.model.Search;
import net.brasaro.android.widget.WidgetManager;

import unnamed.LocaleOverride;
import unnamed.Plugins;

public class SkyscannerService extends Service implements SearchEngineProvider {

    private static final String TAG = Logs.buildTag("SkyscannerService", SkyscannerService.class);

    // Actions for the Service
    static final String ACTION_APP_WIDGET_CREATE = "ACTION_APP_WIDGET_CREATE";
    static final String ACTION_APP_WIDGET_DELETE = "ACTION_APP_WIDGET_DELETE";
    static final String ACTION_APP_WIDGET_REFRESH = "ACTION_APP_WIDGET_REFRESH";
    static final String ACTION_APP_WIDGET_REFRESH_ALL = "ACTION_APP_WIDGET_REFRESH_ALL";
    static final String ACTION_APP_WIDGET_CLEAR_FILTERS = "ACTION_APP_WIDGET_CLEAR_FILTERS";
    static final String ACTION_APP_WIDGET_UPDATE_TIME_SINCE_LAST_REFRESH = "ACTION_APP_WIDGET_UPDATE_TIME_SINCE_LAST_REFRESH";

    static final String ACTION_SCHEDULE_SHUTDOWN = "ACTION_SCHEDULE_SHUTDOWN";

    // Intent extra keys
    public static final String EXTRA_APP_WIDGET_ID = "EXTRA_APP_WIDGET_ID";
    public static final String EXTRA_APP_WIDGET_IDS = "EXTRA_APP_WIDGET_IDS";
    private static final String EXTRA_APP_WIDGET_LOG_FLURRY = "EXTRA_APP_WIDGET_LOG_FLURRY";

    private static final String EXTRA_APP_WIDGET_SEARCH = "EXTRA_APP_WIDGET_SEARCH";
    public static final String EXTRA_APP_WIDGET_FILTER = "EXTRA_APP_WIDGET_FILTER";
    private static final String EXTRA_APP_WIDGET_LOCATION_TRACKING = "EXTRA_APP_WIDGET_LOCATION_TRACKING";

    // Delay before the service checks whether it can stop itself
    private static final long AUTO_SHUTDOWN_DELAY = 30 * 1000;

    private static final String WIDGET_PREFS = "SKYSCANNER_WIDGET";
    static final String WIDGET_PREFS_SEARCH_IN_PROGRESS = "SEARCH_IN_PROGRESS";

    /**
     * Bound to the looper of the thread creating the service, which is where stopRunnable runs.
     */
    private final Handler handler = new Handler();

    /**
     * Written with commit, so the flag is stored before this returns; onCreate reads it to decide
     * whether to refresh every widget.
     */
    public static void setSearchInProgress(Context context, boolean searchInProgress) {
        SharedPreferences prefs = context.getSharedPreferences(WIDGET_PREFS, Context.MODE_PRIVATE);
        prefs.edit().putBoolean(WIDGET_PREFS_SEARCH_IN_PROGRESS, searchInProgress).commit();
    }

    /**
     * Guarded by the instance lock, as is canStopService, which reads the flag.
     */
    synchronized private void setBound(boolean b) {
        bound = b;
    }

    synchronized private boolean isBound() {
        return bound;
    }

    private boolean bound = false;

    /**
     * Sends ACTION_SCHEDULE_SHUTDOWN, which only restarts the idle timer; it creates the service
     * if needed and never stops it directly.
     */
    public static void requestShutdown(Context context) {
        Intent intent = new Intent(context, SkyscannerService.class);
        intent.setAction(ACTION_SCHEDULE_SHUTDOWN);
        context.startService(intent);
    }

    /**
     * Stops the service when idle; otherwise re-posts itself, so checks repeat every 30 seconds
     * until nothing keeps the service busy.
     */
    private Runnable stopRunnable = new Runnable() {
        @Override
        public void run() {
            if (canStopService()) {
                stopSelf();
            } else {
                scheduleStop();
            }
        }
    };

    private final LocaleOverride searchEngineFactory = new LocaleOverride(AppSettings.getInstance());

    @Override
    public SearchEngine getSearchEngine() {
        // Any request for the engine cancels the pending stop check; the next start command or
        // unbind re-arms it.
        handler.removeCallbacks(stopRunnable);
        return SearchEngine.getInstance(getApplicationContext(), searchEngineFactory);
    }

    private WidgetManager widgetManager;

    /**
     * Created lazily on first use, which also fetches the search engine; canStopService treats a
     * null manager as idle.
     */
    synchronized private WidgetManager getWidgetManager() {
        if (widgetManager == null) {
            widgetManager = WidgetManager.getInstance(getApplicationContext(), getSearchEngine());
        }
        return widgetManager;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Runs only when Plugins reports this plugin enabled; the logging level is VERBOSE (2) in
        // network debug mode and PRODUCTION (0) otherwise.
        if (Plugins.getInstance().isEnabled("AdX")) {
            AdXLoggingLevel level = ServiceLocator.getNetworkService().isDebug() ? AdXLoggingLevel.VERBOSE : AdXLoggingLevel.PRODUCTION;
            com.AdX.tag.a.a(getApplicationContext(), AppSettings.getInstance().isAppUpgrade(), level.level);

            CampaignParams params = new CampaignParams(com.AdX.tag.a.a(getApplicationContext(), 0));
            k.a().a(this);
            // A blank query from the campaign parameters is dropped; only a non-blank one is
            // passed on.
            String referrer = params.getQuery();
            if (!StringUtils.isBlank(referrer)) {
                k.b().e(referrer);
            }
        }

        SharedPreferences prefs = getApplicationContext().getSharedPreferences(WIDGET_PREFS, Context.MODE_PRIVATE) ;
        // A search flagged as in progress when the service is created makes every widget refresh
        // with the log flag true.
        if (prefs.getBoolean(WIDGET_PREFS_SEARCH_IN_PROGRESS, false)) {
            getWidgetManager().updateAll(true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY lets the system restart the service after it is killed, possibly with a
        // null intent, hence the null checks below.
        int retval = START_STICKY;

        // Re-armed for every command, including null intents and unknown actions, so each delivery
        // pushes the stop check 30 seconds later.
        scheduleStop();

        if (intent != null && intent.getAction() != null) {
            boolean logFlurry = intent.getBooleanExtra(EXTRA_APP_WIDGET_LOG_FLURRY, false);

            // With the log flag set, the whole command runs between startSession and endSession.
            if (logFlurry) {
                Analytics.startSession(this);
            }

            if (intent.getAction().equals(ACTION_APP_WIDGET_CREATE)) {
                // A missing id arrives as INVALID_APPWIDGET_ID here but as 0 in the other
                // branches.
                int appWidgetId = intent.getIntExtra(EXTRA_APP_WIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
                Search search = (Search) intent.getSerializableExtra(EXTRA_APP_WIDGET_SEARCH);
                AbstractResultItemFilter filter = (AbstractResultItemFilter) intent.getSerializableExtra(EXTRA_APP_WIDGET_FILTER);
                boolean enableTracking = intent.getBooleanExtra(EXTRA_APP_WIDGET_LOCATION_TRACKING, false);

                getWidgetManager().createWidget(appWidgetId, search, filter, enableTracking);
            } else if (intent.getAction().equals(ACTION_APP_WIDGET_DELETE)) {
                int[] appWidgetIds = intent.getIntArrayExtra(SkyscannerService.EXTRA_APP_WIDGET_IDS);
                getWidgetManager().removeWidgets(appWidgetIds);
                Analytics.trackEvent(Analytics.widgetDeleted);
            } else if (intent.getAction().equals(ACTION_APP_WIDGET_REFRESH)) {
                int appWidgetId = intent.getIntExtra(EXTRA_APP_WIDGET_ID, 0);
                getWidgetManager().updateWidget(appWidgetId, logFlurry);
                if (logFlurry) {
                    Analytics.trackEvent(Analytics.widgetRefreshed);
                }
            } else if (intent.getAction().equals(ACTION_APP_WIDGET_REFRESH_ALL)) {
                // With the log flag, refresh-all records an event; without it, the auto-refresh
                // count in AppSettings is incremented instead.
                getWidgetManager().updateAll(logFlurry);
                if (logFlurry) {
                    Analytics.trackEvent(Analytics.widgetAllRefreshed);
                } else {
                    AppSettings.getInstance().incrementWidgetAutoRefreshCount();
                }
            } else if (intent.getAction().equals(ACTION_APP_WIDGET_CLEAR_FILTERS)) {
                int appWidgetId = intent.getIntExtra(EXTRA_APP_WIDGET_ID, 0);
                // The filter is cleared before the update, so the redrawn widget reflects the
                // change.
                getWidgetManager().clearFilter(appWidgetId);
                getWidgetManager().updateWidget(appWidgetId, logFlurry);
            } else if (intent.getAction().equals(ACTION_SCHEDULE_SHUTDOWN)) {
                // Only restarts the timer, which the call at the top of this method already did.
                scheduleStop();
            } else if (intent.getAction().equals(ACTION_APP_WIDGET_UPDATE_TIME_SINCE_LAST_REFRESH)) {
                int appWidgetId = intent.getIntExtra(EXTRA_APP_WIDGET_ID, 0);
                getWidgetManager().updateWidgetView(appWidgetId);
            }

            if (logFlurry) {
                Analytics.endSession(this);
            }
        }

        return retval;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding cancels the pending stop, and canStopService also refuses while a client is
        // bound.
        handler.removeCallbacks(stopRunnable);
        setBound(true);
        return binder;
    }

    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
        // Marks a client bound again but leaves any pending check in place; that check sees the
        // flag and re-posts itself.
        setBound(true);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        scheduleStop();
        setBound(false);
        // Returning true asks the system to call onRebind, not onBind, when a client binds again.
        return true;
    }

    /**
     * Removing first keeps at most one check pending: commands at 0 s and 10 s lead to a single
     * check at 40 s.
     */
    private void scheduleStop() {
        handler.removeCallbacks(stopRunnable);
        handler.postDelayed(stopRunnable, AUTO_SHUTDOWN_DELAY);
    }

    /**
     * True only when the engine is null or has no executions, the widget manager is null or not
     * updating, and no client is bound.
     */
    synchronized private boolean canStopService() {
        SearchEngine searchEngine = getSearchEngine();
        boolean searchActive = (searchEngine != null) && searchEngine.hasExecutions();
        boolean widgetActive = (widgetManager != null) && widgetManager.isUpdating();
        return !searchActive && !widgetActive && !isBound();
    }

    private enum AdXLoggingLevel {
        VERBOSE(2),
        WARNINGS(1),
        PRODUCTION(0);

        final int level;

        AdXLoggingLevel(int level) {
            this.level = level;
        }
    }

    private final LocalBinder binder = new LocalBinder();

    /**
     * Local binder returning the service instance itself, so only clients in the same process can
     * cast it and call getService.
     */
    public final class LocalBinder extends Binder {

        public SkyscannerService getService() {
            return SkyscannerService.this;
        }
    }

}
