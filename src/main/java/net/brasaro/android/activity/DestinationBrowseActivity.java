/*
 * Lists browse routes (candidate destinations or origins) for a search, using results from a
 * SearchEngine obtained through a service connection. onLoadState restores the search, the
 * unchanged original search, the execution metadata, the tapped row and any cached result;
 * loadActivityViews builds the summary, title, empty views, ads and list. onStart binds the
 * service, and onEntryChanged then reattaches to the running search or starts a fresh one, whose
 * results and errors reach the list on the UI thread. Tapping a row starts a search for the next
 * stage and opens the next screen for a result. On return the tapped row is highlighted, and
 * results that arrive meanwhile wait in pendingRouteResult.
 */
package net.brasaro.android.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.TransitionDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.solvito.android.ui.ListHighlightAnimator;
import com.solvito.util.Logs;

import net.brasaro.android.R;
import net.brasaro.android.ads.AdFrameInflater;
import net.brasaro.android.ads.AdPlacement;
import net.brasaro.android.ads.AdsManager;
import net.brasaro.android.ads.FixedSizeAdSlot;
import net.brasaro.android.ads.FluidAdSlot;
import net.brasaro.android.ads.InlineAdPlacement;
import net.brasaro.android.ads.VendorType;
import net.brasaro.android.analytics.BrowseViewEvents;
import net.brasaro.android.analytics.MultiWindowTrackerFactory;
import net.brasaro.android.api.SearchEngine;
import net.brasaro.android.api.SearchEngine.SearchExecutionMetaData;
import net.brasaro.android.api.SearchResultListener;
import net.brasaro.android.api.analytics.UserContext;
import net.brasaro.android.api.exception.ServerRequestException;
import net.brasaro.android.api.exception.ServerRequestException.Reason;
import net.brasaro.android.api.model.Filter;
import net.brasaro.android.api.model.Search;
import net.brasaro.android.api.model.destinations.BrowseRoute;
import net.brasaro.android.api.searchresults.RouteBrowseSearchResult;
import net.brasaro.android.api.searchresults.SearchResult;
import net.brasaro.android.service.SearchEngineProvider;
import net.brasaro.android.service.SkyscannerServiceConnection;
import net.brasaro.android.ui.DestinationBrowseItem;
import net.brasaro.android.ui.DestinationBrowseSummary;
import net.brasaro.android.ui.DrawerControllerFactory;
import net.brasaro.android.ui.IndicativePriceLayout;
import net.brasaro.android.ui.ScreenWidthPolicy;
import net.brasaro.android.ui.dialog.RouteBrowseNoDataDialog;
import net.brasaro.android.utility.ActivityNavigatorImpl;

import unnamed.AdEligibility;
import unnamed.AnalyticsTrackingListener;
import unnamed.BundleWrapper;
import unnamed.DeviceInfo;
import unnamed.ServerErrorDialogProvider;
import unnamed.DrawerPlacementListener;
import unnamed.IntentWrapper;
import unnamed.MultiWindowManager;
import unnamed.PreferenceChangeRelauncher;
import unnamed.ServerErrorDialogMapper;
import unnamed.SettingsMenuListener;
import unnamed.SettingsSyncerFactory;

public class DestinationBrowseActivity extends SkyscannerFragmentActivity implements SearchResultListener, SkyscannerServiceConnection.Callback {

	private static final String logTag = Logs.buildTag("Skyscanner", DestinationBrowseActivity.class);

	/**
	 * Passed to the ad controller and to ad vendor selection so both treat this screen as the
	 * browse view.
	 */
	public static final UserContext browseContext = UserContext.BrowseView;

	private static final String STATE_ORIGINAL_SEARCH = "STATE_ORIGINAL_SEARCH";
	private static final String STATE_SELECTED_QUOTE_ROW = "STATE_SELECTED_QUOTE_ROW";
	private static final String STATE_SEARCH_RESULT = "STATE_SEARCH_RESULT";
	/**
	 * Marks returns from the next-stage screen, whose filter onActivityResult reads back.
	 */
	private static final int BROWSE_SEARCH_CODE = 999;

	private RouteBrowseSearchResult routeResult;
	/**
	 * Holds a result that arrived while the highlight animation runs; it is applied when the
	 * animation finishes.
	 */
	private RouteBrowseSearchResult pendingRouteResult;
	private BrowseRoute selectedRoute;
	private Search search;
	/**
	 * Unlike search, this is never replaced after loading. Its current stage picks which end of a
	 * route a tap replaces, the title and the row layout; its next stage picks the screen to open.
	 */
	private Search originalSearch;
	/**
	 * Its execution UUID is the key for binding and unbinding this activity as the listener of the
	 * running search.
	 */
	private SearchExecutionMetaData executionMetaData;
	
	private ListView listView;
	private RouteAdapter adapter;
	private TransitionDrawable highlightDrawable;
	private ListHighlightAnimator highlightAnimator;

	private SearchEngine searchEngine;
	private SkyscannerServiceConnection serviceConnector;
	private FrameLayout emptyLoadingView;
	private ProgressBar loadingIndicator;
	private TextView errorView;
	private View directFlightsView;
	private TextView noDirectText;
	private TextView tryIndirectText;
    
    private ServerErrorDialogMapper errorHandler;

	AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // getItemId returns the position, so id can serve directly as the index into the
            // routes.
            selectedRoute = (BrowseRoute) adapter.getItem((int) id);
            Search nextSearch;

			// Edits go to a session-keeping copy, and search itself is left as it is.
			nextSearch = search.copyKeepingSession();

			// Example: on a destination-country stage the tapped route's destination becomes the
			// new To; on an origin-airport stage its origin becomes From; other stages change
			// neither end.
			switch (originalSearch.getCurrentStage()) {
				case BrowseDestinationCountry:
				case BrowseDestinationAirport:
					nextSearch.setTo(((BrowseRoute) adapter.getItem((int) id)).getDestination());
					break;
				case BrowseOriginAirport:
					nextSearch.setFrom(((BrowseRoute) adapter.getItem((int) id)).getOrigin());
					break;
			}

            SettingsSyncerFactory.getSearchSyncer().syncSearch(nextSearch);

            // Until onEntryChanged has supplied the engine, a tap only records the route and syncs
            // the search.
            if(searchEngine != null) {

                // No listener is bound here; the metadata travels in the intent, so the next
                // screen gets the same execution.
                SearchExecutionMetaData nextExecutionMetaData = searchEngine.startSearchFresh(nextSearch, null);

                Intent nextIntent;

                // Further browse stages reopen this activity, a calendar stage opens
                // CalendarBrowseActivity, and every other stage opens itinerary results.
                switch (originalSearch.getNextStage()) {
                    case BrowseDestinationCountry:
                    case BrowseDestinationAirport:
                    case BrowseOriginAirport:
                        nextIntent = new Intent(DestinationBrowseActivity.this, DestinationBrowseActivity.class);
                        nextIntent.putExtra("EXTRA_SEARCH_PARAMETERS", nextSearch);
                        nextIntent.putExtra("EXTRA_SEARCH_EXECUTION_METADATA", nextExecutionMetaData);
                        break;
                    case BrowseCalendar:
                        nextIntent = new Intent(DestinationBrowseActivity.this, CalendarBrowseActivity.class);
                        nextIntent.putExtra("EXTRA_SEARCH_PARAMETERS", nextSearch);
                        nextIntent.putExtra("EXTRA_SEARCH_EXECUTION_METADATA", nextExecutionMetaData);
                        break;
                    default:
                        nextIntent = new Intent(DestinationBrowseActivity.this, ItineraryResultsActivity.class);
                        nextIntent.putExtra("EXTRA_SEARCH_PARAMETERS", nextSearch);
                        nextIntent.putExtra("EXTRA_SEARCH_EXECUTION_METADATA", nextExecutionMetaData);
                        break;
                }

                MultiWindowManager multiWindowManager = MultiWindowManager.getInstance();
                multiWindowManager.addIntent(nextIntent);

                // Started for a result, so the return triggers the row highlight and the filter
                // read-back in onActivityResult.
                startActivityForResult(nextIntent, BROWSE_SEARCH_CODE);
            }
		}
	};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        onDialogResult(new ServerErrorDialogProvider(this));
        // Connection failures show the browse no-data dialog instead of the generic mapping; every
        // other reason goes to the base mapper.
        errorHandler = new ServerErrorDialogMapper(getDialogs()) {
            @Override
            public final void showDialogFor(final Reason reason) {
                if (reason == Reason.ConnectionFailed) {
                    dialogs.show(RouteBrowseNoDataDialog.dialogTag);
                } else {
                    super.showDialogFor(reason);
                }
            }
        };

        // Relaunches the activity through the navigator when a relevant preference changes.
        getLifecycleDispatcher().addListener(new PreferenceChangeRelauncher(new ActivityNavigatorImpl(this), this));

        setContentView(R.layout.activity_destination_browse_drawer);
        getLifecycleDispatcher().addListener(DrawerControllerFactory.create(this, getSupportActionBar(), R.string.menu_search));
        
        super.onCreate(savedInstanceState);

        getLifecycleDispatcher().addListener(AdControllerFactory.createAdController(this, MultiWindowManager.getInstance(), new MultiWindowTrackerFactory().createTracker(), browseContext));
        getLifecycleDispatcher().addListener(new IntentRoutingHandler(this, MultiWindowManager.getInstance()));
        getLifecycleDispatcher().addListener(new SettingsMenuListener(this));
        // Tracks a browse view on every start using originalSearch, which has to be loaded by the
        // first onStart.
        getLifecycleDispatcher().addListener(new AnalyticsTrackingListener(this) {
            @Override
            public final void onStart() {
                super.onStart();
                BrowseViewEvents.trackBrowseView(originalSearch);
            }
        });
    }

	@Override
	protected final void onLoadState(Bundle savedInstanceState) {

		Intent intent = getIntent();

		search = (Search) intent.getSerializableExtra("EXTRA_SEARCH_PARAMETERS");
		// A launch without search parameters gets a default search, so later code never sees null,
		// and the search is aborted through the helper.
		if (search == null) {
			search = Search.createDefault();
			AbortSearchHelper.abortSearch(this);
		}

        // Keys are read through one reader over both the saved bundle and the launch intent.
        SettingsReader reader = new SettingsReader(new BundleWrapper(savedInstanceState), new IntentWrapper(intent));
		originalSearch = (Search) reader.getObject(STATE_ORIGINAL_SEARCH);

		executionMetaData = (SearchExecutionMetaData) reader.getObject("EXTRA_SEARCH_EXECUTION_METADATA");

		super.onLoadState(savedInstanceState);

		// On a first launch nothing is saved yet, so the original is fixed as a copy of the
		// incoming search, and later filter changes to search leave the stage alone.
		if (originalSearch == null) {
			originalSearch = search.copyKeepingSession();
		}
		
		new StringBuilder("orignal search:").append(originalSearch).append(", stage: ").append(originalSearch.getCurrentStage());

		selectedRoute = (BrowseRoute) reader.getObject(STATE_SELECTED_QUOTE_ROW);

		// A restored result lets loadActivityViews show rows at once and stops onEntryChanged from
		// starting a new search.
		routeResult = (RouteBrowseSearchResult) reader.getObject(STATE_SEARCH_RESULT);

	}

	@Override
	public final void loadActivityViews() {
		highlightDrawable = (TransitionDrawable) getResources().getDrawable(
				R.drawable.list_item_selector_hint);

        DeviceInfo deviceInfo = DeviceInfo.getInstance();
        DestinationBrowseSummary destinationBrowseSummary;

        // Large screens get a summary placed by the drawer listener plus a price summary at the
        // right of the action bar; with ads hidden the summary fills the action bar; otherwise the
        // layout's own summary view is used.
        if (deviceInfo.isLargeScreen()) {
            destinationBrowseSummary = new DestinationBrowseSummary(this);
            this.getLifecycleDispatcher().addListener(new DrawerPlacementListener(this, destinationBrowseSummary, new ScreenWidthPolicy(this, deviceInfo)));

            IndicativePriceLayout indicativePriceSummary = new IndicativePriceLayout(this);
            getSupportActionBar().setDisplayShowCustomEnabled(true);
            final ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
            getSupportActionBar().setCustomView(indicativePriceSummary, params);
        } else if (AdEligibility.shouldHideAds(this)) {
            destinationBrowseSummary = new DestinationBrowseSummary(this);
            getSupportActionBar().setDisplayShowCustomEnabled(true);
            getSupportActionBar().setCustomView(destinationBrowseSummary, new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT));
        } else {
            destinationBrowseSummary = (DestinationBrowseSummary) findViewById(R.id.summary);
        }
		super.loadActivityViews();
        destinationBrowseSummary.updateSearch(search);

		if (getSupportActionBar() != null) {
            if (AdEligibility.shouldHideAds(this) && DeviceInfo.getInstance().isTablet()) {
                getSupportActionBar().setTitle("");
            } else {
                // Destination stages get the destination title, and every other stage gets the
                // departure title.
                switch (originalSearch.getCurrentStage()) {
                	case BrowseDestinationCountry:
                	case BrowseDestinationAirport:
                		getSupportActionBar().setTitle(R.string.routebrowse_title_destination);
                		break;
                    default:
                        getSupportActionBar().setTitle(R.string.routebrowse_title_departure);
                        break;
                }

            }
		}

		emptyLoadingView = (FrameLayout) findViewById(R.id.empty_loading);
		loadingIndicator = (ProgressBar) findViewById(R.id.empty_loading_indicator);
		errorView = (TextView) findViewById(R.id.empty_error);
		directFlightsView = findViewById(R.id.empty_direct_flights);
		noDirectText = (TextView) findViewById(R.id.browse_nodirect);
		tryIndirectText = (TextView) findViewById(R.id.browse_indirect);
		noDirectText.setText(getString(R.string.browse_nodirect));
		tryIndirectText.setText(getString(R.string.browse_tryindirect));
		
		listView = (ListView) findViewById(android.R.id.list);
		adapter = new RouteAdapter(this);
		listView.setAdapter(adapter);
		// The loading view is the first empty view, so the spinner shows until refreshResults or
		// onError swaps it.
		listView.setEmptyView(emptyLoadingView);
		listView.setOnItemClickListener(itemClickListener);

        // An ad frame is built unless ads are hidden, and always on large screens. Canoe gets an
        // inline placement on large screens and a fluid slot elsewhere, while the other vendors
        // share one fixed-size slot.
        if(!AdEligibility.shouldHideAds(this) || deviceInfo.isLargeScreen()) {
            ViewGroup adFrame = AdFrameInflater.inflateAdFrame(this);
            FixedSizeAdSlot fixedSizeAdSlot = new FixedSizeAdSlot(adFrame);

            AdPlacement canoeAdPlacement;

            if(DeviceInfo.getInstance().isLargeScreen()) {
                canoeAdPlacement = new InlineAdPlacement(adFrame);
            }
            else {
                canoeAdPlacement = new FluidAdSlot(adFrame);
            }

            AdsManager.getVendorManager().selectAd(getLifecycleDispatcher(), this, search, browseContext)
                    .registerSlot(VendorType.Fallback, fixedSizeAdSlot)
                    .registerSlot(VendorType.DFP, fixedSizeAdSlot)
                    .registerSlot(VendorType.InnerActive, fixedSizeAdSlot)
                    .registerSlot(VendorType.Canoe, canoeAdPlacement)
                    .start();
        }

        if (routeResult != null) {
			this.refreshResults();
		}

		// Created here and bound in onStart, so it exists before the first start.
		serviceConnector = new SkyscannerServiceConnection(this);
	}
    
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The highlight is only built here; onWindowFocusChanged starts it once the window has
        // focus again. indexOf finds the tapped route by equals.
        if (selectedRoute != null && routeResult.getRoutes() != null) {
	        int position = routeResult.getRoutes().indexOf(selectedRoute);
	        
	        highlightAnimator = new ListHighlightAnimator.Builder<BrowseRoute>(listView,
	        		position, highlightDrawable).direction(ListHighlightAnimator.TransitionDirection.backwards).repeat(2)
	        		.listener(new ListHighlightAnimator.Listener() {
	
	    			@Override
	    			public final void onFinished() {
	                    // A result held back during the animation is shown now, and clearing the
	                    // animator lets later results in onResults go straight to the list.
	                    if(pendingRouteResult != null) {
	        				routeResult = pendingRouteResult;
	        				pendingRouteResult = null;
	        		
	        				DestinationBrowseActivity.this.refreshResults();
	                    }
	                    highlightAnimator = null;
	    			}
	    		}).build();
        }

        switch(requestCode) {
            case BROWSE_SEARCH_CODE:
                // The filter comes from the next screen's onBackPressed. search is swapped for a
                // copy carrying it, so the earlier Search object keeps its old filter.
                if (resultCode == RESULT_OK && data.getExtras().containsKey("EXTRA_RESULT_FILTER")) {
                    Filter filterUpdated = (Filter) data.getSerializableExtra("EXTRA_RESULT_FILTER");
                    search = search.copyKeepingSession();
                    search.setFilter(filterUpdated);
                }
                break;
        }
	}

	@Override
	protected void onStart() {
		super.onStart();
		serviceConnector.bind(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Stops results reaching this activity while it is stopped; the next onEntryChanged binds
		// again or restarts.
		if (searchEngine != null && executionMetaData != null) {
			searchEngine.unbindListener(executionMetaData.getExecutionUuid(), this);
		}
		serviceConnector.unbind(this);
	}

	@Override
	protected void onResume() {

        // The spinner is shown again only while the loading view is still the visible empty view;
        // onPause hides it.
        if (emptyLoadingView.getVisibility() == View.VISIBLE) {
            loadingIndicator.setVisibility(View.VISIBLE);
        }

		super.onResume();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// isStarted keeps one built animation from being started twice when focus changes again.
		if (hasFocus && highlightAnimator != null && !highlightAnimator.isStarted()) {
			highlightAnimator.start();
		}
	}

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        // Hands the current filter back to the screen that opened this one, which reads it under
        // BROWSE_SEARCH_CODE.
        intent.putExtra("EXTRA_RESULT_FILTER", search.getFilter());
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		Intent intent = getIntent();
        PreferenceWriter writer = new PreferenceWriter(new IntentWrapper(intent), new BundleWrapper(outState));
		writer.putSerializable(STATE_ORIGINAL_SEARCH, originalSearch);
		writer.putSerializable(STATE_SELECTED_QUOTE_ROW, selectedRoute);
		writer.putSerializable("EXTRA_SEARCH_EXECUTION_METADATA", executionMetaData);
		// Saving the result lets a recreated activity show rows without waiting for the engine.
		writer.putSerializable(STATE_SEARCH_RESULT, routeResult);

        MultiWindowManager multiWindowManager = MultiWindowManager.getInstance();
        // The window manager gets the intent after the writer has run.
        multiWindowManager.updateWindowIntent(intent);
		
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onPause() {
        loadingIndicator.setVisibility(View.GONE);
		super.onPause();
	}


	@Override
	protected final String getTitleText() {
		// No fixed title; loadActivityViews sets it from the stage.
		return null;
	}

	private final class RouteAdapter extends BaseAdapter {
		private final Context context;

		public RouteAdapter(Context context) {
			this.context = context;
		}

		@Override
		public final int getCount() {
			// With no result, or a result with no routes, the count is 0, and the list shows its
			// current empty view.
			int count = DestinationBrowseActivity.this.routeResult != null
					&& DestinationBrowseActivity.this.routeResult.getRoutes() != null ? DestinationBrowseActivity.this.routeResult
					.getRoutes().size() : 0;
			return count;
		}

		@Override
		public final long getItemId(int position) {
			return position;
		}

		@Override
		public final Object getItem(int position) {
			return DestinationBrowseActivity.this.routeResult != null
					&& DestinationBrowseActivity.this.routeResult.getRoutes() != null ? DestinationBrowseActivity.this.routeResult
					.getRoutes().get(position) : null;
		}

		@Override
		public final View getView(int position, View convertView,
				ViewGroup parent) {
			DestinationBrowseItem item = (DestinationBrowseItem) convertView;
			if (item == null) {
				item = new DestinationBrowseItem(context);
			}
				// getView runs only for positions below getCount, so routes are present here; the
				// stage tells the row which end of the route to show.
				item.setRoute((BrowseRoute) DestinationBrowseActivity.this.routeResult
						.getRoutes().get(position), originalSearch.getCurrentStage());
			return item;
		}
	}

	private void refreshResults() {
		// runOnUiThread runs the block at once when already on the UI thread.
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				adapter.notifyDataSetChanged();
				emptyLoadingView.setVisibility(View.GONE);
		        // Direct-only searches get the view that offers to clear the option, others get
		        // the error text, and the unused view is hidden.
		        if (search.isShowDirectFlightsOnly()) {
		            listView.setEmptyView(directFlightsView);
		            errorView.setVisibility(View.GONE);
		        } else {
		            listView.setEmptyView(errorView);
		            directFlightsView.setVisibility(View.GONE);
		        }
			}
		});

	}

	public void onClickClearDirectFlightsOption(View view) {
		search.setShowDirectFlightsOnly(false);
        // Restarts the search with direct-only cleared and this activity as the listener; it needs
        // searchEngine to be set already.
        executionMetaData = searchEngine.startSearchFresh(search, this);
	}

	@Override
	public final void onEntryChanged(SearchEngineProvider provider) {
		searchEngine = provider.getSearchEngine();
		boolean startRequired = false;
		// A start is needed when no execution is known, or when there is no cached result and
		// binding to the known execution fails. With a cached result and metadata, nothing starts.
		if (executionMetaData == null) {
			startRequired = true;
		} else if (routeResult == null
				&& !searchEngine.bindListener(executionMetaData.getExecutionUuid(), this)) {
			startRequired = true;
		}

		if (startRequired) {
			executionMetaData = searchEngine.startSearchFresh(search, this);
		}
	}

	@Override
	public final void onError(final ServerRequestException exception) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				emptyLoadingView.setVisibility(View.GONE);
                errorView.setText(R.string.search_error_title);
                listView.setEmptyView(errorView);
                // The dialog depends on the reason; ConnectionFailed goes to the no-data dialog
                // through the mapper built in onCreate.
                errorHandler.showDialogFor(exception.getReason());
            }
		});
	}

	@Override
	public final void onResults(SearchResult result,
			SearchExecutionMetaData executionMetaData) {
		// canHandle accepts only RouteBrowseSearchResult, and this cast relies on that.
		final RouteBrowseSearchResult newResult = (RouteBrowseSearchResult) result;
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (highlightAnimator == null) {
					routeResult = newResult;
					refreshResults();
				} else {
					// held back until the highlight animation has finished
					pendingRouteResult = newResult;
				}
			}
		});
	}

	@SuppressWarnings("rawtypes")
	@Override
	public final boolean canHandle(Class clazz) {
		// Compared by class identity, so a subclass of RouteBrowseSearchResult is not accepted.
		return clazz == RouteBrowseSearchResult.class;
	}
}
