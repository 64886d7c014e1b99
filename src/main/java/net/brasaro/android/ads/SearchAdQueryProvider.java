package net.brasaro.android.ads;

import net.brasaro.android.LocalizedFormatter;
import net.brasaro.android.R;
import net.brasaro.android.api.RegionalConfig;
import net.brasaro.android.api.model.Place;
import net.brasaro.android.api.model.Search;

import unnamed.PluginConfig;
import unnamed.PriceFormatter;
import unnamed.ResourceResolver;

/**
 * Answers ad settings from the regional config, keyed by the market the price formatter gives.
 */
public class SearchAdQueryProvider implements AdConfig {
    private final PriceFormatter locale;
    private final RegionalConfig apiClient;

    public SearchAdQueryProvider(RegionalConfig config, PriceFormatter locale) {
        this.locale = locale;
        this.apiClient = config;
    }

    @Override
    public final PluginConfig getPlugin(String vendorName) {
        return this.apiClient.getPluginConfig(vendorName, this.locale.getCurrencyCode());
    }

    @Override
    public final boolean isVendorEnabled(String pluginName) {
        return this.apiClient.isAdSlotEnabled(pluginName, this.locale.getCurrencyCode());
    }

    @Override
    public final String buildAdPath(ResourceResolver resources, Search search) {
        // The lowercased code is used here only; the other methods pass the code as the formatter
        // gives it.
        final String currencyCode = this.locale.getCurrencyCode().toLowerCase();
        final String adQueryStringFormat = this.apiClient.getText(currencyCode);

        String adPath;

        // Uses the configured format unless it is missing, the search is null, or the config asks
        // for the destination and this is a destination search.
        if (adQueryStringFormat != null && search != null && (!this.apiClient.isPlaceTo(currencyCode) || !this.isDestinationSearch(search))) {
            if (this.apiClient.isPlaceTo(currencyCode)) {
                // This branch and the one below read the search without a null check; the
                // condition above keeps a null search out of them.
                adPath = String.format(LocalizedFormatter.getLocale(), adQueryStringFormat, search.getTo().getDisplayName());
            } else {
                adPath = String.format(LocalizedFormatter.getLocale(), adQueryStringFormat, search.getFrom().getDisplayName());
            }
        } else {
            String placeDisplayName = null;

            // The search may be null; the query then stays empty.
            if (search != null) {
                final Place place;
                // Prefers the destination, except when it is a destination search; then it uses
                // the origin.
                if (search.getTo() != null && !this.isDestinationSearch(search)) {
                    place = search.getTo();
                } else {
                    place = search.getFrom();
                }

                if (place != null) {
                    placeDisplayName = place.getDisplayName();
                }
            }

            if (placeDisplayName != null) {
                // The fallback query formats the chosen place name into the app's own query string
                // resource.
                adPath = String.format(LocalizedFormatter.getLocale(), resources.getText(R.string.ad_provider_query_string_canoe), placeDisplayName);
            } else {
                adPath = "";
            }
        }

        return adPath;
    }

    @Override
    public final boolean isAdsEnabled() {
        return this.apiClient.isInAppBookingDownloadEnabled(locale.getCurrencyCode());
    }

    @Override
    public final boolean isNativeAdsEnabled() {
        return this.apiClient.isInnerActiveAdEnabled(locale.getCurrencyCode());
    }

    @Override
    public final boolean isSlotEnabled(String slotName) {
        return this.apiClient.isSocialProviderEnabled(slotName, this.locale.getCurrencyCode());
    }

    /**
     * Needs a non-null search and destination; node type 17 is compared as given.
     */
    private boolean isDestinationSearch(Search search) {
        return search.getTo().nodeType == 17;
    }
}
