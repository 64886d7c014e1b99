package net.brasaro.android.api;

import android.content.Context;

import java.text.Collator;
import java.util.Comparator;
import java.util.Currency;
import java.util.Locale;

import unnamed.AppPackageInfo;

/**
 * The user's country, language and currency and the localized labels, behind static accessors.
 * The application installs the formatter that supplies them (setFormatter) at start; until then
 * the country, language and currency are those of the device locale.
 */
public abstract class AppConfig {

    /**
     * This is null until setFormatter runs. Only country(), language() and currency() fall back to
     * the device locale.
     */
    private static AppConfig formatter;

    public static void setFormatter(AppConfig appConfig) {
        formatter = appConfig;
    }

    public abstract String getAnyCityLabel();

    public abstract String getMultipleAirlinesLabel();

    public abstract String getDistanceUnitLabel(boolean isExtraShort);

    public abstract boolean usesMetricUnits();

    public abstract String formatDuration(int durationMins);

    public abstract String getDayOffsetLabel(int dayOffset);

    protected abstract void setCountry(String countryCode);

    protected abstract String getCountry();

    protected abstract void setLanguage(String language);

    protected abstract String getLanguage();

    protected abstract void setCurrency(String currencyCode);

    protected abstract String getCurrency();

    public abstract void refreshLocale();

    protected abstract Context getContext();

    private static String country() {
        return formatter != null ? formatter.getCountry() : Locale.getDefault().getCountry();
    }

    private static String language() {
        return formatter != null ? formatter.getLanguage() : Locale.getDefault().getLanguage();
    }

    private static String currency() {
        // Currency.getInstance throws IllegalArgumentException if the default locale's country has
        // no ISO currency.
        return formatter != null ? formatter.getCurrency() : Currency.getInstance(Locale.getDefault()).getCurrencyCode();
    }

    /** The market name of this build, e.g. "Android_Google". */
    public static String getAppType() {
        return ServiceLocator.getCacheService().getMarketName();
    }

    public static String getAppVersion() {
        // This needs setFormatter to have been called, because there is no locale fallback here.
        // The same holds for getAppName and the label and format methods.
        return AppPackageInfo.getPackageInfo2(formatter.getContext()).versionName;
    }

    public static String getAppName() {
        return formatter.getContext().getApplicationInfo().loadLabel(formatter.getContext().getPackageManager()).toString();
    }

    public static String getCountryId() {
        return country();
    }

    public static String getLanguageId() {
        return language();
    }

    public static String getCurrencyId() {
        return currency();
    }

    public static String getCurrencyCode() {
        // getCurrencyId and getCurrencyCode give the same value.
        return currency();
    }

    public static String getMarket() {
        return country();
    }

    public static Locale getLocale() {
        // The locale is built from the current language and country, e.g. "en" and "GB" give
        // en_GB.
        return new Locale(language(), country());
    }

    /**
     * The language code, e.g. "en" or "zh-CN"; PlaceDatabaseHelper normalizes it for table names.
     */
    public static String getLocaleCode() {
        // getLocaleCode, getDatabaseLanguage and getDatabase all return the same language code.
        return language();
    }

    public static String getDatabaseLanguage() {
        return language();
    }

    public static String getDatabase() {
        return language();
    }

    public static String getMultiCarrierName() {
        return formatter.getMultipleAirlinesLabel();
    }

    public static String getCountryLabel() {
        return formatter.getAnyCityLabel();
    }

    public static Comparator<Object> getPlaceComparator() {
        // Place names sort by the collation rules of getLocale(), not by raw character order.
        return Collator.getInstance(getLocale());
    }

    public static String formatDays(int days) {
        // formatCount's second argument picks the label: false for days, true for nights.
        return formatter.formatCount(days, false);
    }

    public static String formatNights(int nights) {
        return formatter.formatCount(nights, true);
    }

    /**
     * A distance in km (as the place database gives it), in whole km or whole miles as the user's
     * units are set, with the unit label.
     */
    public static String formatDistance(double km) {
        boolean metric = formatter.usesMetricUnits();
        // Non-metric converts km to miles before rounding, e.g. 100 km gives 62 and 12.5 km gives
        // 8. Metric just rounds, so 12.5 km gives 13.
        long value = Math.round(metric ? km : km / 1.609344);
        return value + " " + formatter.getDistanceUnitLabel(metric);
    }

    /**
     * A count of days or nights with its label; LocalizedFormatter gives the localized text.
     */
    protected String formatCount(int count, boolean nights) {
        // The base version returns the bare number with no label, whatever the nights flag.
        return String.valueOf(count);
    }
}
