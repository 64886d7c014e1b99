/*
 * Declares one factory method per activity-level callback or host type. Each method takes the
 * models or helpers that the returned object is built around: a results model for refresh
 * callbacks, a filters model for the dialog host, and date-picker or time-settings models for
 * their callbacks. Callers pick the behaviour of every returned component by picking the factory
 * implementation.
 */
package unnamed;

import net.brasaro.android.api.delegates.Action1;
import net.brasaro.android.api.model.Search;
import net.brasaro.android.api.model.journeydetails.ItineraryOption;
import net.brasaro.android.utility.ActivityNavigator;

public interface ActivityComponentFactory {
	ActivityStackCallbacks createStackCallbacks(ResultFlagsModel intentTracker);

	SearchRefreshCallbacks createRefreshCallbacks(SearchResultsModel resultsModel);

	AlertDialogHost createAlertDialogHost(SearchFiltersModel sortFiltersModel);

	/**
	 * The booking launch callbacks receive string, settings, navigation, analytics and
	 * click-to-call helpers, plus an action that is run with an ItineraryOption.
	 */
	BookingLaunchCallbacks createBookingLaunchCallbacks(StringProvider strings, AppSettings appSettings, ActivityNavigator activityNavigator, AnalyticsTracker Analytics, Action1<ItineraryOption> handleSelectionAfterLegRedirect,
														ClickToCall clickToCall);

	BookingItemCallbacks createBookingItemCallbacks(ActivityNavigator activityNavigator, BundleAccessor extras, Search search);

	StringCallback createStringCallback(ActivityNavigator activityNavigator, BundleAccessor extras, UrlOpener opener);

	ViewLifecycle createViewLifecycle(ItineraryModel itineraryModel);

	DialogListener createDialogListener(DatePickerSettingsModel model);

	DatePickerSpinnerCallbacks createDatePickerSpinnerCallbacks(DatePickerSpinnerModel model);

	MobileTimeCallbacks createMobileTimeCallbacks(MobileTimeSettingsModel model);
}
