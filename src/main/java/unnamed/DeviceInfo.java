package unnamed;

import java.util.ResourceBundle;

import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;

import net.brasaro.android.api.ApiUrlProvider;
import net.brasaro.android.api.AppConfig;
import net.brasaro.android.api.ServiceLocator;

/**
 * The device and build facts the app asks for: screen class from the resources, build settings
 * from configuration.properties and the services. init runs once at start, after ServiceLocator.
 */
public final class DeviceInfo implements AppSettings {

    /**
     * Null until init; getInstance, getSettings and getCurrent return it unchecked, so calls made
     * before init get null.
     */
    private static DeviceInfo instance;

    private final Resources resources;
    private final PackageManager packageManager;
    private final StoreRules storeRules;
    private final ConfigReader config;

    private DeviceInfo(Resources resources, PackageManager packageManager, StoreRules storeRules) {
        this.resources = resources;
        this.packageManager = packageManager;
        this.storeRules = storeRules;
        // A missing configuration bundle throws MissingResourceException here, so init fails.
        this.config = new ResourceBundleConfigReader(ResourceBundle.getBundle("configuration"));
    }

    public static void init(Resources resources, PackageManager packageManager, StoreRules storeRules) {
        // A second init replaces the instance; references taken earlier keep the old one.
        instance = new DeviceInfo(resources, packageManager, storeRules);
    }

    public static DeviceInfo getInstance() {
        return instance;
    }

    public static DeviceInfo getSettings() {
        return instance;
    }

    public static DeviceInfo getCurrent() {
        return instance;
    }

    /** Screens at least 600dp wide on their shortest side. */
    public final boolean isTablet() {
        // A screen of 600dp counts as a tablet; one of 599dp does not.
        return resources.getConfiguration().smallestScreenWidthDp >= 600;
    }

    /** Television UI mode, or a device with the leanback feature. */
    public final boolean isTv() {
        // Masking keeps only the type bits, so night-mode bits cannot spoil the comparison.
        int mode = resources.getConfiguration().uiMode & Configuration.UI_MODE_TYPE_MASK;
        return mode == Configuration.UI_MODE_TYPE_TELEVISION
                || packageManager.hasSystemFeature(PackageManager.FEATURE_LEANBACK);
    }

    /** Tablets under 720dp on their shortest side. */
    public final boolean isSmallTablet() {
        // Covers 600 to 719dp inclusive.
        return isTablet() && resources.getConfiguration().smallestScreenWidthDp < 720;
    }

    public final boolean isLargeTablet() {
        // There is no TV check, so a TV of 720dp or more also counts.
        return resources.getConfiguration().smallestScreenWidthDp >= 720;
    }

    public final boolean isPhone() {
        // A TV is never a phone, whatever its width.
        return !isTv() && !isTablet();
    }

    /** Mobile-optimised booking sites are flagged on phones only. */
    public final boolean isMobileOptimisedEnabled() {
        return isPhone();
    }

    /** Screens of high density or more, which get the decorative extras. */
    public final boolean isHighEndDevice() {
        // DENSITY_HIGH is 240dpi, so hdpi and every denser class count.
        return resources.getDisplayMetrics().densityDpi >= android.util.DisplayMetrics.DENSITY_HIGH;
    }

    public final boolean isLargeScreen() {
        // Sizes are ordered, so >= LARGE also takes XLARGE; masking drops the long-screen bits.
        int size = resources.getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /** The API key this build sends as its channel. */
    public final String getChannelId() {
        return ServiceLocator.getPreferenceService().getMarketplaceKey();
    }

    public final boolean isDebug() {
        return ServiceLocator.getNetworkService().isDebug();
    }

    public final boolean isPaid() {
        return config.getBoolean("isPaid");
    }

    public final boolean isOfflineMode() {
        // Asked again on every call, so the answer follows the connection as it changes.
        return !ServiceLocator.getNetworkService().isConnected();
    }

    public final String getBaseUrl() {
        return ApiUrlProvider.getInstance().getBaseUrl();
    }

    public final String getApiKey() {
        // Same value as getChannelId.
        return getChannelId();
    }

    public final String getLocale() {
        return AppConfig.getLocaleCode();
    }

    public final String getMarketplace() {
        return config.getString("targetMarketplace");
    }
}
