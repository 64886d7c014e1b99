/*
 * Reports settings changes and cancellations. The GA event uses the Settings category, an action
 * naming the setting group, and a label of code_name or Cancel. Language, billing country,
 * currency and the two date picker types also send an in-house event when changed.
 */
package net.brasaro.android.analytics;

import net.brasaro.android.activity.SettingsActivity;

/**
 * Settings Events Analytics
 */
public final class SettingsEvents {

    public static void trackSettingChanged(final SettingsActivity.SettingType settingType, final String code, final String name) {

        final String inhouseEvent;
        switch (settingType) {
            case Language:
                inhouseEvent = "SettingsLanguageDone";
                break;
            case BillingCountry:
                inhouseEvent = "SettingsBillingCountryDone";
                break;
            case Currency:
                inhouseEvent = "SettingsCurrencyDone";
                break;
            case DatePicker_Calendar:
                inhouseEvent = "SettingsDatePickerCalendar";
                break;
            case DatePicker_Spinner:
                inhouseEvent = "SettingsDatePickerSpinner";
                break;
            // Other setting types, such as distance unit or history, send only the GA event.
            default:
                inhouseEvent = null;
        }

        if (inhouseEvent != null) {
            net.brasaro.android.api.Analytics.trackEvent(inhouseEvent);
        }

        // For example, a currency change with code EUR and name Euro gives action Currency and
        // label "EUR_Euro".
        Analytics.track("Settings", getSettingCategory(settingType), code + "_" + name);
    }

    /**
     * Cancellations send no in-house event.
     */
    public static void trackSettingCancel(final SettingsActivity.SettingType settingType) {
        Analytics.track("Settings", getSettingCategory(settingType), "Cancel");
    }

    private static String getSettingCategory(final SettingsActivity.SettingType settingType) {
        String category;
        switch (settingType) {
            case Language:
                category = "Language";
                break;
            case BillingCountry:
                category = "BillingCountry";
                break;
            case Currency:
                category = "Currency";
                break;
            case DatePicker_Calendar:
            // Both date picker styles share one action; only the in-house event tells them apart.
            case DatePicker_Spinner:
                category = "DatePicker";
                break;
            case DistanceUnit:
                category = "Location";
                break;
            case History:
                category = "ClearHistory";
                break;
            default:
                category = "Currency";
        }
        return category;
    }
}
