/*
 * Static factory for the syncers, presenters and handlers that tie settings, searches and views
 * together. The search and URI syncers are single shared instances, while each create call returns
 * a new object. Which create overload runs depends on the argument types.
 */
package unnamed;

import net.brasaro.android.AppSettings;
import net.brasaro.android.api.model.Search;
import net.brasaro.android.api.model.journeydetails.ItineraryBookingItem;
import net.brasaro.android.api.searchresults.JourneySearchResult;
import net.brasaro.android.utility.ActivityNavigator;
import net.brasaro.android.utility.Dialer;

/**
 * Builds the objects that keep settings, searches and views in step with each other.
 */
public final class SettingsSyncerFactory {
    /**
     * Made once when the class loads and returned by every getSearchSyncer call, so
     * SearchPresenter.onSearch always goes through this same object.
     */
    private static final SearchSyncer searchSyncer = new SearchSyncer();
    private static final UriSyncer uriSyncer = new UriSyncer();

    private SettingsSyncerFactory() {
    }

    public static SearchSyncer getSearchSyncer() {
        return searchSyncer;
    }

    public static UriSyncer getUriSyncer() {
        return uriSyncer;
    }

    public static SettingsSyncer create(AppSettings settings, SettingsView view) {
        return new SettingsSyncer(settings, view);
    }

    public static SearchPresenter create(DeviceInfo device, SearchFormView view) {
        return new SearchPresenter(device, view);
    }

    /**
     * The anonymous handler keeps the callbacks and the result. Each book call passes the item,
     * along with the result's metadata read at that moment, to launchBooking.
     */
    public static BookingHandler create(final BookingItemCallbacks callbacks, Search search, final JourneySearchResult result) {
        return new BookingHandler() {
            @Override
            public void book(ItineraryBookingItem item) {
                callbacks.launchBooking(item, result.getMetadata());
            }
        };
    }

    /**
     * All arguments go straight to ItineraryOptionHandler, which is returned as an
     * ItineraryOptionListener.
     */
    public static ItineraryOptionListener create(ClickToCall clickToCall, ActivityNavigator navigator, TaskRunner2 taskRunner, Dialer dialer, Search search, JourneySearchResult result, ItineraryOptionSelector selector) {
        return new ItineraryOptionHandler(clickToCall, navigator, taskRunner, dialer, search, result, selector);
    }

    public static FilterSettingsSyncer create(MobileTimeSettingsModel model, MobileTimeCallbacks callbacks) {
        return new FilterSettingsSyncer(model, callbacks);
    }

    public static SelectionButtonsController createSelectionController(SelectionButtonsHost host) {
        return new SelectionButtonsController(host);
    }

    public static AnyTimeButtonController createAnyTimeController(AnyTimeButtonHost host) {
        return new AnyTimeButtonController(host);
    }
}
