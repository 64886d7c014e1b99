/*
 * Reacts to an itinerary option being selected or booked for one fixed search and search result.
 * Both paths end by passing the option's total price to the selector. Booking first settles the
 * click-to-call state for the option, then dials the option's phone number.
 */
package unnamed;

import net.brasaro.android.api.model.Search;
import net.brasaro.android.api.model.journeydetails.ItineraryOption;
import net.brasaro.android.api.searchresults.JourneySearchResult;
import net.brasaro.android.utility.ActivityNavigator;
import net.brasaro.android.utility.Dialer;

final class ItineraryOptionHandler implements ItineraryOptionListener {
	private final ClickToCall clickToCall;
	private final ActivityNavigator activityNavigator;
	private final TaskRunner2 taskRunner;
	private final Dialer dialer;
	private final Search search;
	private final JourneySearchResult searchResult;
	private final ItineraryOptionSelector selector;

	ItineraryOptionHandler(ClickToCall clickToCall, ActivityNavigator activityNavigator, TaskRunner2 taskRunner, Dialer dialer, Search search, JourneySearchResult searchResult, ItineraryOptionSelector selector) {
		this.selector = selector;
		this.clickToCall = clickToCall;
		this.activityNavigator = activityNavigator;
		this.taskRunner = taskRunner;
		this.dialer = dialer;
		this.search = search;
		this.searchResult = searchResult;
	}

	/**
	 * Selection only records the option's total price against the held search and result.
	 */
	@Override
	public void onSelected(ItineraryOption option) {
		selector.select(search, searchResult, option.getTotalPrice());
	}

	@Override
	public void onBooked(ItineraryOption option) {
		// If click-to-call has not completed for this option, an interruption event is tracked,
		// but only when click-to-call is enabled. If it has completed, any stored response is run
		// as a task.
		if (!clickToCall.isComplete(option)) {
			if (clickToCall.isEnabled()) {
				AppTracker.getInstance().track(AnalyticsEvent.create("BookingPanel", "ClickToCallInterruption",
						"UserInterrupted"));
			}

		} else if (clickToCall.hasResponse(option)) {
			taskRunner.runTask(clickToCall.getResponse(option));
		}

		// Dialling happens in both branches above, and it happens before the selector is told
		// about the option.
		dialer.dial(clickToCall.getPhoneNumber(option));
		selector.select(search, searchResult, option.getTotalPrice());
	}

}
