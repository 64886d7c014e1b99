/*
 * Builds the app's platform-backed services in one place and hands them out through static
 * getters. init reads every setting through one ResourceBundleConfigReader, and each getter
 * returns null until init has run. SearchEngine.getInstance reads the network, version, config and
 * clock services, so init must come first.
 */
package net.brasaro.android.api;

import android.os.Build;

import java.util.ResourceBundle;

import unnamed.ApiKeyConfig;
import unnamed.AnalyticsConfig2;
import unnamed.CacheService;
import unnamed.FeatureFlags;
import unnamed.Labeled;
import unnamed.NetworkFeatureFlags;
import unnamed.PageSettings;
import unnamed.PageSizeConfig;
import unnamed.PreferenceService;
import unnamed.ResourceBundleConfigReader;
import unnamed.StorageService;
import unnamed.StorageServiceImpl;
import unnamed.StoreRules;
import unnamed.StoreRulesImpl;
import unnamed.StringSource;
import unnamed.SystemClock;
import unnamed.UserService;
import unnamed.UserServiceImpl;
import unnamed.VersionStringSource;

/**
 * Common place to initialize all the services/settings that have an implementation based on the platform used
 */
public final class ServiceLocator
{	
	public static boolean initialized = false;
	
	private static CacheService cacheService;
	private static PreferenceService preferenceService;
	private static UserService userService;
    private static FeatureFlags networkService;
    private static StringSource versionService;
    private static PageSettings configService;
    private static Labeled clockService;
	private static StoreRules localeService;
	private static StorageService storageService;
	private static SignInStatus sessionService;

	/**
	 * Calling init again replaces every service with new instances, and anyone still holding the
	 * old ones keeps them.
	 */
	public static void init(ResourceBundle bundle)
	{
        ResourceBundleConfigReader config = new ResourceBundleConfigReader(bundle);
        cacheService = new AnalyticsConfig2(config);
        preferenceService = new ApiKeyConfig(config);
        networkService = new NetworkFeatureFlags(config);
        userService = new UserServiceImpl(config);
        // The version service also receives the Android OS release string from
        // Build.VERSION.RELEASE.
        versionService = new VersionStringSource(config, Build.VERSION.RELEASE);
        configService = new PageSizeConfig(config);
        clockService = new SystemClock();
        localeService = new StoreRulesImpl(config);
		// The storage service is built from networkService, so it must be created after
		// networkService.
		storageService = new StorageServiceImpl(networkService);
		sessionService = new SocialSignInStatus();
	}
		
	/**
	 * Returns the SocialSignInStatus created in init, seen only through the SignInStatus type.
	 */
	public static SignInStatus getSessionService()
	{
		return sessionService;
	}
	
	public static CacheService getCacheService()
	{
		return cacheService;
	}

	public static PreferenceService getPreferenceService() 
	{
		return preferenceService;
	}
	
	public static UserService getUserService() 
	{
		return userService;
	}

    public static StringSource getVersionService() 
	{
		return versionService;
	}
    
    public static FeatureFlags getNetworkService() 
	{
		return networkService;
	}
    
    public static PageSettings getConfigService()
    {
        return configService;
    }
    
    public static Labeled getClockService()
    {
        return clockService;
    }
    
    public static StoreRules getLocaleService()
    {
        return localeService;
    }
    
    public static StorageService getStorageService()
    {
    	return storageService;
    }
}
