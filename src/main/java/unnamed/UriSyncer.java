/*
 * Copies non-empty currency and locale query values from a link into both LocaleSettings and
 * AppSettings; absent or empty values leave the settings as they were.
 */
package unnamed;

import android.net.Uri;

import net.brasaro.android.AppSettings;
import net.brasaro.android.LocaleSettings;

/**
 * Applies the currency and language carried in a link's query to the settings.
 */
public final class UriSyncer {
    public void syncUri(Uri uri) {
        // Android's getQueryParameter throws on opaque URIs such as mailto: ones, hence the early
        // return.
        if (uri == null || uri.isOpaque()) {
            return;
        }
        String currency = uri.getQueryParameter("currency");
        if (currency != null && currency.length() > 0) {
            LocaleSettings.setCurrency(currency);
            AppSettings.getInstance().setCurrencyCode(currency);
        }
        String language = uri.getQueryParameter("locale");
        if (language != null && language.length() > 0) {
            LocaleSettings.setLanguage(language);
            AppSettings.getInstance().setLanguageCode(language);
        }
    }
}
