/*
 * Default ActivityComponentFactory that maps each callback interface to one concrete class and
 * passes in only the model or collaborators that class takes. Several choices are the hiding or
 * disabling variants: DatePickerSettingsDisabler, DatePickerSpinnerHider and
 * MobileTimeSettingsRestorer, and ItineraryNavigator rather than ItineraryNavigationHandler. Each
 * call constructs a new object.
 */
package unnamed;

import net.brasaro.android.api.delegates.Action1;
import net.brasaro.android.api.model.Search;
import net.brasaro.android.api.model.journeydetails.ItineraryOption;
import net.brasaro.android.utility.ActivityNavigator;

public final class DefaultComponentFactory implements ActivityComponentFactory {
    @Override
    public SearchRefreshCallbacks createRefreshCallbacks(SearchResultsModel model) {
        return new SearchResultsRefresher(model);
    }

    @Override
    public AlertDialogHost createAlertDialogHost(SearchFiltersModel model) {
        return new SearchFiltersController(model);
    }

    @Override
    public BookingLaunchCallbacks createBookingLaunchCallbacks(StringProvider resources, AppSettings appSettings, ActivityNavigator navigator, AnalyticsTracker tracker, Action1<ItineraryOption> handler, ClickToCall clickToCall) {
        // TvBookingShareLauncher is built from resources and navigator alone; the other arguments
        // are not handed to it.
        return new TvBookingShareLauncher(resources, navigator);
    }

    @Override
    public ViewLifecycle createViewLifecycle(ItineraryModel model) {
        // ItineraryNavigator always reports the model's default view class and loads the model on
        // create.
        return new ItineraryNavigator(model);
    }

    @Override
    public DialogListener createDialogListener(DatePickerSettingsModel model) {
        // Cancelling the dialog this returns hides the date picker settings row.
        return new DatePickerSettingsDisabler(model);
    }

    @Override
    public DatePickerSpinnerCallbacks createDatePickerSpinnerCallbacks(DatePickerSpinnerModel model) {
        return new DatePickerSpinnerHider(model);
    }

    @Override
    public MobileTimeCallbacks createMobileTimeCallbacks(MobileTimeSettingsModel model) {
        // The restorer hides the mobile and time tabs instead of syncing their icons with filters.
        return new MobileTimeSettingsRestorer(model);
    }

    @Override
    public ActivityStackCallbacks createStackCallbacks(ResultFlagsModel model) {
        return new ResultFlagsController(model);
    }

    @Override
    public BookingItemCallbacks createBookingItemCallbacks(ActivityNavigator navigator, BundleAccessor extras, Search search) {
        return new BookingItemLauncher(navigator, extras, search);
    }

    @Override
    public StringCallback createStringCallback(ActivityNavigator navigator, BundleAccessor extras, UrlOpener urlOpener) {
        // WebViewLauncher is built from navigator and extras alone, so results open in
        // WebViewActivity.
        return new WebViewLauncher(navigator, extras);
    }
}
