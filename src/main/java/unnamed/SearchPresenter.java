package unnamed;

import net.brasaro.android.api.model.Search;

/**
 * Keeps the search form's dates, return leg and swap button in line with the search, and picks
 * the date picker. On a television the QR code is shown and focus starts on the origin.
 */
public final class SearchPresenter {
    private final DeviceInfo device;
    private final SearchFormView view;

    public SearchPresenter(DeviceInfo device, SearchFormView view) {
        this.device = device;
        this.view = view;
    }

    public void init() {
        view.addInfoMenuHandler();
    }

    public void bindViews() {
        // A null device is treated as not a television.
        if (device != null && device.isTv()) {
            view.inflateQrCode();
            view.requestFocusOnFrom();
        }
    }

    public void onSearch(Search search) {
        // The search is handed on through the shared syncer, not kept here.
        SettingsSyncerFactory.getSearchSyncer().syncSearch(search);
    }

    public void updateDates() {
        // An anywhere destination allows flexible dates, shown with the "any day" text.
        final boolean anywhere = view.isAnywhereDestination();
        if (anywhere) {
            view.updateDepartDateAnyday();
            // Swap is both disabled and made unfocusable, so focus navigation skips it.
            view.disableSwapButton();
            view.setSwapNotFocusable();
        } else {
            view.updateDepartDateText();
            view.enableSwapButton();
            view.setSwapFocusable();
        }

        // The return date follows the toggle, and uses the same anywhere choice as the departure
        // date.
        if (view.isReturnToggleChecked()) {
            view.enableReturnDate();
            view.setReturnDateFocusable();
            if (anywhere) {
                view.updateReturnDateAnyday();
            } else {
                view.updateReturnDateText();
            }
        } else {
            view.disableReturnDate();
            view.setReturnDateNotFocusable();
            // Turning the return leg off also clears the return date shown.
            view.clearReturnDateText();
        }
    }

    public Class getDatePickerClass() {
        // Picks the calendar or the spinner date picker as the view prefers.
        return view.isCalendarPicker() ? view.getCalendarActivityClass() : view.getSpinnerActivityClass();
    }
}
