/*
 * Process-wide settings object that keeps user and app preferences in one private
 * SharedPreferences file and serves them through several interfaces. The locale values build on
 * each other: getLocale2 adjusts the device locale, and getCountry2, getLanguage2 and getMarket
 * take their defaults from it. getDistanceUnit then builds on the country and language. Several
 * getters store a computed default or a correction on first read, so some reads also write. The
 * label lists are reloaded from resources whenever the no-argument getInstance runs.
 */
package net.brasaro.android;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import com.solvito.util.Logs;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

import net.brasaro.android.activity.multiwindow.MultiWindowHost;
import net.brasaro.android.ads.AdTestMode;
import net.brasaro.android.api.ServiceLocator;
import net.brasaro.android.api.model.Selectable;
import net.brasaro.android.ui.BooleanProvider;
import net.brasaro.social.AppConfig;

import unnamed.DeviceInfo;
import unnamed.KeyValueStore;
import unnamed.LocaleInfo;
import unnamed.LocaleOverride;
import unnamed.LocalizedCurrency;
import unnamed.LocalizedNames;
import unnamed.SocialPromotionState;

public class AppSettings implements MultiWindowHost, AdTestMode, Selectable, BooleanProvider, AppConfig, KeyValueStore, LocaleInfo, SocialPromotionState {
    private static AppSettings sInstance;
    private static final String TAG = Logs.buildTag("FlightApp", AppSettings.class);

    /**
     * Serializes the read-modify-write of the widget auto-refresh counter, so an increment and a
     * reset cannot interleave and lose an update.
     */
    private static final Object LOCK = new Object();
    private final Context context;
    /**
     * Index 0 is the metric label and 1 the imperial label, matching the 0 or 1 that
     * getDistanceUnit stores, so that value can be passed to getUnitLabel.
     */
    private final List<String> unitLabels;
    /**
     * Index 0 is the calendar picker and 1 the spinner, matching the values getDatePicker stores.
     */
    private final List<String> datePickerLabels;
    private final SharedPreferences prefs;

    /**
     * Creates the singleton on the first call. Later calls return it and ignore their context, so
     * the first context given is kept for the life of the process.
     */
    public static synchronized AppSettings getInstance(final Context context) {

        if (null == sInstance) {
            sInstance = new AppSettings(context);
        }
        return sInstance;
    }

    /**
     * Requires getInstance(Context) to have run first, since sInstance is null until then. Each
     * call re-reads both label lists so they follow the current resources.
     */
    public static synchronized AppSettings getInstance() {
        sInstance.refreshLabels();
        return sInstance;
    }

    private AppSettings(final Context context) {
        this.context = context;

        unitLabels = new ArrayList<String>();
        datePickerLabels = new ArrayList<String>();
        refreshLabels();

        prefs = context.getSharedPreferences("SkyscannerPreferences", Context.MODE_PRIVATE);
    }

    /**
     * Clears and refills the lists in place, so lists handed out earlier by getUnitLabels or
     * getDatePickerLabels show the new strings.
     */
    private void refreshLabels() {
        unitLabels.clear();
        unitLabels.add(context.getResources().getString(R.string.settings_label_metric));
        unitLabels.add(context.getResources().getString(R.string.settings_label_imperial));

        datePickerLabels.clear();
        datePickerLabels.add(context.getResources().getString(R.string.settings_datepicker_calendar));
        datePickerLabels.add(context.getResources().getString(R.string.settings_datepicker_spinner));
    }

    private boolean hasKey(final String key) {
        return prefs.contains(key);
    }

    private SharedPreferences.Editor editor() {
        return prefs.edit();
    }

    /**
     * Settings.System.TIME_12_24 holds 12 or 24. When the setting is missing or unreadable, getInt
     * throws and the result falls back to 24.
     */
    public static int getTimeFormat(final Context c) {
        int format;
        try {
            format = Settings.System.getInt(c.getContentResolver(),
                    Settings.System.TIME_12_24);
        } catch (final Settings.SettingNotFoundException e) {
            format = 24;
        }
        return format;
    }

    /**
     * Each setter in this class commits synchronously, so the value is written when the call
     * returns.
     */
    public final void setPersistFilters(final boolean persistFilters) {
        editor().putBoolean("KEY_PERSIST_FILTERS", persistFilters).commit();
    }

    /**
     * Filter persistence counts as on until a value has been stored.
     */
    @Override
    public final boolean isSelected() {
        return prefs.getBoolean("KEY_PERSIST_FILTERS", true);
    }

    /**
     * Returns false until reset() has run once; reset() only ever sets this flag to true.
     */
    @Override
    public final boolean isEmpty() {
        return prefs.getBoolean("KEY_FILTER_VALUE_SENT_TO_GA", false);
    }

    @Override
    public final void reset() {
        editor().putBoolean("KEY_FILTER_VALUE_SENT_TO_GA", true).commit();
    }

    /**
     * Uses the adjusted device locale's country only when no country code is stored. A stored
     * value wins even after the device locale changes.
     */
    @Override
    public final String getCountry2() {
        final String defaultCC = getLocale2().getCountry();

        return prefs.getString("countryCode", defaultCC);
    }

    public final void setCountryCode(final String country) {
        editor().putString("countryCode", country).commit();
    }

    public final boolean isInitialTabbedFilterViewing() {
        return prefs.getBoolean("KEY_INITIAL_VIEWING_OF_TABBED_FILTER_ACTIVITY", true);
    }

    public final void setInitialTabbedFilterViewing(final boolean viewing) {
        editor().putBoolean("KEY_INITIAL_VIEWING_OF_TABBED_FILTER_ACTIVITY", false).commit();
    }

    /**
     * Resolves the currency in stages. The stored code, or the locale's own currency if none is
     * stored, is kept only if it is in the supported list; otherwise the stored key is deleted.
     * Next, the language is mapped to a country and that locale's currency is tried. The last
     * resort is "GBP". A fallback result is returned but not stored.
     */
    @Override
    public final String getMarket() {
        Locale locale = getLocale2();
        String market = null;
        try {
            final LocalizedCurrency localizedCurrency = LocalizedNames.forLocale(locale);
            market = prefs.getString("currencyCode", localizedCurrency.getCurrencyCode());
            // This check also applies to the locale's default currency, in which case the remove
            // has no stored key to delete.
            if (!LocaleSettings.getCurrencyCodes().contains(market)) {
                editor().remove("currencyCode").commit();
                market = null;
            }
        } catch (final IllegalArgumentException ex) {
            // no currency for this locale; fall back below
        }
        if (market == null) {
            final String userLanguage = locale.getLanguage();
            // An unmapped language leaves userCountry null, so the code goes straight to the final
            // "GBP" default.
            String userCountry = (String) LocaleSettings.getCountryByLanguage().get(userLanguage);

            String localizedCurrencyCode = null;
            if (userCountry != null) {
                try {
                    final LocalizedCurrency localizedCurrency = LocalizedNames.forLocale(new Locale(userLanguage, userCountry));
                    localizedCurrencyCode = localizedCurrency.getCurrencyCode();
                } catch (final IllegalArgumentException ignored) {
                }
            }

            if (localizedCurrencyCode == null) {
                localizedCurrencyCode = "GBP";
            }

            market = localizedCurrencyCode;
        }
        return market;
    }

    public final void setCurrencyCode(final String currencyCode) {
        editor().putString("currencyCode", currencyCode).commit();
    }

    /**
     * Java reports Indonesian with the legacy code "in", so it is rewritten to "id" before the
     * supported-list check.
     */
    @Override
    public final String getLanguage2() {
        final String defaultLang = getLocale2().getLanguage();
        String language = prefs.getString("languageCode", defaultLang);
        if (language.equals("in")) {
            language = "id";
        }
        // An unsupported language is replaced by the OS language if that is supported, otherwise
        // by "en".
        if (!LocaleSettings.getLanguageCodes().contains(language)) {
            final String osDefaultLanguage = Locale.getDefault().getLanguage();
            if (LocaleSettings.getLanguageCodes().contains(osDefaultLanguage)) {
                language = osDefaultLanguage;
            } else {
                language = "en";
            }
            // Storing the replacement means later reads return it directly, even if the OS
            // language becomes supported afterwards.
            editor().putString("languageCode", language).commit();
        }

        return language;
    }

    /**
     * When the network service uses China hosts, the device locale is ignored. Otherwise Norwegian
     * Bokmål "nb" becomes "no" with the same country. Only exact Locale.TAIWAN or Locale.CHINA get
     * the "zh-hant" or "zh-hans" language. Any other locale passes through unchanged.
     */
    public final Locale getLocale2() {
        if (ServiceLocator.getNetworkService().useChinaHosts()) {
            return new Locale("zh-hans", "cn");
        } else {

            Locale locale = Locale.getDefault();
            if (locale.getLanguage().equals("nb")) {
                locale = new Locale("no", locale.getCountry());
            } else if (locale.equals(Locale.TAIWAN)) {
                locale = new Locale("zh-hant", Locale.TAIWAN.getCountry());
            } else if (locale.equals(Locale.CHINA)) {
                locale = new Locale("zh-hans", Locale.CHINA.getCountry());
            }

            return locale;
        }
    }

    public final void setLanguageCode(final String language) {
        editor().putString("languageCode", language).commit();
    }

    public final List<String> getUnitLabels() {
        return unitLabels;
    }

    public final String getUnitLabel(final int index) {
        return unitLabels.get(index);
    }

    /**
     * -99 marks a value that was never set. The default is 0, or 1 when the language is English
     * and the country is US or GB: language "en" with country "gb" gives 1.
     */
    public final int getDistanceUnit() {
        int distanceUnit = prefs.getInt("distanceUnit", -99);
        if (distanceUnit == -99) {
            distanceUnit = 0;
            final String country = getCountry2();
            if ("en".equalsIgnoreCase(getLanguage2())
                    && ("us".equalsIgnoreCase(country) || "gb".equalsIgnoreCase(country))) {
                distanceUnit = 1;
            }
            // The chosen default is saved, so later changes to country or language don't change
            // the unit.
            setDistanceUnit(distanceUnit);
        }
        return distanceUnit;
    }

    public final void setDistanceUnit(final int distanceUnit) {
        final SharedPreferences.Editor editor = editor();
        editor.putInt("distanceUnit", distanceUnit);
        editor.commit();
    }

    public final List<String> getDatePickerLabels() {
        return datePickerLabels;
    }

    public final String getDatePickerLabel(final int index) {
        return datePickerLabels.get(index);
    }

    public final void setDatePicker(final int value) {
        editor().putInt("datePicker", value).commit();
    }

    /**
     * -1 marks a value that was never set. A Gregorian default calendar gives 0 (calendar picker)
     * and any other calendar type gives 1 (spinner), and the choice is saved.
     */
    public final int getDatePicker() {
        int datePicker = prefs.getInt("datePicker", -1);
        if (datePicker == -1) {
            // pick default depending on calendar type
            datePicker = Calendar.getInstance() instanceof GregorianCalendar ? 0
                    : 1;
            setDatePicker(datePicker);
        }
        return datePicker;
    }

    public final boolean isDatePickerCalendar() {
        return getDatePicker() == 0;
    }

    public final boolean isCurrentSearchExpired() {
        return prefs.getBoolean("currentSearchExpired", false);
    }

    public final void clearCurrentSearchExpired(final boolean alwaysClear) {
        editor().putBoolean("currentSearchExpired", false).commit();
    }

    /**
     * An empty stored language means nothing was recorded, so null is returned. A language with no
     * country gives a language-only Locale.
     */
    public final Locale getInitialSystemLocale() {
        final String theLanguage = prefs.getString("initialSystemLocaleLanguage", "");
        final String theCountry = prefs.getString("initialSystemLocaleCountry", "");

        if (theLanguage.length() == 0) {
            return null;
        } else if (theCountry.length() == 0) {
            return new Locale(theLanguage);
        } else {
            return new Locale(theLanguage, theCountry);
        }
    }

    /**
     * Also overwrites the stored language and country with those of the given locale, which must
     * not be null. The currency comes from getMarket, which runs before this commit. It reads the
     * earlier stored currency and getLocale2, not the passed locale.
     */
    public final void setInitialSystemLocale(final Locale locale) {
        editor().putString("initialSystemLocaleLanguage", locale.getLanguage())
                .putString("initialSystemLocaleCountry", locale.getCountry())
                .putString("languageCode", locale.getLanguage())
                .putString("countryCode", locale.getCountry())
                .putString("currencyCode", getMarket())
                .commit();
    }

    public final int getDebugBaseUrlIndex() {
        return prefs.getInt("debugBaseUrlIndex", 0);
    }

    /**
     * Choosing a preset index switches the custom URL off, and setDebugBaseUrlCustom switches it
     * on. Whichever setter ran last decides what getDebugBaseUrl returns.
     */
    public final void setDebugBaseUrlIndex(final int index) {
        editor().putInt("debugBaseUrlIndex", index)
                .putBoolean("KEY_DEBUG_BASE_URL_USING_CUSTOM", false)
                .commit();
    }

    public final String getDebugBaseUrlCustom() {
        return prefs.getString("KEY_DEBUG_BASE_URL_CUSTOM", null);
    }

    public final void setDebugBaseUrlCustom(final String url) {
        editor().putString("KEY_DEBUG_BASE_URL_CUSTOM", url)
                .putBoolean("KEY_DEBUG_BASE_URL_USING_CUSTOM", true)
                .commit();
    }

    public final String getDebugBaseUrl() {
        if (prefs.getBoolean("KEY_DEBUG_BASE_URL_USING_CUSTOM", false)) {
            return getDebugBaseUrlCustom();
        } else {
            // The stored index, 0 by default, must fall within the version service's values array.
            return ServiceLocator.getVersionService().getValues()[getDebugBaseUrlIndex()];
        }
    }

    public final boolean shouldShowWidgetNewFeature() {
        return prefs.getBoolean("showWidgetNewFeature", true);
    }

    public final void dismissWidgetNewFeature() {
        editor().putBoolean("showWidgetNewFeature", false).commit();
    }

    @Override
    public final boolean shouldShowPromotion() {
        return prefs.getBoolean("showSocialNewFeature", true);
    }

    @Override
    public final void markPromotionShown() {
        editor().putBoolean("showSocialNewFeature", false).commit();
    }

    public final void incrementWidgetAutoRefreshCount() {
        synchronized (LOCK) {
            // The count starts from 0 when the key is absent.
            int widgetAutoRefreshCount = prefs.getInt("KEY_WIDGET_AUTO_REFRESH_COUNT", 0);
            widgetAutoRefreshCount += 1;
            editor().putInt("KEY_WIDGET_AUTO_REFRESH_COUNT", widgetAutoRefreshCount).commit();
        }
    }

    /**
     * Returns the count as it was before clearing. The key is removed only when that count is
     * non-zero, so a zero count causes no write.
     */
    public final int resetWidgetAutoRefreshCount(final boolean alwaysReset) {
        synchronized (LOCK) {
            final int prevValue = prefs.getInt("KEY_WIDGET_AUTO_REFRESH_COUNT", 0);
            if (prevValue != 0) {
                editor().remove("KEY_WIDGET_AUTO_REFRESH_COUNT").commit();
            }
            return prevValue;
        }
    }

    public final void setMostRecentFilterTab(final String filterId) {
        editor().putString("KEY_MOST_RECENT_FILTER_TAB", filterId).commit();
    }

    public final String getMostRecentFilterTab() {
        return prefs.getString("KEY_MOST_RECENT_FILTER_TAB", "mobile");
    }

    /**
     * Acts only while KEY_APP_UPGRADE is absent. It stores true if languageCode is already present
     * and false otherwise, so later calls find the key and do nothing.
     */
    public final void checkAppUpgrade() {
        if (!hasKey("KEY_APP_UPGRADE")) {
            if (hasKey("languageCode")) {
                editor().putBoolean("KEY_APP_UPGRADE", true)
                        .commit();
            } else {
                editor().putBoolean("KEY_APP_UPGRADE", false)
                        .commit();
            }
        }
    }

    /**
     * Reads true until checkAppUpgrade has stored a value.
     */
    public final boolean isAppUpgrade() {
        return prefs.getBoolean("KEY_APP_UPGRADE", true);
    }

    public final void setServiceShutdownAt(final long serviceShutdownAt) {
        editor().putLong("KEY_SERVICE_SHUTDOWN_AT", serviceShutdownAt).commit();
    }

    /**
     * An unset time (-1) counts as expired. Otherwise the window is 2 minutes in debug and 30
     * minutes otherwise. A shutdown at T read at T plus 31 minutes gives 1,860,000 ms, more than
     * 30 × 60 × 1000 = 1,800,000, so it has expired.
     */
    public final boolean isServiceShutdownExpired() {
        final long serviceShutdownAt = prefs.getLong("KEY_SERVICE_SHUTDOWN_AT", -1);
        if (serviceShutdownAt == -1) {
            return true;
        }
        final Date now = new Date();

        final long minutesSinceShutdown = ServiceLocator.getNetworkService().isDebug() ? 2 : 30;

        return now.getTime() - serviceShutdownAt > minutesSinceShutdown * 60L * 1000L;
    }

    /**
     * URLs are kept as one string joined with ";", with no separator before the first.
     * getAdsConfigCustomUrls splits them apart again.
     */
    public final void addAdsConfigCustomUrl(final String url) {
        final String prevUrls = prefs.getString("KEY_ADS_CONFIG_CUSTOM_URLS", "");
        final String concat = prevUrls.equals("") ? "" : ";";
        prefs.edit().putString("KEY_ADS_CONFIG_CUSTOM_URLS", prevUrls + concat + url).commit();
    }

    /**
     * An empty stored string gives an empty list. A new list is built on every call, so callers
     * may change it.
     */
    public final List<String> getAdsConfigCustomUrls() {
        final List<String> urls = new ArrayList<String>();
        final String urlsString = prefs.getString("KEY_ADS_CONFIG_CUSTOM_URLS", "");
        if (urlsString.equals("")) {
            return urls;
        }
        if (urlsString.contains(";")) {
            urls.addAll(Arrays.asList(urlsString.split(";")));
        } else {
            urls.add(urlsString);
        }
        return urls;
    }

    @Override
    public final boolean isTestMode() {
        return prefs.getBoolean("KEY_APPLY_ADVERT_TEST_FLAGS", false);
    }

    /**
     * Flips the current test-mode flag, which is off until first set.
     */
    public final void toggleApplyAdvertTestFlags() {
        editor().putBoolean("KEY_APPLY_ADVERT_TEST_FLAGS",
                !isTestMode())
                .commit();
    }

    /**
     * Stores the argument under the orchestration endpoint key. getValue returns that value, or
     * its own argument when nothing is stored.
     */
    @Override
    public final void putValue(final String string) {
        editor().putString("KEY_SOCIAL_URL_END_POINT_ORCHESTRATION", string).commit();
    }

    @Override
    public final String getValue(final String baseCompleterServiceEndPoint) {
        return prefs.getString("KEY_SOCIAL_URL_END_POINT_ORCHESTRATION", baseCompleterServiceEndPoint);
    }

    /**
     * Stores the argument under the account endpoint key. findValue reads it back and defaults to
     * its own argument.
     */
    @Override
    public final void removeValue(final String urlEndPointAccount) {
        editor().putString("KEY_SOCIAL_URL_END_POINT_ACCOUNT", urlEndPointAccount).commit();
    }

    @Override
    public final String findValue(final String baseCompleterServiceEndPoint) {
        return prefs.getString("KEY_SOCIAL_URL_END_POINT_ACCOUNT", baseCompleterServiceEndPoint);
    }

    /**
     * Returns true only on the very first call. It stores false at once, so every later call
     * returns false.
     */
    @Override
    public final boolean isMultiWindowActive() {
        final boolean first = prefs.getBoolean("KEY_I_AM_NEW_TO_MULTI_WINDOWS", true);

        // make sure we only tell a user once that he's new to multi windows
        if (first) {
            prefs.edit().putBoolean("KEY_I_AM_NEW_TO_MULTI_WINDOWS", false).commit();
        }
        return first;
    }

    /**
     * Uses the same one-shot pattern as isMultiWindowActive, on its own key.
     */
    @Override
    public final boolean isEnabled() {
        final boolean first = prefs.getBoolean("KEY_MIBOXONE_DIALOG_SHOW", true);

        if (first) {
            prefs.edit().putBoolean("KEY_MIBOXONE_DIALOG_SHOW", false).commit();
        }
        return first;
    }

    @Override
    public final String getLocale() {
        return getLanguage2();
    }

    @Override
    public final String getMarket2() {
        // The country comes from a LocaleOverride that wraps this instance.
        return new LocaleOverride(this).getCountry2();
    }

    @Override
    public final String getChannel() {
        // The device checks run in order: TV, then tablet, then phone. If none matches, the
        // channel stays an empty string.
        final DeviceInfo deviceInfo = DeviceInfo.getInstance();
        String channel = "";
        if (deviceInfo.isTv()) {
            channel = "AndroidTV";
        } else if (deviceInfo.isTablet()) {
            channel = "AndroidTablet";
        } else if (deviceInfo.isPhone()) {
            channel = "Android";
        }
        return channel;
    }

    @Override
    public final String getCurrency() {
        // Returns the same value as getMarket, so this call can also remove an unsupported stored
        // currency.
        return getMarket();
    }

    @Override
    public final String getUserAgent() {
        return ServiceLocator.getVersionService().getUserAgent();
    }
}
