/*
 * Lets callers apply their own settings to search and DoubleClick ad request builders before the
 * builders are used.
 */
package net.brasaro.android.ads;

import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.search.SearchAdRequest;

public interface AdRequestConfig {
    void configureSearchRequest(SearchAdRequest.Builder builder);
    void configureDoubleclickRequest(PublisherAdRequest.Builder builder);
}
