package net.brasaro.android.activity;

import android.content.Intent;

import net.brasaro.android.AppServices;
import net.brasaro.android.activity.journey.JourneyResultActivity;
import net.brasaro.android.api.SearchEngine;
import net.brasaro.android.api.delegates.Action1;
import net.brasaro.android.api.model.routedate.Itinerary;
import net.brasaro.android.api.searchresults.SearchResultMetadata;

import unnamed.MultiWindowManager;
import unnamed.SearchUpdatedEvent;

final class ItineraryResultsActivity$6 implements Action1
{
    final ItineraryResultsActivity val$activity;
    final int val$position;
    
    ItineraryResultsActivity$6(final ItineraryResultsActivity val$activity, final int val$position) {
        this.val$activity = val$activity;
        this.val$position = val$position;
    }
    
    @Override
    public final void call(final Object o) {
        // The argument must be a SearchEngine; the position must be a valid index into the
        // itineraries.
        final SearchEngine searchEngine = (SearchEngine)o;
        final Itinerary itinerary = this.val$activity.itineraries.getItinerary(this.val$position);
        final SearchResultMetadata metadata = this.val$activity.resultHolder.getSearchResult().getMetadata();
        // The shared result metadata gets the current search attached before it is used to start
        // the journey search.
        metadata.setSearch(this.val$activity.search);
        final SearchEngine.SearchExecutionMetaData searchJourney = searchEngine.searchJourney(itinerary, metadata, null);
        final Intent intent = new Intent(this.val$activity, JourneyResultActivity.class);
        intent.putExtra("EXTRA_SEARCH_EXECUTION_METADATA", searchJourney);
        intent.putExtra("EXTRA_ITINERARY_SEARCH_EXECUTION_METADATA", this.val$activity.itineraryExecutionMetaData);
        intent.putExtra("EXTRA_ITINERARY", itinerary);
        intent.putExtra("EXTRA_SEARCH_PARAMETERS", this.val$activity.search);
        intent.putExtra("EXTRA_SEARCH_RESULT_METADATA", metadata);
        // The intent is registered with the window manager before launch; request code 1
        // identifies the journey screen's result.
        MultiWindowManager.getInstance().addIntent(intent);
        this.val$activity.startActivityForResult(intent, 1);
        // The search updated event is posted after the journey screen has been started.
        AppServices.getEventBus().post(new SearchUpdatedEvent(this.val$activity.search), SearchUpdatedEvent.class);
    }
}
