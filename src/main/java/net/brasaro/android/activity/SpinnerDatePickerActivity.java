/*
 * Shows a day/month spinner for picking the departure date (pickerLeg 0) or the return date, with
 * three quick-pick buttons and cancel/done actions in the action bar. Its inputs come from
 * inherited fields such as initialDate, referenceDate, startDate, endDate, pickerLeg and
 * hasFlexibleReference. The chosen date is written back to initialDate before finishWithDelay(0)
 * is called. When AdEligibility allows, the quick picks sit in an inflated menu view handed to an
 * OverflowTrimmingModalMenu, and the DatePickerSpinnerModel methods toggle flexibility and show or
 * hide those menu items.
 */
package net.brasaro.android.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solvito.android.ui.TextSizeMatcher;

import java.util.Date;

import net.brasaro.android.R;
import net.brasaro.android.api.Analytics;
import net.brasaro.android.api.model.destinations.FlexibleDateSkyscanner;
import net.brasaro.android.api.model.destinations.FlexibleDateSkyscanner.FlexibleWindow;
import net.brasaro.android.ui.CalendarDatePickerButton;
import net.brasaro.android.ui.DayMonthPicker;
import net.brasaro.android.utility.UpperCaseHelper;

import unnamed.AdEligibility;
import unnamed.AppDateUtils;
import unnamed.CalendarUtils;
import unnamed.DatePickerSpinnerCallbacks;
import unnamed.DatePickerSpinnerModel;
import unnamed.DialogFactoryProvider;
import unnamed.ModalActionBarMenu;
import unnamed.ModalActivityCloseListener;
import unnamed.OverflowTrimmingModalMenu;

public class SpinnerDatePickerActivity extends BaseDatePickerActivity implements View.OnClickListener, DatePickerSpinnerModel {

    private DatePickerSpinnerCallbacks trackerHelper;
    /**
     * Stays null unless the activity is ad-eligible. The menu-type choice in loadActivityViews
     * depends on it, and hideMenuItem and showMenuItem need it to be non-null.
     */
    private ViewGroup menuView;
    DayMonthPicker datePicker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ModalActivityCloseListener modalListener = new ModalActivityCloseListener(this);
        getLifecycleDispatcher().addListener(modalListener);
        // Set before super.onCreate, so trackerHelper is already non-null if the base class loads
        // views during its own onCreate.
        trackerHelper = DialogFactoryProvider.getInstance().createCallbacks(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected final void loadActivityViews() {
        super.loadActivityViews();
        setContentView(R.layout.activity_date_picker_spinner_new);

        datePicker = (DayMonthPicker) findViewById(R.id.date_picker_spinner_picker);
        datePicker.setAnyDayText(getString(R.string.dateselector_anyday));
        datePicker.setAnyMonthText(getString(R.string.dateselector_anymonth));

        trackerHelper.showSpinnerPicker();

        // Allowed flexibility follows the incoming window. WindowMonth lets the day be "any",
        // WindowAnytime lets both day and month be "any", and WindowDay allows neither.
        boolean canDayBeFlexible = (initialDate.getWindow() == FlexibleWindow.WindowMonth || initialDate.getWindow() == FlexibleWindow.WindowAnytime);
        boolean canMonthBeFlexible = (initialDate.getWindow() == FlexibleWindow.WindowAnytime);
        datePicker.setDate(initialDate.getDate(), canDayBeFlexible, canMonthBeFlexible);

        CalendarDatePickerButton quickSelectButton1, quickSelectButton2, quickSelectButton3;

        // On ad-eligible screens the quick-pick buttons come from the inflated menu view;
        // otherwise they come from the activity layout.
        if (AdEligibility.isEligible(this)) {
            setupMenuView();
            quickSelectButton1 = (CalendarDatePickerButton) menuView.findViewById(R.id.menu_view_date_picker_button_1);
            quickSelectButton2 = (CalendarDatePickerButton) menuView.findViewById(R.id.menu_view_date_picker_button_2);
            quickSelectButton3 = (CalendarDatePickerButton) menuView.findViewById(R.id.menu_view_date_picker_button_3);

            trackerHelper.showPickerButton();
        } else {
            quickSelectButton1 = (CalendarDatePickerButton) findViewById(R.id.date_picker_button_1);
            quickSelectButton2 = (CalendarDatePickerButton) findViewById(R.id.date_picker_button_2);
            quickSelectButton3 = (CalendarDatePickerButton) findViewById(R.id.date_picker_button_3);
        }

        FlexibleDateSkyscanner dateForButton0 = referenceDate;
        FlexibleDateSkyscanner dateForButton1;
        // On the departure leg the quick picks start from today instead of referenceDate; for
        // example, today 10 March gives buttons for 10 and 11 March. On the return leg they use
        // referenceDate and the day after it.
        if (pickerLeg == 0) {
            dateForButton0 = new FlexibleDateSkyscanner(CalendarUtils.today());
        }
        dateForButton1 = new FlexibleDateSkyscanner(AppDateUtils.addDays(dateForButton0.getDate(), 1));

        quickSelectButton1.setOnClickListener(this);
        quickSelectButton1.setDate(dateForButton0);
        if (pickerLeg == 0) {
            quickSelectButton1.setText(R.string.dateselector_today);
        } else {
            // On the return leg "same day" is enabled only for a fixed departure day.
            quickSelectButton1.setEnabled(!hasFlexibleReference);
            quickSelectButton1.setText(R.string.dateselector_sameday);
        }

        quickSelectButton2.setOnClickListener(this);
        quickSelectButton2.setDate(dateForButton1);
        if (pickerLeg == 0) {
            quickSelectButton2.setText(R.string.dateselector_tomorrow);
        } else {
            // "+1 day" is also disabled when that day lies past endDate.
            quickSelectButton2.setEnabled(!hasFlexibleReference && !dateForButton1.startsAfterDate(endDate));
            quickSelectButton2.setText(R.string.dateselector_plus1day);
        }

        quickSelectButton3.setOnClickListener(this);
        // The third button always carries an anytime window, which onClick recognises by comparing
        // it with FlexibleDateSkyscanner.anytime.
        quickSelectButton3.setDate(new FlexibleDateSkyscanner(FlexibleWindow.WindowAnytime));
        UpperCaseHelper.toUpperCaseText(quickSelectButton1);
        UpperCaseHelper.toUpperCaseText(quickSelectButton2);
        UpperCaseHelper.toUpperCaseText(quickSelectButton3);
        // Upper-casing runs first, so the three sizes are matched against the text as it is
        // displayed.
        TextSizeMatcher.matchSizes(quickSelectButton1, quickSelectButton2, quickSelectButton3);

        // This is null unless setupMenuView ran in this call, and that null is what selects the
        // plain ModalActionBarMenu below.
        final ViewGroup menuView = this.menuView;

        final int menuTitleText = (pickerLeg == 0) ? R.string.dateselector_title_depart : R.string.dateselector_title_return;

        View.OnClickListener cancelAction = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        };

        View.OnClickListener doneAction = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pickerLeg == 0) {
                    Analytics.trackEvent("DepartDatePickerDone");
                } else {
                    Analytics.trackEvent("ReturnDatePickerDone");
                }

                // initialDate is overwritten before the range check, so dialog 2342 in
                // onCreateDialog describes the newly picked date.
                initialDate = createSelectedDate();
                boolean isDateInRange = isDateInRange();
                if (isDateInRange) {
                    finishWithDelay(0);
                } else {
                    showDialog(2342);
                }
            }

            // Maps the spinner's "any" flags to a window. Both flags give WindowAnytime, only the
            // day flag gives WindowMonth, and a fixed day gives WindowDay, including the case
            // where only the month is "any".
            private FlexibleDateSkyscanner createSelectedDate() {
                Date selected = datePicker.getDate();
                FlexibleWindow window = FlexibleWindow.WindowDay;

                if (datePicker.isDayAny() && datePicker.isMonthAny()) {
                    window = FlexibleWindow.WindowAnytime;
                } else if (datePicker.isDayAny()) {
                    window = FlexibleWindow.WindowMonth;
                } else if (datePicker.isMonthAny()) {
                    window = FlexibleWindow.WindowDay;
                }
                return new FlexibleDateSkyscanner(selected, window);
            }
        };

        // Without a menu view the plain modal action bar is used; otherwise the overflow-trimming
        // menu also hosts the quick-pick items.
        if (menuView == null) {
            ModalActionBarMenu actionBarMenu = new ModalActionBarMenu(this, getSupportActionBar(), menuTitleText, cancelAction, doneAction);
            getLifecycleDispatcher().addListener(actionBarMenu);
        } else {
            OverflowTrimmingModalMenu actionBarMenu = new OverflowTrimmingModalMenu(this, getSupportActionBar(), menuTitleText, cancelAction, doneAction);
            getLifecycleDispatcher().addListener(actionBarMenu.withItemsView(menuView));
        }
    }

    private void setupMenuView() {
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        menuView = (ViewGroup) layoutInflater.inflate(R.layout.spinner_picker_activity_menu_view, null);
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog;
        switch (id) {
        case 2342:
            int messageString;
            // A date before startDate gets the "before current" message; any other out-of-range
            // date gets the message for a date past the upper limit.
            if (initialDate.getDate().before(startDate)) {
                messageString = (pickerLeg == 0) ? R.string.dateselector_depart_datebeforecurrent_message : R.string.dateselector_return_datebeforecurrent_message;
            } else {
                messageString = (pickerLeg == 0) ? R.string.dateselector_depart_datepastthirteenmonths_message
                        : R.string.dateselector_return_datepastthirteenmonths_message;
            }

            // The OK button has a null listener, so pressing it only dismisses the dialog.
            dialog = new AlertDialog.Builder(this).setTitle(R.string.dateselector_dateoutofrange_title).setMessage(messageString)
                    .setPositiveButton(R.string.dateselector_dateoutofrange_ok, null).create();
            break;
        default:
            dialog = super.onCreateDialog(id);
            break;
        }
        return dialog;
    }

    /**
     * Quick picks finish at once with the button's date and do not go through the isDateInRange
     * check that the done action performs. For the anytime button a fresh WindowAnytime date is
     * stored instead of the button's own object.
     */
    @Override
    public void onClick(View view) {
        if (pickerLeg == 0) {
            Analytics.trackEvent("DepartDateQuickPick");
        } else {
            Analytics.trackEvent("ReturnDateQuickPick");
        }
        CalendarDatePickerButton quickSelectButton = (CalendarDatePickerButton) view;
        if (quickSelectButton.getDate().equals(FlexibleDateSkyscanner.anytime)) {
            initialDate = new FlexibleDateSkyscanner(FlexibleWindow.WindowAnytime);
            finishWithDelay(0);
        } else {
            initialDate = quickSelectButton.getDate();
            finishWithDelay(0);
        }
    }

    /**
     * Each flexibility toggle looks up the DayMonthPicker by the given id on every call instead of
     * using the datePicker field.
     */
    @Override
    public final void disableDayFlexibility(int layoutInt) {
        ((DayMonthPicker) findViewById(layoutInt)).setCanDayBeFlexible(false);
    }

    @Override
    public final void disableMonthFlexibility(int layoutInt) {
        ((DayMonthPicker) findViewById(layoutInt)).setCanMonthBeFlexible(false);
    }

    @Override
    public final void enableDayFlexibility(int layoutInt) {
        ((DayMonthPicker) findViewById(layoutInt)).setCanDayBeFlexible(true);
    }

    @Override
    public final void enableMonthFlexibility(int layoutInt) {
        ((DayMonthPicker) findViewById(layoutInt)).setCanMonthBeFlexible(true);
    }

    @Override
    public final void hideMenuItem(int itemId) {
        // Hides or shows the item's parent container, not the item itself, so everything inside
        // that container changes visibility together.
        View v = menuView.findViewById(itemId);
        ViewGroup parent = (ViewGroup) v.getParent();

        parent.setVisibility(View.GONE);
    }

    @Override
    public final void showMenuItem(int itemId) {
        View v = menuView.findViewById(itemId);
        ViewGroup parent = (ViewGroup) v.getParent();

        parent.setVisibility(View.VISIBLE);
    }
}
