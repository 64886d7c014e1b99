package net.brasaro.android.activity.journey;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Spinner;
import android.widget.Toast;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;

import net.brasaro.android.AppServices;
import net.brasaro.android.BookingOptionMapper;
import net.brasaro.android.FormatAdapter;
import net.brasaro.android.R;
import net.brasaro.android.activity.SkyscannerFragmentActivity;
import net.brasaro.android.analytics.BookingEvents;
import net.brasaro.android.api.DeeplinkUtmTagger;
import net.brasaro.android.api.SearchEngine;
import net.brasaro.android.api.SearchResultListener;
import net.brasaro.android.api.exception.ServerRequestException;
import net.brasaro.android.api.model.Search;
import net.brasaro.android.api.model.journeydetails.ItineraryOption;
import net.brasaro.android.api.model.routedate.Itinerary;
import net.brasaro.android.api.searchresults.JourneySearchResult;
import net.brasaro.android.api.searchresults.SearchResult;
import net.brasaro.android.api.searchresults.SearchResultMetadata;
import net.brasaro.android.service.SearchEngineProvider;
import net.brasaro.android.service.SkyscannerServiceConnection;
import net.brasaro.android.ui.BookingOption;
import net.brasaro.android.utility.ActivityNavigatorImpl;
import net.brasaro.android.utility.RequestFactoryProvider;

import unnamed.BundleWrapper;
import unnamed.DeviceInfo;
import unnamed.MultiBookingClickHandler;
import unnamed.ResourceStringProvider;
import unnamed.ShareViaLauncher;
import unnamed.TvBookingShareLauncher;
import unnamed.ViewWrapper;

/**
 * Itinerary detail and booking: follows the journey search the results screen started, lists the
 * booking agents in a spinner and books with the chosen one, or opens the multi-ticket screen
 * when the itinerary needs several bookings; shares the journey through the share chooser.
 */
public class JourneyResultActivity extends SkyscannerFragmentActivity implements SearchResultListener, SkyscannerServiceConnection.Callback {

    private Search search;
    private Itinerary itinerary;
    private SearchResultMetadata resultMetadata;
    private SearchEngine.SearchExecutionMetaData executionMetaData;
    private SearchEngine.SearchExecutionMetaData itineraryExecutionMetaData;
    private SearchEngine searchEngine;
    private SkyscannerServiceConnection serviceConnection;
    private JourneySearchResult journeyResult;
    private Spinner agentSpinner;
    private BookingAgentVisibility agentVisibility;

    @Override
    protected void onLoadState(Bundle savedInstanceState) {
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
        setContentView(R.layout.activity_journey_result);
        super.loadActivityViews();
        agentSpinner = (Spinner) findViewById(R.id.booking_agent_spinner);
        agentVisibility = new BookingAgentVisibility(new ViewWrapper(getWindow().getDecorView()));
        if (DeviceInfo.getInstance().isTv()) {
            // On a TV the agents open in the modal list rather than in the spinner's dropdown.
            agentSpinner.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (keyCode != KeyEvent.KEYCODE_DPAD_CENTER && keyCode != KeyEvent.KEYCODE_ENTER) {
                        return false;
                    }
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
    public void onResume() {
        super.onResume();
        serviceConnection = new SkyscannerServiceConnection(this);
        serviceConnection.bind(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (searchEngine != null && executionMetaData != null) {
            searchEngine.unbindListener(executionMetaData.getExecutionUuid(), this);
        }
        if (serviceConnection != null) {
            serviceConnection.unbind(this);
            serviceConnection = null;
        }
    }

    @Override
    public void onEntryChanged(SearchEngineProvider provider) {
        searchEngine = provider.getSearchEngine();
        if (searchEngine == null) {
            return;
        }
        // A journey search that is gone (process restart) is started again for the itinerary.
        if (executionMetaData == null || !searchEngine.bindListener(executionMetaData.getExecutionUuid(), this)) {
            executionMetaData = searchEngine.searchJourney(itinerary, resultMetadata, this);
        }
    }

    @Override
    public boolean canHandle(Class clazz) {
        return JourneySearchResult.class.isAssignableFrom(clazz);
    }

    @Override
    public void onResults(final SearchResult result, SearchEngine.SearchExecutionMetaData metaData) {
        // Results arrive on the engine's threads; the views are set on the main thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                journeyResult = (JourneySearchResult) result;
                BookingOptionMapper mapper = new BookingOptionMapper(new FormatAdapter(), DeviceInfo.getInstance(), new ResourceStringProvider(getResources()));
                agentSpinner.setAdapter(new BookingAgentAdapterFactory(JourneyResultActivity.this, new JourneyBookingPlaceholder(), mapper).createAdapter(journeyResult, search.getFilter()));
                agentVisibility.update(journeyResult);
            }
        });
    }

    @Override
    public void onError(ServerRequestException e) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(JourneyResultActivity.this, R.string.connection_problem_message, Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The agent list returns the picked position as its result code.
        if (requestCode == 13) {
            agentSpinner.setSelection(resultCode);
        }
        // The multi-ticket screen returns the option with the items the user ticked as done.
        if (requestCode == 12 && resultCode == RESULT_OK && data != null && journeyResult != null) {
            ItineraryOption option = (ItineraryOption) data.getSerializableExtra("EXTRA_BOOKING_OPTION");
            if (option != null && !journeyResult.getItineraryOptions().isEmpty()) {
                journeyResult.getItineraryOptions().set(0, option);
            }
        }
    }

    final void book() {
        if (journeyResult == null || journeyResult.getItineraryOptions().isEmpty()) {
            return;
        }
        if (!journeyResult.isFirstOptionDefault()) {
            // Several tickets: the multi-ticket screen books each item with its own agent.
            BundleWrapper extras = new BundleWrapper(new Bundle());
            extras.putSerializable("EXTRA_BOOKING_OPTION", journeyResult.getItineraryOptions().get(0));
            extras.putSerializable("EXTRA_JOURNEY_RESULT", journeyResult);
            extras.putSerializable("EXTRA_SEARCH_PARAMETERS", search);
            new MultiBookingClickHandler(new ActivityNavigatorImpl(this), executionMetaData).call(null, extras, journeyResult.getMetadata());
            return;
        }
        // The dropdown rows carry the chosen agent's option; the closed view carries none.
        int position = agentSpinner.getSelectedItemPosition();
        Object tag = position < 0 ? null : agentSpinner.getAdapter().getDropDownView(position, null, agentSpinner).getTag();
        int index = tag instanceof BookingOption ? ((BookingOption) tag).optionId : 0;
        ItineraryOption option = journeyResult.getItineraryOptions().get(index);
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
        Intent intent = new Intent(this, BookingAgentActivity.class);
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
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain");
        DeeplinkUtmTagger tagger = new DeeplinkUtmTagger(DeviceInfo.getInstance(), AppServices.getEventBus(), RequestFactoryProvider.getRequestFactory());
        new TvBookingShareLauncher(new ResourceStringProvider(getResources()), new ActivityNavigatorImpl(this))
                .addShareText(intent, journeyResult, null, tagger, search.getFrom().getDisplayName(), search.getTo().getDisplayName());
        ShareViaLauncher.share(this, new ArrayList<Intent>(Collections.singletonList(intent)));
    }
}
