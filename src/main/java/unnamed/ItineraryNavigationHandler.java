/*
 * ViewLifecycle that reports the single-itinerary view class when model.isSingleItinerary() is
 * true and the default class otherwise, starts model refresh on show and stops it on hide; create
 * and destroy do nothing.
 */
package unnamed;

public final class ItineraryNavigationHandler implements ViewLifecycle {
    private final ItineraryModel model;

    public ItineraryNavigationHandler(ItineraryModel model) { this.model = model; }

    @Override
    public void onCreate() {}

    @Override
    public void onDestroy() {}

    @Override
    public Class getViewClass() {
        return model.isSingleItinerary() ? model.getSingleViewClass() : model.getDefaultViewClass();
    }

    @Override
    public void onShow() { model.startRefresh(); }

    @Override
    public void onHide() { model.stopRefresh(); }
}
