/*
 * ViewLifecycle used by DefaultComponentFactory: loads the model on create, releases listeners and
 * then clears data on destroy, tracks while shown, and always reports the default view class.
 */
package unnamed;

public final class ItineraryNavigator implements ViewLifecycle {
    private final ItineraryModel model;

    public ItineraryNavigator(ItineraryModel model) {
        this.model = model;
    }

    @Override
    public void onCreate() { model.load(); }

    @Override
    public void onDestroy() {
        model.releaseListeners();
        model.clearData();
    }

    @Override
    public Class getViewClass() { return model.getDefaultViewClass(); }

    @Override
    public void onShow() { model.startTracking(); }

    @Override
    public void onHide() { model.stopTracking(); }
}
