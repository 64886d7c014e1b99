/*
 * Builds the service URLs the app calls; all except the home URL start with a base URL chosen from
 * feature flags and a list of hosts. init must run before getInstance, which returns null until
 * then. The base URL is the static override when overriding is enabled, else entry 1 of the host
 * list when staging, else entry 0. The override defaults to entry 0 the first time getBaseUrl
 * runs. The other getters append service paths, version numbers and paging values from the
 * injected settings.
 */
package net.brasaro.android.api;

import unnamed.FeatureFlags;
import unnamed.Labeled;
import unnamed.PageSettings;
import unnamed.StringSource;

public final class ApiUrlProvider implements UrlProvider, ServiceResponse
{
    private static ApiUrlProvider instance;
    /**
     * Static, so an override set through one instance survives a later init.
     */
    private static String overrideUrl;

    private final FeatureFlags environment;
    private final StringSource hostProvider;
    private final PageSettings routeDateConfig;
	private final Labeled browseConfig;

	public static void init(FeatureFlags featureFlags,
							StringSource urlProvider,
							PageSettings searchSettings,
							Labeled browseConfig)
    {
        instance = new ApiUrlProvider(featureFlags, urlProvider, searchSettings, browseConfig);
    }

    public static ApiUrlProvider getInstance()
    {
    	return instance;
    }

    ApiUrlProvider(FeatureFlags environment,
                   StringSource urlProvider,
                   PageSettings routeDateConfig,
                   Labeled browseConfig)
    {
        this.environment = environment;
        this.hostProvider = urlProvider;
        this.routeDateConfig = routeDateConfig;
        this.browseConfig = browseConfig;
	}

	public final void setOverrideUrl(String url) {
		if (url == null) {
			throw new IllegalArgumentException("url has to be not null");
		}
		ApiUrlProvider.overrideUrl = url;
	}

	@Override
    public final String getBaseUrl() {
    	String[] urls = hostProvider.getValues();
    	if (overrideUrl == null) {
    		overrideUrl = urls[0];
    	}

		return environment.isOverrideEnabled() ? overrideUrl : environment.isStaging() ? urls[1] : urls[0];
	}

	/**
	 * Makes the host entry at position the override. A position outside the list throws
	 * ArrayIndexOutOfBoundsException, and the choice only takes effect while overriding is
	 * enabled.
	 */
	public final void selectUrl(int position)
	{
		String[] urls = hostProvider.getValues();
		setOverrideUrl(urls[position]);
	}

	@Override
    public final String getBrowseUrlFormat() {
        // Seven %s placeholders follow the browse label, left for the caller to fill in order.
        return getBaseUrl() + "/dataservices/browse/"+ browseConfig.getLabel()
        		+ "/%s/%s/%s/%s/%s/%s/%s";
    }

	@Override
	public final String getRouteDateUrl() {
		// Requests always start at page index 0 and use the configured initial page size.
		return getBaseUrl() + "/dataservices/routedate/v" + routeDateConfig.getVersion()
				+ "?dbg=err&pageindex=0&pagesize=" + routeDateConfig.getInitialPageSizeText();
	}

	@Override
	public final String getHomeUrl() {
	    return "http://www.travelapp.example";
	}

	@Override
	public final String getBookingUrlFormat() {
		return getBaseUrl() + "/dataservices/routedate/v" + routeDateConfig.getVersion() + "/%s/booking/%s";
	}

	@Override
    public final String getConfigUrl() {
            return getBaseUrl() + "/dataservices/app/config/android/config.js";
    }

	/**
	 * The remote config is sourced from the config URL.
	 */
	@Override
	public final String getSourceId() {
		return getConfigUrl();
	}
}
