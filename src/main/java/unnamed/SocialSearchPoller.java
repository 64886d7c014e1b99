package unnamed;

import java.util.List;
import java.util.Timer;

import net.brasaro.android.api.delegates.Action1;
import net.brasaro.android.api.delegates.Action1Proxy;
import net.brasaro.android.api.delegates.Func0;
import net.brasaro.android.api.socialskyscanner.RemoteSearch;
import net.brasaro.android.api.SignInStatus;
import net.brasaro.android.OrchestrationErrorListener;
import net.brasaro.android.SearchHistory;

/**
 * Polls the server for recent searches while the user is signed in
 * and hands the results to the callback, holding them until one is set.
 */
public final class SocialSearchPoller extends EmptyLifecycleListener implements Action1 {

    private final SearchHistory searchService;
    private final Func0<Timer> timerFactory;
    private final SignInStatus connectivity;
    final Action1<Runnable> handler;
    private Timer timer;
    private Action1Proxy<List<RemoteSearch>> resultAction;
    private final SyncIndicatorController view;
    private final AuthErrorHandler settings;
    private final OrchestrationErrorListener context;
    private Action1<List<RemoteSearch>> callback;
    private List<RemoteSearch> pendingResults;
    /**
     * Runs when a poll fires; despite the name it starts a refresh through onResume.
     */
    final Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            onResume();
        }
    };

    public SocialSearchPoller(
            SearchHistory searchService,
            Func0<Timer> timerFactory,
            SignInStatus connectivity,
            Action1<Runnable> handler,
            Action1Proxy<List<RemoteSearch>> resultAction,
            SyncIndicatorController view,
            AuthErrorHandler settings,
            OrchestrationErrorListener context) {

        this.searchService = searchService;
        this.timerFactory = timerFactory;
        this.handler = handler;
        this.connectivity = connectivity;
        this.resultAction = resultAction;
        this.view = view;
        this.settings = settings;
        this.context = context;
    }

    /**
     * Receives server results through the proxy; the cast assumes only lists of searches arrive
     * here.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void call(Object o) {
        deliverResults((List<RemoteSearch>) o);
    }

    /**
     * Results that arrived before a callback existed are delivered at once, then cleared.
     */
    public void setCallback(Action1<List<RemoteSearch>> callback) {
        this.callback = callback;

        if (pendingResults != null) {
            callback.call(pendingResults);
            pendingResults = null;
        }
    }

    // Update Recent Search List if user is signed in.
    @Override
    public void onResume() {

        // A fresh timer is taken per refresh so that cancelling in onPause stops only the
        // pending poll; signed-out users never poll or see the indicator.
        if (connectivity.isLoggedIn()) {
            if (timer != null) {
                timer.cancel();
            }
            timer = timerFactory.call();
            view.showIndicator();
            searchService.refreshFromServer(resultAction, settings, context);
        }
    }

    // Stop polling if user is signed in.
    @Override
    public void onPause() {

        // Cancelling only when signed in means a timer survives if the user signed out meanwhile.
        if (connectivity.isLoggedIn()) {
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
        }
    }

    /**
     * Schedules the next poll only while a timer exists, so after onPause cancels it, late
     * results do not restart polling. The delay is 5 × 60 × 1000 = 300000 ms, five minutes.
     */
    private void deliverResults(List<RemoteSearch> results) {
        if (timer != null) {
            timer.schedule(new PollTask(this), 5 * 60 * 1000);
        }
        view.hideIndicator();

        // Only the latest undelivered results are held; an earlier pending list is replaced.
        if (callback != null) {
            callback.call(results);
            pendingResults = null;
        } else {
            this.pendingResults = results;
        }
    }
}
