/*
 * Lazily created singleton that passes ten indexed custom dimension values to the given tracker's
 * a method. App type, version, name, country, language and currency come from the app config. User
 * id and social network come from the session, alongside the login flag. Screen type is derived
 * from device info. It also offers a helper that returns the text after the last dot of a string.
 */
package net.brasaro.android.analytics;

import com.google.analytics.tracking.android.af;

import net.brasaro.android.api.AppConfig;
import net.brasaro.social.SessionInfo;

import unnamed.DeviceInfo;
import unnamed.FeatureFlags;
import unnamed.Labeled;
import unnamed.PageSettings;
import com.solvito.util.StringUtils;
import unnamed.CacheService;

/**
 * Class to deal with the setting of Custom Dimension values.
 */
public final class CustomDimensions {
    // Singleton
    private static CustomDimensions instance = null;

    private CustomDimensions() {
        // Private constructor, singleton
    }

    public static synchronized CustomDimensions getInstance() {
        if (instance == null) {
            instance = new CustomDimensions();
        }
        return instance;
    }

    // Custom Dimension Indexes
    private static final int APP_TYPE = 1;
    private static final int APP_VERSION = 2;
    private static final int APP_NAME = 3;
    private static final int COUNTRY = 4;
    private static final int LANGUAGE = 5;
    private static final int CURRENCY = 6;
    private static final int USER_ID = 7;
    private static final int USER_LOGGED_IN = 8;
    private static final int SOCIAL_NETWORK = 9;
    private static final int SCREEN_TYPE = 10;


    /**
     * Sets the custom dimensions against the tracker supplied.
     */
    public void setDimensions(af tracker,
                              boolean isUserLoggedIn,
                              final CacheService userInfo,
                              final FeatureFlags featureFlags,
                              final PageSettings pageSettings,
                              final Labeled labeled, final SessionInfo sessionSettings) {

        tracker.a(APP_TYPE, AppConfig.getAppType());
        tracker.a(APP_VERSION, AppConfig.getAppVersion());
        tracker.a(APP_NAME, AppConfig.getAppName());
        tracker.a(COUNTRY, AppConfig.getCountryId());
        tracker.a(LANGUAGE, AppConfig.getLanguageId());
        tracker.a(CURRENCY, AppConfig.getCurrencyId());
        tracker.a(USER_ID, sessionSettings.getUserId());
        // The flag is sent as the text "true" or "false".
        tracker.a(USER_LOGGED_IN, ((Boolean) isUserLoggedIn).toString());
        tracker.a(SOCIAL_NETWORK, sessionSettings.getSocialNetwork());

        DeviceInfo deviceInfoHelper = DeviceInfo.getInstance();
        // The checks run in order: tv, then small tablet, then large tablet. A device reporting
        // more than one gets the first match, and anything else counts as a phone.
        tracker.a(SCREEN_TYPE, deviceInfoHelper.isTv() ? "tv" :
                deviceInfoHelper.isSmallTablet() ? "tablet-small" :
                        deviceInfoHelper.isLargeTablet() ? "tablet-large" : "phone");
    }

    public String getLastSegment(final String currencyCode) {
        if (StringUtils.isBlank(currencyCode)) {
            return "";
        }
        // For example, "a.b.EUR" gives "EUR". Blank input, a string with no dot and a string
        // ending in a dot all give an empty string.
        final int startIndex = currencyCode.lastIndexOf(".");
        if (startIndex == -1) {
            return "";
        }
        return currencyCode.substring(startIndex + 1, currencyCode.length());
    }
}
