/*
 * Holds one process-wide instance that pairs the DeviceInfo given to init with a
 * DefaultComponentFactory. If init has not run, getInstance builds the instance from
 * DeviceInfo.getInstance(). So DeviceInfo.init must run first, or the device held here stays null.
 * Most overloads pass their arguments to the factory and return the callback object it builds.
 * forActivity instead makes the presenter itself.
 */
package unnamed;

import net.brasaro.android.api.delegates.Action1;
import net.brasaro.android.api.model.Search;
import net.brasaro.android.api.model.journeydetails.ItineraryOption;
import net.brasaro.android.utility.ActivityNavigator;

/**
 * Hands the screens the callback objects of the component factory, and the device the search
 * form presenter is made for. init runs once at start with the device.
 */
public final class DialogFactoryProvider {
    private static DialogFactoryProvider instance;

    private final DeviceInfo device;
    private final ActivityComponentFactory factory;

    private DialogFactoryProvider(DeviceInfo device, ActivityComponentFactory factory) {
        this.device = device;
        this.factory = factory;
    }

    public static void init(DeviceInfo device) {
        // Each call replaces the instance. Objects already handed out keep coming from the earlier
        // factory.
        instance = new DialogFactoryProvider(device, new DefaultComponentFactory());
    }

    public static DialogFactoryProvider getInstance() {
        if (instance == null) {
            init(DeviceInfo.getInstance());
        }
        return instance;
    }

    public DeviceInfo create(SearchFormView view) {
        // The view argument is ignored. Every caller gets the same DeviceInfo.
        return device;
    }

    public DialogListener create(DatePickerSettingsModel model) {
        return factory.createDialogListener(model);
    }

    public MobileTimeCallbacks create(MobileTimeSettingsModel model) {
        return factory.createMobileTimeCallbacks(model);
    }

    public BookingItemCallbacks create(ActivityNavigator navigator, BundleAccessor extras, Search search) {
        return factory.createBookingItemCallbacks(navigator, extras, search);
    }

    public BookingLaunchCallbacks create(StringProvider strings, AppSettings settings, ActivityNavigator navigator, AnalyticsTracker tracker, Action1<ItineraryOption> handler, ClickToCall clickToCall) {
        return factory.createBookingLaunchCallbacks(strings, settings, navigator, tracker, handler, clickToCall);
    }

    public DatePickerSpinnerCallbacks createCallbacks(DatePickerSpinnerModel model) {
        return factory.createDatePickerSpinnerCallbacks(model);
    }

    public InfoPresenter forActivity(InfoView view) {
        // Skips the factory and returns a new presenter on every call.
        return new InfoPresenter(view);
    }

    public StringCallback withDependencies(ActivityNavigator navigator, BundleAccessor extras, UrlOpener opener) {
        // It has a different name, but it passes its arguments to the factory just like the create
        // overloads.
        return factory.createStringCallback(navigator, extras, opener);
    }
}
