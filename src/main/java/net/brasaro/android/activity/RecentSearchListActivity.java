/*
 * Shows the user's search history as a list of cells. Selecting a cell either relaunches a stored
 * Search through the multiwindow manager or opens a deep link for query and saved-search entries.
 * The user can also delete one entry or clear the whole history through dialogs. onCreate builds
 * the collaborators (history service, poller, sync indicator, clear-dialog provider) and registers
 * them with the lifecycle dispatcher before calling super. loadActivityViews then creates the
 * adapter, hooks the poller's result callback and fills the list. onResume connects the list
 * callback proxy to the poller, and onPause disconnects it and saves any pending history changes.
 */
package net.brasaro.android.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.ViewGroup;

import com.actionbarsherlock.view.Menu;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import net.brasaro.android.R;
import net.brasaro.android.AppServices;
import net.brasaro.android.AuthenticationErrorHandler;
import net.brasaro.android.LoginErrorRedirect;
import net.brasaro.android.OrchestrationErrorHandler;
import net.brasaro.android.OrchestrationErrorListener;
import net.brasaro.android.SearchHistory;
import net.brasaro.android.activity.social.SocialLoginChoiceActivity;
import net.brasaro.android.ads.AdFrameInflater;
import net.brasaro.android.ads.AdsManager;
import net.brasaro.android.ads.FixedSizeAdSlot;
import net.brasaro.android.ads.MenuAdPlacement;
import net.brasaro.android.ads.VendorType;
import net.brasaro.android.api.Analytics;
import net.brasaro.android.api.ServiceLocator;
import net.brasaro.android.api.SignInStatus;
import net.brasaro.android.api.analytics.UserContext;
import net.brasaro.android.api.delegates.Action1;
import net.brasaro.android.api.delegates.Action1Proxy;
import net.brasaro.android.api.delegates.Func0;
import net.brasaro.android.api.model.SavedSearch;
import net.brasaro.android.api.model.Search;
import net.brasaro.android.api.model.SearchQuery;
import net.brasaro.android.api.socialskyscanner.RemoteSearch;
import net.brasaro.android.ui.DrawerControllerFactory;
import net.brasaro.android.ui.SearchParametersCell;
import net.brasaro.android.ui.SocialPromoCard;
import net.brasaro.android.ui.dialog.DialogActions;
import net.brasaro.android.ui.dialog.DialogOptions;
import net.brasaro.android.ui.dialog.MappedDialogProvider;
import net.brasaro.android.ui.dialog.RecentSearchesClearDialogs;
import net.brasaro.android.ui.dialog.RecentSearchesClearSocialDialogs;
import net.brasaro.social.SocialSession;

import unnamed.AdEligibility;
import unnamed.AuthErrorHandler;
import unnamed.DeviceInfoFactory;
import unnamed.MenuItemHandler;
import unnamed.IntentFactory;
import unnamed.PromoView;
import unnamed.MultiWindowManager;
import unnamed.PromoAction;
import unnamed.ResultsFooterListener;
import unnamed.SearchParametersAdapter;
import unnamed.ModalActivityCloseListener;
import unnamed.SettingsMenuFinishListener;
import unnamed.ActivityViews;
import unnamed.ActionProxyRegistry;
import unnamed.SocialSearchPoller;
import unnamed.SyncIndicatorController;
import unnamed.ServerConfigHolder;
import unnamed.UriParser;
import unnamed.UrlOpener;

/**
 * Shows a list of all places you were going before.
 */
public class RecentSearchListActivity extends SkyscannerFragmentActivity implements PromoView {

    /**
     * Passed to every ad selection from this screen, whether the ad goes into the inflated frame
     * or into the menu.
     */
    private static final UserContext userContext = UserContext.Recents;

    /**
     * An authentication error handler built on the dialog presenter; it is only handed to the
     * poller in onCreate.
     */
    private final AuthErrorHandler searchStore;
    /**
     * An orchestration error handler built on the same dialog presenter, also only handed to the
     * poller.
     */
    private final OrchestrationErrorListener preferenceStore;
    /**
     * Hands out the callback proxy (key 1) that sits between the poller and this activity.
     */
    private final ActionProxyRegistry delegateHolder;


    // UI component references
    SearchParametersAdapter searchListAdapter;

    // Logic
    SearchHistory recentSearches;
    /**
     * Assigned in onCreate; the null check in loadActivityViews covers the case where it is not
     * set yet.
     */
    private SocialSearchPoller searchListController;

    /**
     * Id of the entry awaiting confirmation in dialog 1. It is written to and read from the saved
     * state so a pending deletion survives activity recreation.
     */
    private String itemToDelete;
    /**
     * Dialog tag chosen in onCreate from the login state. It keys the MappedDialogProvider and is
     * also passed into the clear menu item's options, so both refer to the same dialog. onCreate
     * sets it before calling super so the menu options never see it unset.
     */
    private Object dialogFactory;
    /**
     * The poller reports results through this proxy. onResume sets the poller as its listener and
     * onPause clears it, so results are only delivered while the screen is resumed.
     */
    private Action1Proxy<List<RemoteSearch>> listCallbackProxy;
    private Search activeSearch;

    /**
     * Created from the social session in onCreate. It is notified after each cell selection and is
     * given to the footer's promo card.
     */
    private PromoAction socialPromoSource;

    /**
     * Shared by every cell the adapter creates; each cell carries its RemoteSearch as its tag.
     */
    private final SearchParametersCell.SearchCellListener cellListener = new SearchParametersCell.SearchCellListener() {
        @Override
        public final void onCellSelected(SearchParametersCell cell) {
            RemoteSearch entry = (RemoteSearch) cell.getTag();

            // A full Search picks up the manager's current filter, is saved, and the windows
            // restart; this branch does not call finish().
            if (entry.search instanceof Search) {
                final Search value = (Search) entry.search;
                final MultiWindowManager controller = MultiWindowManager.getInstance();
                value.setFilter(controller.getFilter());
                controller.saveSearch(value);
                controller.restartWindows(RecentSearchListActivity.this);
            } else if (entry.search instanceof SearchQuery) {
                String url = "http://" + ServerConfigHolder.getInstance().getMobileHost() + entry.deepLinkUrlPart;
                new UrlOpener(RecentSearchListActivity.this, new IntentFactory(), new UriParser()).call(url);
                finish();
            } else if (entry.search instanceof SavedSearch) {
                String url = "http://" + ServerConfigHolder.getInstance().getMobileHost() + entry.deepLinkUrlPart;
                new UrlOpener(RecentSearchListActivity.this, new IntentFactory(), new UriParser()).call(url);
                finish();
            }

            // Runs for every selection, including tags that match no branch and selections that
            // have already called finish().
            socialPromoSource.onRecentSearch();
        }

        @Override
        public final void onDeleteRequested(SearchParametersCell cell) {
            // The id stays in the field because the confirm listener built in onCreateDialog reads
            // it later, possibly after recreation.
            itemToDelete = ((RemoteSearch)cell.getTag()).id;
            showDialog(1);
        }
    };

    /**
     * getDialogs() already returns a presenter here because the superclass constructor assigns it
     * before this body runs.
     */
    public RecentSearchListActivity() {
        searchStore = new AuthenticationErrorHandler(getDialogs());
        preferenceStore = new OrchestrationErrorHandler(getDialogs());
        delegateHolder = new ActionProxyRegistry();
    }

    @Override
    protected final String getTitleText() {
        return getString(R.string.recentsearches_title);
    }

    @Override
    protected final void loadActivityViews() {
        super.loadActivityViews();
        getLifecycleDispatcher().addListener(new SettingsMenuFinishListener(this));

        // Registers the clear-history menu item. Its predicate returns true only while the history
        // has entries, and the dialogFactory tag ties the item to the dialog registered in
        // onCreate.
        getLifecycleDispatcher().addListener(new MenuItemHandler(getDialogs(),
                new DialogOptions(R.id.menuitem_clear_recent_searches,
                        R.string.favouritesearches_clear,
                        3,
                        131072,
                        android.R.drawable.ic_menu_delete,
                        0,
                        dialogFactory,
                        new Func0<Boolean>() {
                            @Override
                            public final Boolean call() {
                                return !recentSearches.isHistoryEmpty();
                            }
                        })));

        searchListAdapter = new SearchParametersAdapter(cellListener, new SocialProfileNameProvider());
        // The result list itself is ignored; the adapter is refilled from the history service
        // after refreshList updates the dates.
        if (searchListController != null) {
            searchListController.setCallback(new Action1<List<RemoteSearch>>() {
                @Override
                public final void call(List<RemoteSearch> result) {
                    refreshList();
                    searchListAdapter.setItems(recentSearches.getEntries());
                }
            });
        }
        searchListAdapter.setItems(recentSearches.getEntries());

        // Used only for ad targeting, both here and in onCreateOptionsMenu.
        activeSearch = recentSearches.getLatestSearch();

        // When AdEligibility reports false, the ad goes into an inflated frame. When it reports
        // true, onCreateOptionsMenu places it in the menu instead, so each state uses exactly one
        // placement.
        if (!AdEligibility.isEligible(this)) {

            ViewGroup menuFrame = AdFrameInflater.inflateAdFrame(this);

            final FixedSizeAdSlot adSlot = new FixedSizeAdSlot(menuFrame);

            // One slot is registered for all four vendor types, so whichever vendor serves fills
            // the same frame.
            AdsManager.getVendorManager().selectAd(getLifecycleDispatcher(), this, activeSearch, userContext)
                    .registerSlot(VendorType.Fallback, adSlot)
                    .registerSlot(VendorType.DFP, adSlot)
                    .registerSlot(VendorType.InnerActive, adSlot)
                    .registerSlot(VendorType.Canoe, adSlot)
                    .start();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        if (AdEligibility.isEligible(this)) {

            final MenuAdPlacement adPlacement = new MenuAdPlacement(menu, this, DeviceInfoFactory.createDeviceInfo(this));

            AdsManager.getVendorManager().selectAd(getLifecycleDispatcher(), this, activeSearch, userContext)
                    .registerSlot(VendorType.Fallback, adPlacement)
                    .registerSlot(VendorType.DFP, adPlacement)
                    .registerSlot(VendorType.InnerActive, adPlacement)
                    .registerSlot(VendorType.Canoe, adPlacement)
                    .start();
        }

        // Returns true no matter what the superclass returned, so the menu is always shown.
        return true;
    }

    @Override
    protected final void onLoadState(Bundle savedInstanceState) {
        super.onLoadState(savedInstanceState);

        getLifecycleDispatcher().addListener(new ModalActivityCloseListener(this));

        // Must match the key used in onSaveInstanceState, or a pending deletion id is lost on
        // recreation.
        final String key = "STATE_ITEM_TO_DELETE";

        // Null on first launch, which leaves itemToDelete null.
        if (savedInstanceState != null) {
            itemToDelete = savedInstanceState.getString(key);
        }
    }

    /**
     * All setup happens before super.onCreate because the base class dispatches onCreate to
     * registered listeners after its own super call. Listeners added after super.onCreate would
     * miss that event.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // Bound to the thread running onCreate (the main thread). The poller posts its runnables
        // through it, so their work runs on that thread.
        Handler handler = new Handler();

        SocialSession socialSession = SocialSession.get();

        socialPromoSource = socialSession.createPromoAction(this);

        recentSearches = AppServices.getSearchService();

        // Chosen once from the login state at creation; a later login or logout does not change
        // which clear dialog is used.
        dialogFactory = ServiceLocator.getSessionService().isLoggedIn() ? RecentSearchesClearSocialDialogs.tag : RecentSearchesClearDialogs.tag;

        onDialogResult(new MappedDialogProvider(dialogFactory, new Func0<DialogActions>() {
            @Override
            public final DialogActions call() {
                return new DialogActions.Builder().setPositiveListener(new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        Analytics.trackEvent("ClearRecentSearches");
                        recentSearches.clearRemote(new LoginErrorRedirect(RecentSearchListActivity.this, new Handler()));
                        // Empties the list at once instead of re-reading the history, then
                        // finishes, since nothing is left to show.
                        searchListAdapter.setItems(new ArrayList<RemoteSearch>());
                        dialog.dismiss();
                        finish();
                    }
                }).build();
            }
        }));

        getLifecycleDispatcher().addListener(DrawerControllerFactory.create(this, getSupportActionBar(), R.string.menu_recents));

        Boolean adEligibility = AdEligibility.isEligible(this);

        SignInStatus signInStatus = ServiceLocator.getSessionService();

        SyncIndicatorController syncIndicator = new SyncIndicatorController(this,
                adEligibility,
                signInStatus);

        // The poller gets this proxy rather than a direct callback, so its results can be switched
        // on and off by onResume and onPause.
        listCallbackProxy = delegateHolder.proxyFor(1);
        searchListController = new SocialSearchPoller(
                recentSearches,
                new Func0<Timer>() {
                    @Override
                    public Timer call() {
                        return new Timer();
                    }
                },
                ServiceLocator.getSessionService(),
                new Action1<Runnable>() {
                    @Override
                    public void call(Runnable runnable) {
                        handler.post(runnable);
                    }
                },
                listCallbackProxy,
                syncIndicator,
                searchStore,
                preferenceStore
        );

        final ActivityViews activityViews = new ActivityViews(this, R.layout.activity_search_list_manager_drawer);

        getLifecycleDispatcher().register(activityViews);
        getLifecycleDispatcher().addListener(syncIndicator);
        getLifecycleDispatcher().addListener(searchListController);
        // The adapter is passed as a supplier because searchListAdapter is still null here; it is
        // created later in loadActivityViews.
        getLifecycleDispatcher().addListener(new ResultsFooterListener(activityViews, new Func0<SocialPromoCard>() {
            @Override
            public final SocialPromoCard call() {
                return new SocialPromoCard(RecentSearchListActivity.this, socialPromoSource);
            }
        }, new Func0<SearchParametersAdapter>() {
            @Override
            public final SearchParametersAdapter call() {
                return searchListAdapter;
            }
        }, socialSession));

        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Must match the key read in onLoadState.
        final String key = "STATE_ITEM_TO_DELETE";

        outState.putString(key, itemToDelete);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Attaches this activity as the session's PromoView while resumed; onPause detaches it.
        SocialSession.get().attach(this, PromoView.class);

        refreshList();

        // Reconnects the poller's results only after the list has been refreshed.
        listCallbackProxy.setListener(searchListController);
    }

    /**
     * Updates the date data held by the history service, then tells the adapter to redraw rows
     * from its current items.
     */
    private void refreshList() {
        recentSearches.refreshSearchDates();
        searchListAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onPause() {
        super.onPause();
        SocialSession.get().detach(this);

        // Persists history changes (deletes, date refreshes) when the screen loses focus.
        recentSearches.saveIfDirty();

        listCallbackProxy.setListener(null);
    }

    /**
     * Builds dialog 1, the single-entry delete confirmation requested by onDeleteRequested; any
     * other id falls back to the superclass.
     */
    @SuppressWarnings("deprecation")
    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
        case 1:
            return new AlertDialog.Builder(this)
                    .setTitle(R.string.recentsearches_delete)
                    .setMessage(R.string.favouritesearches_dialog_delete_message)
                    .setPositiveButton(R.string.favouritesearches_dialog_delete_ok,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    // Uses itemToDelete as stored by the cell or restored from
                                    // saved state. Login errors are routed through a
                                    // LoginErrorRedirect.
                                    recentSearches.removeEntry(itemToDelete,
                                            new LoginErrorRedirect(RecentSearchListActivity.this, new Handler()));
                                    searchListAdapter.setItems(recentSearches.getEntries());
                                    Analytics.trackEvent("RecentSearchGroupDeleted");
                                    // Leaves the screen once the last entry is gone, because an
                                    // empty list has nothing to show.
                                    if (recentSearches.isHistoryEmpty()) {
                                        finish();
                                    }
                                }
                            }
                    )
                    .setNegativeButton(R.string.favouritesearches_dialog_delete_cancel, null)
                    .create();
        default:
            return super.onCreateDialog(id);
        }
    }

    /**
     * Opens the social login choice screen when the promo asks for a login.
     */
    @Override
    public final void openLogin() {
        startActivity(new Intent(this, SocialLoginChoiceActivity.class));
    }

}
