/*
 * Runs searches against the search API and keeps track of each one by a random execution UUID.
 * Every public search method builds an ExecutionHolder, attaches a SearchTask that wraps a
 * type-specific executor plus the shared RequestSigner, stores the holder in the ExecutionMap and
 * hands the task to the TaskScheduler. Later calls (session or leg updates, filters, cancel,
 * listener binding, removal) find the holder by that UUID. The holder is also the task's callback:
 * it keeps the latest result and error, schedules the task again while more results are pending,
 * and replays what it holds to any listener bound later.
 */
package net.brasaro.android.api;

import android.content.Context;

import com.solvito.util.Logs;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.io.Serializable;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.brasaro.android.api.delegates.Action0;
import net.brasaro.android.api.delegates.Func1;
import net.brasaro.android.api.exception.ServerRequestException;
import net.brasaro.android.api.exception.ServerRequestException.Reason;
import net.brasaro.android.api.executors.CalendarBrowseSearchExecutor;
import net.brasaro.android.api.executors.SearchTask2;
import net.brasaro.android.api.executors.ErrorResponseHandler;
import net.brasaro.android.api.executors.SearchResultCallback;
import net.brasaro.android.api.executors.FuzzyPlaceSearchExecutor;
import net.brasaro.android.api.executors.SearchRequestSigner;
import net.brasaro.android.api.executors.ResponseRouter;
import net.brasaro.android.api.executors.PollingSearchExecutor;
import net.brasaro.android.api.executors.JourneySearchExecutor;
import net.brasaro.android.api.executors.MonthBrowseExecutor;
import net.brasaro.android.api.executors.RequestSigner;
import net.brasaro.android.api.executors.CancellableResponseHandler;
import net.brasaro.android.api.executors.ServerRequestRetryPolicy;
import net.brasaro.android.api.executors.RouteBrowseExecutor;
import net.brasaro.android.api.executors.SearchTask;
import net.brasaro.android.api.executors.StatusCodeHandler;
import net.brasaro.android.api.model.Filter;
import net.brasaro.android.api.model.Search;
import net.brasaro.android.api.model.Search.JourneyLeg;
import net.brasaro.android.api.model.Search.Stage;
import net.brasaro.android.api.model.destinations.FlexibleDateSkyscanner;
import net.brasaro.android.api.model.routedate.Itinerary;
import net.brasaro.android.api.searchresults.CalendarBrowseSearchResult;
import net.brasaro.android.api.searchresults.FuzzyPlaceSearchResult;
import net.brasaro.android.api.searchresults.ItinerariesSearchResult;
import net.brasaro.android.api.searchresults.JourneySearchResult;
import net.brasaro.android.api.searchresults.MonthBrowseSearchResult;
import net.brasaro.android.api.searchresults.RouteBrowseSearchResult;
import net.brasaro.android.api.searchresults.SearchResult;
import net.brasaro.android.api.searchresults.SearchResultMetadata;
import net.brasaro.android.api.searchresults.SearchStateProvider;
import net.brasaro.android.utility.IdGenerator;
import net.brasaro.android.utility.UuidGenerator;

import unnamed.ApiUrlSupplier;
import unnamed.AppSettings;
import unnamed.CookieManagerFactory;
import unnamed.CookieSync;
import unnamed.DeviceInfo;
import unnamed.LocaleOverride;
import unnamed.DefaultSearchSerializer;
import unnamed.UpperCaseStringEncoder;
import net.brasaro.android.utility.UuidGenerator;

/**
 * Performs searches on the search API.  Each search returns metadata whose execution UUID is used
 * to perform further operations on that search.
 */
public class SearchEngine {
    private static final String logTag = Logs.buildTag("skyscanner", SearchEngine.class);

    /**
     * Created lazily by getInstance and then shared, so the context and tracker given on the first
     * call are the only ones ever used.
     */
    private static SearchEngine instance;
    private final RequestSigner requestExecutor;
    private final Func1<Search, Search> searchMapper;
    private final CookieSync storage;
    private final LocaleOverride tracker;
    private AppSettings sessionManager;
    private TaskScheduler scheduler;

    /**
     * Entries are added only by registerExecution and removed only by removeExecution, so a
     * finished or cancelled search stays reachable by its UUID until it is removed.
     */
    private ExecutionMap executionMap = new ExecutionMap();
    private UrlProvider requestFactory;
    private SearchResultsCache sessionStore;
    private IdGenerator settings;

    /**
     * Synchronized on the class so that two threads calling at once cannot build two engines.
     * ServiceLocator must already be initialised, because its getters supply the ApiUrlProvider's
     * services here.
     */
    public static synchronized SearchEngine getInstance(Context context, LocaleOverride tracker) {
        if (instance == null) {
            File cacheDir = context.getCacheDir();
            CookieManagerFactory cookieManagerFactory = new CookieManagerFactory();
            // Session cookies are kept in a file in the app's cache directory and loaded through
            // the CookieManagerFactory.
            File cookieFile = new File(cacheDir, "/sessionCookies.json");
            instance = new SearchEngine(
                    new ThreadPoolScheduler(),
                    new SearchRequestSigner(new UpperCaseStringEncoder(), new UuidGenerator(), new DefaultSearchSerializer(), new ApiUrlSupplier()),
                    DeviceInfo.getSettings(),
                    new Func1<Search, Search>() {
                        @Override
                        public Search call(Search input) {
                            // Every search passes through this mapper in executeSearch: a non-null
                            // search becomes a copy that keeps its session, and a null search
                            // becomes Search.createDefault().
                            return (input != null ?
                                    input.copyKeepingSession() :
                                    Search.createDefault());
                        }
                    },
                    new ApiUrlProvider(ServiceLocator.getNetworkService(), ServiceLocator.getVersionService(), ServiceLocator.getConfigService(), ServiceLocator.getClockService()),
                    new UuidGenerator(),
                    cookieManagerFactory.getCookieManager(cookieFile),
                    SearchResultsCache.getInstance(context),
                    tracker);
        }
        return instance;
    }

    /**
     * Each ExecutionHolder takes its id from here, so every execution gets its own random UUID.
     */
    private static synchronized UUID newExecutionId() {
        return UUID.randomUUID();
    }

    /**
     * Private so that getInstance is the only way to build an engine; all collaborators arrive
     * already built.
     */
    private SearchEngine(TaskScheduler scheduler, RequestSigner requestExecutor, AppSettings sessionManager,
                 Func1<Search, Search> mapper, UrlProvider requestFactory, IdGenerator settings,
                 CookieSync storage, SearchResultsCache sessionStore, LocaleOverride tracker) {
        this.scheduler = scheduler;
        this.requestExecutor = requestExecutor;
        this.sessionManager = sessionManager;
        this.searchMapper = mapper;
        this.settings = settings;
        this.requestFactory = requestFactory;
        this.sessionStore = sessionStore;
        this.storage = storage;
        this.tracker = tracker;
    }

    public final SearchExecutionMetaData searchFuzzyPlace(String placeOid, SearchResultListener listener) {

        ExecutionHolder<FuzzyPlaceSearchResult> executionHolder = new ExecutionHolder<FuzzyPlaceSearchResult>(listener, FuzzyPlaceSearchResult.class);

        FuzzyPlaceSearchExecutor fuzzyExecutor = new FuzzyPlaceSearchExecutor(createResponseHandler(), requestFactory, tracker);
        // The place oid reaches the executor through onUrlChanged before the task is scheduled, so
        // the first request already uses it.
        fuzzyExecutor.onUrlChanged(placeOid);

        executionHolder.executor = new SearchTask<FuzzyPlaceSearchResult>(executionHolder, fuzzyExecutor, requestExecutor);

        registerExecution(executionHolder);

        // Returns at once. The result arrives later through the listener, and the returned UUID is
        // the key for every later call on this search.
        return executionHolder.metadata;
    }
    
    public final SearchExecutionMetaData searchJourney(Itinerary itinerary, SearchResultMetadata searchMetaData, SearchResultListener listener) {
    	
        ExecutionHolder<JourneySearchResult> executionHolder = new ExecutionHolder<JourneySearchResult>(listener, JourneySearchResult.class);
        
        JourneySearchExecutor journeyExecutor = new JourneySearchExecutor(sessionStore, itinerary, searchMetaData, createResponseHandler(), requestFactory, storage);        
        
        executionHolder.executor = new SearchTask<JourneySearchResult>(executionHolder, journeyExecutor, requestExecutor);        
        
        registerExecution(executionHolder);
        
        return executionHolder.metadata;   	
    }
    

    /**
     * Starts a search, repeating a previous search if possible.
     *
     * @param search   The search to perform.
     * @param listener A listener to receive the results when they are ready.
     * @return The metadata identifying the queued execution, or null if no executor is available for the search.
     */
    public final SearchExecutionMetaData startSearch(Search search, SearchResultListener listener) {

        // Copies the search and allows cached data (useCache true); executeSearch then runs the
        // copy through searchMapper, which copies it again.
        return executeSearch(search.copyKeepingSession(), listener, true);
    }

    /**
     * Starts a search providing a clean search each time.
     *
     * @param search   The search to perform.
     * @param listener A listener to receive the results when they are ready.
     * @return The metadata identifying the queued execution, or null if no executor is available for the search.
     */
    public final SearchExecutionMetaData startSearchFresh(Search search, SearchResultListener listener) {
        // Passes the caller's search object as it is and sets useCache to false, which each browse
        // or polling executor below receives.
        return executeSearch(search, listener, false);
    }

    /**
     * The stage of the mapped search chooses both the executor and the result class the listener
     * must accept. A stage with no case leaves the holder null and ends in an error instead of a
     * queued task.
     */
    private SearchExecutionMetaData executeSearch(Search search, SearchResultListener listener, boolean useCache) {

        ExecutionHolder executionHolder = null;
        Search mappedSearch = searchMapper.call(search);
        Stage stage = mappedSearch.getCurrentStage();

        switch (stage) {
            case Itinerary:
                // Get the itineraries
                ExecutionHolder<ItinerariesSearchResult> holder = new ExecutionHolder<ItinerariesSearchResult>(listener, ItinerariesSearchResult.class);
                // The pending state is saved under the new UUID with the search as passed in, not
                // the mapped copy, and this happens before registerExecution schedules the task.
                SearchStateProvider.getStore().saveSearchPending(holder.metadata.getExecutionUuid(), search, false);
                executionHolder = holder;

                // When we get the initial results complete the expiry setting
                final UUID uuid = holder.metadata.getExecutionUuid();
                PollingSearchExecutor poller = new PollingSearchExecutor(
                        mappedSearch,
                        sessionManager,
                        sessionStore,
                        useCache,
                        createResponseHandler(),
                        requestFactory,
                        settings,
                        storage);
                executionHolder.executor = new SearchTask<ItinerariesSearchResult>(executionHolder, poller, requestExecutor,
                        new Action0() {
                            @Override
                            public void call() {
                                // The date is computed when the callback runs, so the expiry
                                // counts from the moment the callback fires, not from when the
                                // search was started.
                                SearchStateProvider.getStore().saveDate(uuid, CacheTimes.addCacheTtl(new Date()));
                            }
                        });
                break;

            case BrowseCalendar:
                // Month browsing is used only when the cache is allowed and the departure window
                // is WindowAnytime. For example, startSearchFresh with an anytime window has
                // useCache false, so it goes to CalendarBrowseSearchExecutor, which gets
                // !useCache, that is true.
                if (useCache && mappedSearch.getDepartureDate().getWindow() == FlexibleDateSkyscanner.FlexibleWindow.WindowAnytime) {
                    // Retrieve calendar results
                    executionHolder = new ExecutionHolder<MonthBrowseSearchResult>(listener, MonthBrowseSearchResult.class);
                    MonthBrowseExecutor calExecutor = new MonthBrowseExecutor(mappedSearch, sessionStore, createResponseHandler(), requestFactory, storage, tracker);
                    executionHolder.executor = new SearchTask<MonthBrowseSearchResult>(executionHolder, calExecutor, requestExecutor, null);
                } else {
                    executionHolder = new ExecutionHolder<CalendarBrowseSearchResult>(listener, CalendarBrowseSearchResult.class);
                    CalendarBrowseSearchExecutor execute = new CalendarBrowseSearchExecutor(mappedSearch, !useCache, sessionStore, createResponseHandler(), requestFactory, searchMapper, storage, tracker);
                    executionHolder.executor = new SearchTask<CalendarBrowseSearchResult>(executionHolder, execute, requestExecutor, null);
                }
                break;

            // These three browse stages share one executor type and one result class.
            case BrowseOriginAirport:
            case BrowseDestinationAirport:
            case BrowseDestinationCountry:
                RouteBrowseExecutor routeExecutor = new RouteBrowseExecutor(mappedSearch,
                        useCache,
                        sessionStore,
                        createResponseHandler(),
                        searchMapper,
                        requestFactory,
                        storage,
                        tracker);

                executionHolder = new ExecutionHolder<RouteBrowseSearchResult>(listener, RouteBrowseSearchResult.class);
                executionHolder.executor = new SearchTask<RouteBrowseSearchResult>(executionHolder, routeExecutor, requestExecutor, null);
                break;

            default:
                // No executor to use for this search type
                break;
        }

        // Every case above sets an executor, so any holder reaching this point passes
        // registerExecution's null check and is scheduled.
        if (executionHolder != null) {
        	registerExecution(executionHolder);
            return executionHolder.metadata;
        } else {
            if (listener != null) {
                // The listener is told directly because no task exists to report the failure.
                // Status code 0 is passed because no request was made.
                listener.onError(new ServerRequestException("There is no executor available for this search.", Reason.ApplicationDefaultError, 0));
            }

            return null;
        }
    }

    /**
     * Updates the session identifier within a specified search operation and cancels its current request.
     *
     * @param executionUuid The execution guid reference for the search
     * @param session       The new session identifier
     */
    public final void updateSession(UUID executionUuid, String session) {
        // An unknown UUID, or a holder with no task, is ignored without any error. Otherwise the
        // new session goes to the executor first and the running request is cancelled after that.
        ExecutionHolder<?> execution = executionMap.getExecution(executionUuid);
        if (execution != null && execution.executor != null) {
            execution.executor.getExecutor().onUrlChanged(session);
            execution.executor.cancel();
        }
    }

    /**
     * Updates properties relating to a specified network leg on a journey search.
     *
     * @param executionUuid The execution guid reference.
     * @param legIndex      The index of the leg to modify.
     */
    public final void updateJourneyLeg(UUID executionUuid, JourneyLeg journeyLegData, int legIndex) {
        ExecutionHolder<?> execution = executionMap.getExecution(executionUuid);
        if (execution != null && execution.executor != null) {
            execution.executor.getExecutor().onLegChanged(journeyLegData, legIndex);
            // The task is queued again only when it is not already running, so a leg change during
            // a request does not schedule a second concurrent run.
            if (!execution.executor.isBusy()) {
                scheduler.execute(execution.executor);
            }
        }
    }

    /**
     * Applies a filter to a search.
     *
     * @param executionUuid The execution guid reference for the search
     * @param filter        The filter to apply.
     */
    public final void applyFilter(UUID executionUuid, Filter filter) {
        ExecutionHolder<?> execution = executionMap.getExecution(executionUuid);
        if (execution != null && execution.executor != null) {
            // The filter goes to the executor and is saved under the UUID. Nothing is scheduled
            // here, so when it takes effect depends on the executor's next run.
            execution.executor.getExecutor().applyFilter(filter);
            SearchStateProvider.getStore().saveFilter(executionUuid, filter);
        }
    }

    /**
     * Cancels any in-progress search operations associated with a provided search ID.
     *
     * @param executionUuid The execution guid reference for the search
     */
    public final void cancelSearch(UUID executionUuid) {
        ExecutionHolder<?> execution = executionMap.getExecution(executionUuid);
        if (execution != null && execution.executor != null) {
            // Cancelling leaves the holder in the map, so its stored result can still be replayed
            // to a listener. Only removeExecution drops it.
            execution.executor.cancel();
        }
    }

    /**
     * Unbind a search result listener from an execution.
     *
     * @param executionUuid The execution guid reference for the search
     * @param listener      The listener to unbind
     */
    public final synchronized void unbindListener(UUID executionUuid, SearchResultListener listener) {
        ExecutionHolder<?> execution = executionMap.getExecution(executionUuid);
        // The listener is unbound only if it is the same instance that is currently bound, so a
        // stale screen cannot detach a newer listener.
        if (execution != null && execution.listener == listener) {
            execution.bindListener((SearchResultListener) null);
        }
    }

    /**
     * Binds a search result listener to an execution.
     *
     * @param executionUuid The execution guid reference for the search
     * @param listener      The listener to bind.
     * @return If a listener is successfully bound.
     */
    public final synchronized boolean bindListener(UUID executionUuid, SearchResultListener listener) {
        boolean success = false;
        ExecutionHolder<?> execution = executionMap.getExecution(executionUuid);
        if (execution != null) {
            // On success the holder at once replays its stored result and then its stored error to
            // the new listener. If the listener cannot handle the result class, false is returned
            // and the old binding stays.
            success = execution.bindListener(listener);
        }
        return success;
    }

    /**
     * Removes the current executor from the queue.
     *
     * @param executionUuid The execution guid reference for the search.
     */
    public final synchronized void removeExecution(UUID executionUuid) {
        // The holder leaves the map first, so lookups by this UUID fail from here on. Its task is
        // then taken off the scheduler and aborted, and the stored result is released. The task is
        // never null here because registerExecution stores only holders that have one.
        ExecutionHolder<?> holder = executionMap.removeExecution(executionUuid);
        if (holder != null) {
            scheduler.cancel(holder.executor);
            holder.executor.abort2();
            holder.result = null;
        }
    }

    /**
     * Are there execution ids still in the mapping
     */
    public final synchronized boolean hasExecutions() {
        boolean hasExecutions = false;
        // The ConcurrentHashMap values view is never null, so the size test is the one that
        // decides the answer.
        Collection<ExecutionHolder<?>> executions = executionMap.getAllExecutions();
        if (executions != null && executions.size() > 0) {
            hasExecutions = true;
        }
        return hasExecutions;
    }

    public final synchronized boolean isSearchRunning(UUID executionUuid) {

        boolean executing = false;

        ExecutionHolder<?> h1 = executionMap.getExecution(executionUuid);
        if (h1 != null) {
            boolean isBusy = h1.executor.isBusy();
            boolean isFinished = h1.executor.isFinished();
            boolean isPending = h1.executor.isPending();

            // A search counts as running while it is busy, or while it is neither finished nor
            // pending. For example, busy false and pending true gives false, while busy false,
            // finished false and pending false gives true. An unknown UUID gives false.
            if (isBusy || !(isFinished || isPending)) {
                executing = true;
            }
        }

        return executing;
    }

    /**
     * Not synchronized; it relies on the ConcurrentHashMap behind ExecutionMap for thread safety.
     */
    public final boolean hasExecution(UUID executionId) {
        return executionMap.containsExecution(executionId);
    }

    private synchronized void registerExecution(ExecutionHolder<?> holder) {
        if (holder.executor != null) {
            // The map entry is made before the task goes to the scheduler, so the UUID can be
            // looked up as soon as the task can run.
            executionMap.putExecution(holder.metadata.getExecutionUuid(), holder);
            scheduler.execute(holder.executor);
        }
    }

    /**
     * Builds a new router for each executor. 200 and 201 count as success. 409 goes to a retry
     * policy and 404 to a no-retry policy that reports SessionExpired. 403, 400, 401 and 500 each
     * throw their own Reason, and any other code is left to the router and its StatusCodeHandler.
     */
    private static ErrorResponseHandler createResponseHandler() {
        Set<Integer> succeededCodes = new HashSet<Integer>();
        succeededCodes.add(200);
        succeededCodes.add(201);

        Map<Integer, CancellableResponseHandler> errorHandlers = new HashMap<Integer, CancellableResponseHandler>();
        errorHandlers.put(409, new ServerRequestRetryPolicy(6, ServerRequestException.Reason.InvalidServerResponse, "Server failed to open session"));
        errorHandlers.put(404, new NoRetryPolicy(Reason.SessionExpired));
        errorHandlers.put(403, errorHandler("Forbidden", Reason.ObsoleteApiVersion));
        errorHandlers.put(400, errorHandler("Bad Request", Reason.BadRequest));
        errorHandlers.put(401, errorHandler("Not Authorized", Reason.NotAuthorized));
        errorHandlers.put(500, errorHandler("Internal Server Error", Reason.InternalServerError));
        return new ResponseRouter(succeededCodes, new StatusCodeHandler(), errorHandlers);
    }

    /**
     * The handler throws on every call, so one of these codes always fails the request. cancel
     * does nothing because the handler holds no pending work.
     */
    private static CancellableResponseHandler errorHandler(final String exceptionText, final Reason reason) {
        return new CancellableResponseHandler() {
            @Override
            public void handle(int statusCode, byte[] response, SearchTask2 executor) throws ServerRequestException, IOException {
                throw new ServerRequestException(exceptionText, reason, statusCode);
            }

            @Override
            public void cancel() {
            }
        };
    }

    public static class SearchExecutionMetaData implements Serializable {
        private final static long serialVersionUID = -4092660182451959013L;
        /**
         * Created once per class load. Metadata built with the no-argument constructor therefore
         * reports the same fallback UUID during one process run, and a different one after a
         * restart.
         */
        private static final UUID defaultUuid = UUID.randomUUID();
        private UUID executionUuid;

        public SearchExecutionMetaData() {
        }

        public SearchExecutionMetaData(UUID executionUuid) {
            this.executionUuid = executionUuid;
        }

        public final UUID getExecutionUuid() {
            return (executionUuid != null ? executionUuid : defaultUuid);
        }
    }

    /**
     * This inner class is not static, so it uses the engine's scheduler to run its own task again.
     * The engine hands it to SearchTask as the callback for results and errors.
     */
    private final class ExecutionHolder<T extends SearchResult> implements SearchResultCallback<T> {
        final SearchExecutionMetaData metadata;

        /**
         * Set by the caller after construction and before registerExecution. removeExecution and
         * isSearchRunning use it without a null check.
         */
        SearchTask<T> executor;

        SearchResultListener listener;

        /**
         * The latest result and error are both kept so that a listener bound later gets them
         * replayed by bindListener.
         */
        T result;

        ServerRequestException error;

        private final Class<T> resultClass;

        private ExecutionHolder(SearchResultListener listener, Class<T> resultClass) {
            this.resultClass = resultClass;
            this.metadata = new SearchExecutionMetaData(newExecutionId());
            // Right after construction result and error are still null, so nothing is replayed. An
            // incompatible listener is only logged, and the holder starts with no listener.
            bindListener(listener);
        }

        public boolean bindListener(SearchResultListener listener) {
            // Passing null is always accepted and is how unbindListener detaches a listener.
            boolean canHandle = listener == null || listener.canHandle(resultClass);
            if (canHandle) {
                this.listener = listener;
                notifyListener(result);
                notifyError(error);
            } else {
                Logs.error(logTag, "Attempt to bind incompatible search listener");
                Logs.error(logTag, "Should handle: " + this.resultClass);
                Logs.error(logTag, "Actual listener: " + listener);
            }
            return canHandle;
        }

        @Override
        public void onError(ServerRequestException error) {
            this.error = error;
            notifyError(error);
        }

        @Override
        public void onResultReady(T result, long period) {
            // A new result clears any stored error, so a listener bound later is not told about a
            // failure that has since been recovered from.
            this.result = result;
            this.error = null;
            // While the server reports more results, the same task is queued again: after the
            // given period if it is positive, otherwise at once. The listener gets each partial
            // result after that scheduling.
            if (result.isMoreResultsPending()) {
                if (period > 0) {
                    scheduler.schedule(executor, period);
                } else {
                    scheduler.execute(executor);
                }
            }

            notifyListener(result);
        }

        @Override
        public void setPeriod(long period) {
            // The executor is reset before the task is scheduled again after the period.
            executor.getExecutor().reset();
            scheduler.schedule(executor, period);
        }

        private void notifyError(ServerRequestException exception) {
            if (listener != null && exception != null) {
                listener.onError(exception);
            }
        }

        private void notifyListener(T result) {
            if (listener != null && result != null) {
                // A ClassCastException thrown from the listener's onResults is caught so it cannot
                // escape into the task. Its stack trace is sent as an analytics event, and then
                // the same listener receives it as a ServerRequestException.
                try {
                    listener.onResults(result, metadata);
                } catch (ClassCastException ex) {
                    Map<String, String> event = new HashMap<String, String>();
                    ByteArrayOutputStream s = new ByteArrayOutputStream();
                    PrintStream ps = new PrintStream(s);
                    ex.printStackTrace(ps);
                    event.put("stackTrace", s.toString());
                    Analytics.sendEvent("SearchEngineClassCastErrorNew", event);
                    this.notifyError(new ServerRequestException("Class cast exception", Reason.Unknown, ex));
                }

            }
        }
    }

    /**
     * A thin wrapper over a ConcurrentHashMap, so a lookup or removal with a null UUID throws
     * NullPointerException rather than returning null.
     */
    private final class ExecutionMap {
        private Map<UUID, ExecutionHolder<?>> executions = new ConcurrentHashMap<UUID, ExecutionHolder<?>>();

        public final boolean containsExecution(UUID executionId) {
            return executions.containsKey(executionId);
        }

        public final ExecutionHolder<?> getExecution(UUID executionId) {
            return executions.get(executionId);
        }

        public final Collection<ExecutionHolder<?>> getAllExecutions() {
            return executions.values();
        }

        public final ExecutionHolder<?> removeExecution(UUID executionId) {
            return executions.remove(executionId);
        }

        public final void putExecution(UUID executionId, ExecutionHolder<?> executionHolder) {
            executions.put(executionId, executionHolder);
        }
    }


}
