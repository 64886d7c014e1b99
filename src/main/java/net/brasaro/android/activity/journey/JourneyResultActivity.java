/*
 * Shows one itinerary's details and lets the user book it. onLoadState reads the search, itinerary
 * and metadata from the launching intent. onResume binds the search service, and onEntryChanged
 * either re-attaches this screen as listener to the journey search named by executionMetaData or
 * starts a new one. Each onResults call rebuilds the agent spinner, the segment views and the
 * loading state on the main thread and replaces optionHandler. Booking, calling and agent
 * selection all read journeyResult and the spinner's current row. onPause detaches the listener
 * and unbinds the service, and the next onResume binds it again.
 */
package net.brasaro.android.activity.journey;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.solvito.android.ui.TaskRunnerExecServiceBasedImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executors;

import net.brasaro.android.AppServices;
import net.brasaro.android.AppSettings;
import net.brasaro.android.BookingOptionMapper;
import net.brasaro.android.FormatAdapter;
import net.brasaro.android.R;
import net.brasaro.android.activity.SkyscannerFragmentActivity;
import net.brasaro.android.ads.AdsManager;
import net.brasaro.android.ads.ViewGroupAdPlacementFactory;
import net.brasaro.android.analytics.BookingEvents;
import net.brasaro.android.analytics.BookingOptionSelectTracker;
import net.brasaro.android.analytics.TrackerImpl;
import net.brasaro.android.api.ApiUrlProvider;
import net.brasaro.android.api.DeeplinkUtmTagger;
import net.brasaro.android.api.SearchEngine;
import net.brasaro.android.api.SearchResultListener;
import net.brasaro.android.api.ServiceLocator;
import net.brasaro.android.api.analytics.UserContext;
import net.brasaro.android.api.delegates.Func0;
import net.brasaro.android.api.exception.ServerRequestException;
import net.brasaro.android.api.model.Search;
import net.brasaro.android.api.model.journeydetails.ItineraryOption;
import net.brasaro.android.api.model.journeydetails.ItinerarySeg;
import net.brasaro.android.api.model.routedate.Itinerary;
import net.brasaro.android.api.searchresults.JourneySearchResult;
import net.brasaro.android.api.searchresults.SearchResult;
import net.brasaro.android.api.searchresults.SearchResultMetadata;
import net.brasaro.android.service.SearchEngineProvider;
import net.brasaro.android.service.SkyscannerServiceConnection;
import net.brasaro.android.ui.BookingOption;
import net.brasaro.android.ui.ConnectionFormat;
import net.brasaro.android.ui.ConnectionTextFactory;
import net.brasaro.android.ui.JourneyDetailsSegmentHeader;
import net.brasaro.android.ui.JourneyDetailsSegmentView;
import net.brasaro.android.ui.JourneyResultsLoadingView;
import net.brasaro.android.ui.SegmentHeaderInfo;
import net.brasaro.android.ui.SegmentInfoMapper;
import net.brasaro.android.ui.dialog.CheckPriceHelpDialogs;
import net.brasaro.android.ui.dialog.NoTicketsDialogs;
import net.brasaro.android.ui.dialog.PoorConnectionDialog;
import net.brasaro.android.utility.ActivityNavigatorImpl;
import net.brasaro.android.utility.ContextDialer;
import net.brasaro.android.utility.RequestFactoryProvider;

import unnamed.AsyncTaskRunner;
import unnamed.BookingLaunchCallbacks;
import unnamed.BookingOptionBuilderImpl;
import unnamed.BookingOptionListener;
import unnamed.BundleWrapper;
import unnamed.ClickToCall;
import unnamed.ClickToCallFactory;
import unnamed.ContextDeviceInfo;
import unnamed.DefaultPlaceFormatter;
import unnamed.DefaultTextFormatter;
import unnamed.DeviceInfo;
import unnamed.DialogFactoryProvider;
import unnamed.IntentWrapper;
import unnamed.ItineraryDialogProvider;
import unnamed.ItineraryOptionListener;
import unnamed.ItineraryOptionSelector;
import unnamed.JourneyChinaView;
import unnamed.JourneyChinaViewFactoryImpl;
import unnamed.MultiBookingClickHandler;
import unnamed.ResourceStringProvider;
import unnamed.SettingsSyncerFactory;
import unnamed.ShareViaLauncher;
import unnamed.ViewWrapper;

/**
 * Itinerary detail and booking: follows the journey search the results screen started, shows the
 * itinerary's segments, lists the booking agents in a spinner and books with the chosen one (on its
 * site, by phone, or on a TV through the QR screen), or opens the multi-ticket screen when the
 * itinerary needs several bookings; shares the journey through the share chooser.
 */
public class JourneyResultActivity extends SkyscannerFragmentActivity implements SearchResultListener, SkyscannerServiceConnection.Callback, ItineraryOptionSelector {

    /**
     * The search that produced the itinerary; its passengers, cabin class, filter and end points
     * feed the ads, the China view, the agent adapter, the agent list and the share text.
     */
    private Search search;
    private Itinerary itinerary;
    private SearchResultMetadata resultMetadata;
    /**
     * Identifies the journey search to rejoin when the service binds. It is null when the intent
     * carried none; onEntryChanged then starts a search and stores the returned metadata here, and
     * book(option) passes it to the multi-ticket handler.
     */
    private SearchEngine.SearchExecutionMetaData executionMetaData;
    private SearchEngine.SearchExecutionMetaData itineraryExecutionMetaData;
    private SearchEngine searchEngine;
    private SkyscannerServiceConnection serviceConnection;
    /**
     * Latest result from the engine, null until the first onResults; book, chooseAgent and share
     * return early while it is null.
     */
    private JourneySearchResult journeyResult;
    private Spinner agentSpinner;
    private BookingAgentVisibility agentVisibility;
    private JourneyResultsLoadingView loadingView;
    private ClickToCall clickToCall;
    /**
     * Serves the TV booking path in book(option) and the share text in share().
     */
    private BookingLaunchCallbacks bookingLauncher;
    /**
     * Built anew in every onResults; the call button and agentChosen use it, so they rely on a
     * result having arrived.
     */
    private ItineraryOptionListener optionHandler;
    private JourneyAdsLoader adsLoader;
    private JourneyChinaView chinaView;
    /**
     * Last spinner position reported to optionHandler. It starts at 0, so a selection of position
     * 0 while it is still 0 does not call onSelected.
     */
    private int chosenPosition;

    @Override
    protected void onLoadState(Bundle savedInstanceState) {
        // Each extra is cast from its serialized value, and an absent extra leaves its field null.
        super.onLoadState(savedInstanceState);
        final Intent intent = getIntent();
        search = (Search) intent.getSerializableExtra("EXTRA_SEARCH_PARAMETERS");
        itinerary = (Itinerary) intent.getSerializableExtra("EXTRA_ITINERARY");
        resultMetadata = (SearchResultMetadata) intent.getSerializableExtra("EXTRA_SEARCH_RESULT_METADATA");
        executionMetaData = (SearchEngine.SearchExecutionMetaData) intent.getSerializableExtra("EXTRA_SEARCH_EXECUTION_METADATA");
        itineraryExecutionMetaData = (SearchEngine.SearchExecutionMetaData) intent.getSerializableExtra("EXTRA_ITINERARY_SEARCH_EXECUTION_METADATA");
    }

    @Override
    protected void loadActivityViews() {
        // The layout is set before the base call and before the findViewById lookups below, which
        // need the inflated views.
        setContentView(R.layout.activity_journey_result);
        super.loadActivityViews();
        agentSpinner = (Spinner) findViewById(R.id.booking_agent_spinner);
        // Built over the window's decor view; onResults calls update with each new result.
        agentVisibility = new BookingAgentVisibility(new ViewWrapper(getWindow().getDecorView()));
        loadingView = (JourneyResultsLoadingView) findViewById(R.id.journey_results_loading);
        // The call-back request goes to the host that serves the app's API.
        clickToCall = ClickToCallFactory.create(new TaskRunnerExecServiceBasedImpl<Void, String>(Executors.newSingleThreadExecutor(), new Handler()),
                Uri.parse(ApiUrlProvider.getInstance().getBaseUrl()).getAuthority(), ServiceLocator.getLocaleService(), AppSettings.getInstance());
        bookingLauncher = DialogFactoryProvider.getInstance().create(new ResourceStringProvider(getResources()), DeviceInfo.getSettings(), new ActivityNavigatorImpl(this), null, null, clickToCall);
        // The Func0 reads the itinerary field each time it is called, so it returns the value
        // current at that moment rather than the one at registration.
        onDialogResult(new ItineraryDialogProvider(this, new BundleWrapper(new Bundle()), new Func0<Itinerary>() {
            @Override
            public Itinerary call() {
                return itinerary;
            }
        }, new IntentWrapper(getIntent())));
        ViewGroup adContainer = (ViewGroup) findViewById(R.id.journey_ad_container);
        adsLoader = new JourneyAdsLoader(new ViewGroupAdPlacementFactory(adContainer), DeviceInfo.getSettings(), new ContextDeviceInfo(this), new FormatAdapter());
        // The banner here and the menu ad in onCreateOptionsMenu are both chosen by the same
        // vendor call for the booking panel context.
        adsLoader.showBannerAd(AdsManager.getVendorManager().selectAd(getLifecycleDispatcher(), this, search, UserContext.BookingPanel), adContainer);
        if (ServiceLocator.getNetworkService().useChinaHosts()) {
            // The Chinese build lists every booking option, with the multiple bookings one, to book by a tap.
            chinaView = new JourneyChinaViewFactoryImpl(this, search.getPassengers(), search.getCabinClass(), ServiceLocator.getNetworkService()).createJourneyView();
            // entry.optionId indexes the result's option list, so this listener relies on
            // journeyResult, which onResults sets before it hands the options to this view.
            chinaView.setListener(new BookingOptionListener() {
                @Override
                public void onEntryChanged(BookingOption entry) {
                    // Example: an entry with optionId 2 books journeyResult's third option, while
                    // MULTIPLE_BOOKINGS passes null, which book(option) sends to the multi-ticket
                    // screen.
                    book(entry == BookingOption.MULTIPLE_BOOKINGS ? null : journeyResult.getItineraryOptions().get(entry.optionId));
                }
            });
        }
        // Spinner selections, whether by touch or through setSelection in onActivityResult, go
        // through agentChosen.
        agentSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                agentChosen(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        findViewById(R.id.journey_call_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The phone booking is tracked before the handler runs. It books the option the
                // spinner shows, or the first option when chosenRow finds none.
                BookingEvents.trackBookByPhone(BookingType.Main, JourneyResultActivity.this);
                optionHandler.onBooked(chosenOption());
            }
        });
        if (DeviceInfo.getInstance().isTv()) {
            // On a TV the agents open in the modal list rather than in the spinner's dropdown.
            agentSpinner.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Only the centre and Enter keys are taken; any other key returns false so the
                    // spinner handles it as usual.
                    if (keyCode != KeyEvent.KEYCODE_DPAD_CENTER && keyCode != KeyEvent.KEYCODE_ENTER) {
                        return false;
                    }
                    // Both the down and the up events are consumed, so the spinner's own dropdown
                    // does not open, and the agent list opens once, on release.
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        chooseAgent();
                    }
                    return true;
                }
            });
        }
        findViewById(R.id.journey_book_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                book();
            }
        });
        findViewById(R.id.journey_share_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        adsLoader.showMenuAd(AdsManager.getVendorManager().selectAd(getLifecycleDispatcher(), this, search, UserContext.BookingPanel), menu, this);
        // Returning true keeps the menu, with its ad, on screen.
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new connection is made on every resume because onPause unbinds it and drops the
        // reference; this activity is passed as the connection's callback.
        serviceConnection = new SkyscannerServiceConnection(this);
        serviceConnection.bind(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Detaching stops result callbacks while paused. It needs both the engine and the search's
        // id, so a pause before the service has bound skips it.
        if (searchEngine != null && executionMetaData != null) {
            searchEngine.unbindListener(executionMetaData.getExecutionUuid(), this);
        }
        if (serviceConnection != null) {
            // The field is nulled right after unbinding, so a second pause does not unbind again.
            serviceConnection.unbind(this);
            serviceConnection = null;
        }
    }

    @Override
    public void onEntryChanged(SearchEngineProvider provider) {
        searchEngine = provider.getSearchEngine();
        // With no engine from the provider, the method returns without binding or searching.
        if (searchEngine == null) {
            return;
        }
        // A journey search that is gone (process restart) is started again for the itinerary.
        if (executionMetaData == null || !searchEngine.bindListener(executionMetaData.getExecutionUuid(), this)) {
            // The new metadata replaces the old, so the next pause and resume unbind and rebind
            // this new search.
            executionMetaData = searchEngine.searchJourney(itinerary, resultMetadata, this);
        }
    }

    @Override
    public boolean canHandle(Class clazz) {
        // Only JourneySearchResult and its subclasses are accepted by this listener.
        return JourneySearchResult.class.isAssignableFrom(clazz);
    }

    @Override
    public void onResults(final SearchResult result, SearchEngine.SearchExecutionMetaData metaData) {
        // Results arrive on the engine's threads; the views are set on the main thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The cast matches canHandle, which admits only journey results.
                journeyResult = (JourneySearchResult) result;
                // A new handler per result keeps it working on the latest journeyResult.
                optionHandler = SettingsSyncerFactory.create(clickToCall, new ActivityNavigatorImpl(JourneyResultActivity.this), new AsyncTaskRunner(),
                        new ContextDialer(JourneyResultActivity.this), search, journeyResult, JourneyResultActivity.this);
                ResourceStringProvider strings = new ResourceStringProvider(getResources());
                BookingOptionMapper mapper = new BookingOptionMapper(new FormatAdapter(), DeviceInfo.getInstance(), strings);
                // The adapter is rebuilt from each result and the search filter, so the agent list
                // can change as more results arrive.
                agentSpinner.setAdapter(new BookingAgentAdapterFactory(JourneyResultActivity.this, new JourneyBookingPlaceholder(), mapper).createAdapter(journeyResult, search.getFilter()));
                agentVisibility.update(journeyResult);
                ViewGroup segments = (ViewGroup) findViewById(R.id.journey_segments);
                // Old segment views are removed first, because each result adds the full outbound
                // and inbound legs again.
                segments.removeAllViews();
                showLeg(segments, SegmentHeaderInfo.HeaderType.Outbound, journeyResult.getOutboundSegments());
                showLeg(segments, SegmentHeaderInfo.HeaderType.Inbound, journeyResult.getInboundSegments());
                loadingView.bindResult(journeyResult);
                loadingView.setVisibility(journeyResult.isMoreResultsPending() ? View.VISIBLE : View.GONE);
                // The no-tickets dialog waits for the final result; an empty option list while
                // results are still pending does not trigger it.
                if (!journeyResult.isMoreResultsPending() && journeyResult.getItineraryOptions().isEmpty()) {
                    getDialogs().show(NoTicketsDialogs.tag);
                }
                // chinaView is set only when loadActivityViews created it under the China hosts
                // setting.
                if (chinaView != null) {
                    chinaView.setTravelItinerary(journeyResult);
                    chinaView.setBookingOptions(new BookingOptionBuilderImpl(mapper, search.getFilter(), strings).buildBookingOptions(journeyResult));
                }
            }
        });
    }

    @Override
    public void onError(ServerRequestException e) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Any server error shows the poor connection dialog and leaves the current views
                // as they are.
                getDialogs().show(PoorConnectionDialog.dialogTag);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The agent list returns the picked position as its result code.
        if (requestCode == 13) {
            // Example: a result code of 2 selects the spinner's third row. A cancelled list
            // returns RESULT_CANCELED, which is 0, and selects the first row.
            agentSpinner.setSelection(resultCode);
        }
        // The multi-ticket screen returns the option with the items the user ticked as done.
        if (requestCode == 12 && resultCode == RESULT_OK && data != null && journeyResult != null) {
            ItineraryOption option = (ItineraryOption) data.getSerializableExtra("EXTRA_BOOKING_OPTION");
            if (option != null && !journeyResult.getItineraryOptions().isEmpty()) {
                // Only the first option is replaced, which is the one book(option) sends to the
                // multi-ticket screen.
                journeyResult.getItineraryOptions().set(0, option);
            }
        }
    }

    /**
     * A leg's heading, then one view per segment with the connection to the next one below it.
     */
    private void showLeg(ViewGroup segments, SegmentHeaderInfo.HeaderType type, List<ItinerarySeg> leg) {
        SegmentInfoMapper mapper = new SegmentInfoMapper(new DefaultTextFormatter(this), new DefaultPlaceFormatter(this));
        ConnectionTextFactory connections = new ConnectionTextFactory(new ResourceStringProvider(getResources()), new FormatAdapter());
        // Example: a leg of three segments adds one header, three segment views and two connection
        // texts, for the pairs (0,1) and (1,2). An empty leg adds nothing, not even a header.
        for (int i = 0; i < leg.size(); i++) {
            if (i == 0) {
                JourneyDetailsSegmentHeader header = new JourneyDetailsSegmentHeader(this);
                // The heading shows the date of the leg's first departure.
                header.setHeader(new SegmentHeaderInfo(type, leg.get(0).departureDate));
                segments.addView(header);
            }
            JourneyDetailsSegmentView view = new JourneyDetailsSegmentView(this);
            // Carrier images are resolved against the base URL in the current result's metadata.
            view.setSegmentInfo(mapper.toSegmentInfo(leg.get(i), journeyResult.getMetadata().getCarrierImageBaseUrl()));
            segments.addView(view);
            if (i + 1 < leg.size()) {
                ConnectionFormat connection = connections.buildConnection(leg.get(i), leg.get(i + 1));
                // The connection names which text view inside the upper segment's view holds its
                // text, and that view is made visible only here.
                TextView text = (TextView) view.findViewById(connection.viewId);
                text.setText(connection.text);
                text.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The chosen agent offers booking by phone when it has a number, and explains a price to check;
     * choosing another agent is handed to the option handler.
     */
    final void agentChosen(int position) {
        // The row is read from the spinner's current selection rather than from the position
        // argument.
        BookingOption row = chosenRow();
        // The call button follows the row's phone flag and is hidden when there is no row.
        findViewById(R.id.journey_call_button).setVisibility(row != null && row.bookingNumberVisible ? View.VISIBLE : View.GONE);
        if (row != null && row.bookingNumberVisible) {
            // A call-back is requested for the chosen option as soon as an agent with a phone
            // number is picked.
            clickToCall.request(chosenOption());
        }
        // A row priced at 0 or less opens the check-price help. This check runs even when position
        // equals chosenPosition.
        if (row != null && row.price <= 0) {
            getDialogs().show(CheckPriceHelpDialogs.tag);
        }
        // Only a change of position reaches optionHandler, so picking the same agent again does
        // not report it twice.
        if (position != chosenPosition) {
            chosenPosition = position;
            optionHandler.onSelected(chosenOption());
        }
    }

    /**
     * The chosen agent's price is tracked against the first agent's, the cheapest.
     */
    @Override
    public void select(Search search, JourneySearchResult result, float price) {
        // The tracker compares chosenOption() with the result's option at index 0.
        new BookingOptionSelectTracker(chosenOption(), result.getItineraryOptions().get(0), new TrackerImpl()).trackPriceDifference();
    }

    /** The dropdown rows carry the chosen agent's option; the closed view carries none. */
    private BookingOption chosenRow() {
        // When the first option is not the default, position becomes -1 and no row is returned, so
        // chosenOption falls back to option 0.
        int position = journeyResult.isFirstOptionDefault() ? agentSpinner.getSelectedItemPosition() : -1;
        // The row's data is read from the tag of a dropdown view freshly built for the selected
        // position.
        Object tag = position < 0 ? null : agentSpinner.getAdapter().getDropDownView(position, null, agentSpinner).getTag();
        // Any other tag, or none, gives null.
        return tag instanceof BookingOption ? (BookingOption) tag : null;
    }

    private ItineraryOption chosenOption() {
        BookingOption row = chosenRow();
        // Example: a row with optionId 3 returns the fourth option, and no row returns the first.
        // book() checks for an empty list before it gets here.
        return journeyResult.getItineraryOptions().get(row == null ? 0 : row.optionId);
    }

    final void book() {
        // There is nothing to book before the first result or when the result has no options.
        if (journeyResult == null || journeyResult.getItineraryOptions().isEmpty()) {
            return;
        }
        // When the first option is not the default, null is passed, so the booking goes to the
        // multi-ticket screen.
        book(journeyResult.isFirstOptionDefault() ? chosenOption() : null);
    }

    /**
     * Books the option with its agent: on its site, or on a TV through the QR screen; without an
     * option, the itinerary's tickets on the multi-ticket screen.
     */
    final void book(ItineraryOption option) {
        if (option == null) {
            // Several tickets: the multi-ticket screen books each item with its own agent.
            BundleWrapper extras = new BundleWrapper(new Bundle());
            // Option 0 is sent, and onActivityResult writes a returned option back into this same
            // slot.
            extras.putSerializable("EXTRA_BOOKING_OPTION", journeyResult.getItineraryOptions().get(0));
            extras.putSerializable("EXTRA_JOURNEY_RESULT", journeyResult);
            extras.putSerializable("EXTRA_SEARCH_PARAMETERS", search);
            new MultiBookingClickHandler(new ActivityNavigatorImpl(this), executionMetaData).call(null, extras, journeyResult.getMetadata());
            return;
        }
        // On a TV the deep link is not opened here; the launcher takes the option instead.
        if (DeviceInfo.getInstance().isTv()) {
            bookingLauncher.launchTvBooking(new BundleWrapper(new Bundle()), journeyResult, option);
            return;
        }
        // The link comes from the option's first booking item. An option without items, or with an
        // empty link, books nothing and tracks nothing.
        String url = option.getFirstBookingItem() == null ? null : option.getFirstBookingItem().getDeepLinkUrl();
        if (url != null && url.length() > 0) {
            BookingEvents.trackBookByBrowser(BookingType.Main, this);
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }

    final void chooseAgent() {
        if (journeyResult == null) {
            return;
        }
        // The agent list is opened for request code 13, which onActivityResult turns back into a
        // spinner selection.
        Intent intent = new Intent(this, BookingAgentActivity.class);
        // The options are copied into a new ArrayList because putParcelableArrayListExtra takes
        // that type.
        intent.putParcelableArrayListExtra("EXTRA_ITINERARY_OPTIONS", new ArrayList<ItineraryOption>(journeyResult.getItineraryOptions()));
        intent.putExtra("EXTRA_MOBILE_SITES_ONLY", search.getFilter().isMobileOnlyFilter());
        intent.putExtra("EXTRA_SELECTED_BOOKING_AGENT", agentSpinner.getSelectedItemPosition());
        intent.putExtra("EXTRA_MULTIPLE_BOOKING_AGENTS", !journeyResult.isFirstOptionDefault());
        startActivityForResult(intent, 13);
    }

    final void share() {
        if (journeyResult == null) {
            return;
        }
        // bookingLauncher adds the share text from the result and the two place names, and the UTM
        // tagger is passed in for the deep link.
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain");
        DeeplinkUtmTagger tagger = new DeeplinkUtmTagger(DeviceInfo.getInstance(), AppServices.getEventBus(), RequestFactoryProvider.getRequestFactory());
        bookingLauncher.addShareText(intent, journeyResult, null, tagger, search.getFrom().getDisplayName(), search.getTo().getDisplayName());
        // The single intent is wrapped in a mutable list because the share helper takes a list of
        // intents.
        ShareViaLauncher.share(this, new ArrayList<Intent>(Collections.singletonList(intent)));
    }
}
