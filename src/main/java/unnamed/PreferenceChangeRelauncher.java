/*
 * Stores the user's currency, language and billing country in saved state. On resume, it
 * relaunches the screen if any of them differs from the current LocalizedFormatter value.
 * onLoadState must run first, because onSaveInstanceState and onResume read the SettingsReader it
 * creates. A relaunch writes the current values through a PreferenceWriter and clears the
 * itinerary filter and execution metadata extras. It also resets the search filter, empties the
 * search results cache, and then finishes and restarts the activity.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import java.io.Serializable;

import net.brasaro.android.LocalizedFormatter;
import net.brasaro.android.activity.PreferenceWriter;
import net.brasaro.android.activity.SettingsReader;
import net.brasaro.android.api.SearchResultsCache;
import net.brasaro.android.api.model.Search;
import net.brasaro.android.utility.ActivityNavigatorImpl;

public final class PreferenceChangeRelauncher extends EmptyLifecycleListener
{
    private final ActivityNavigatorImpl reloader;
    private SettingsReader activityParams;
    private Context context;

    public PreferenceChangeRelauncher(ActivityNavigatorImpl reloader, Context context)
    {
        this.reloader = reloader;
        this.context = context;
    }

    @Override
    public final void onLoadState(BundleAccessor state, IntentWrapper intentWrapper)
    {
        this.activityParams = new SettingsReader(state, intentWrapper);
    }

    @Override
    public final void onSaveInstanceState(BundleWrapper outState)
    {
        this.applyPreferenceExtras(new PreferenceWriter(this.activityParams.getFallbackSettings(), outState));

        // The reader is rebuilt over the bundle just written, so a later onResume compares against
        // the values saved now.
        this.activityParams = new SettingsReader(outState, this.activityParams.getFallbackSettings());
    }

    @Override
    public final void onResume()
    {
        final SettingsReader prefs = this.activityParams;

        final String prevCurrency = prefs.getString("EXTRA_USER_CURRENCY");
        final String prevCountryCode = prefs.getString("EXTRA_USER_BILLING_COUNTRY");
        final String prevLocale = prefs.getString("EXTRA_USER_LANGUAGE");

        // A key that was never stored reads as null and counts as unchanged. For example, a stored
        // currency of USD with a current one of EUR triggers the relaunch.
        final boolean changed = (prevCurrency != null && !prevCurrency.equals(LocalizedFormatter.getCurrencyCode())) ||
                (prevLocale != null && !prevLocale.equals(LocalizedFormatter.getLanguageId())) ||
                (prevCountryCode != null && !prevCountryCode.equals(LocalizedFormatter.getCountryId()));

        if (changed)
        {
            final IntentWrapper fallback = this.activityParams.getFallbackSettings();
            // Writes the current three values with the fallback intent and a BundleWrapper built
            // over null before the launch intent is made from that fallback.
            this.applyPreferenceExtras(new PreferenceWriter(fallback, new BundleWrapper(null)));

            final Intent launchIntent = fallback.toIntent();

            // resetFilter is called on the Search read from the launch intent; when that extra is
            // missing, the reset is skipped.
            Search searchParameters = (Search) launchIntent.getSerializableExtra("EXTRA_SEARCH_PARAMETERS");

            // Storing null under these two keys means the relaunched screen reads no itinerary
            // filter and no execution metadata.
            launchIntent.putExtra("ITINERARY_STATE_FILTER", (Serializable) null);

            launchIntent.putExtra("EXTRA_SEARCH_EXECUTION_METADATA", (Serializable) null);

            if (searchParameters != null)
            {
                searchParameters.resetFilter();
            }

            // Cached results are emptied because they were produced under the previous currency,
            // language or country.
            SearchResultsCache.getInstance(this.context).clearAll();

            // finish runs before startActivity, so the old screen is closing when the new one
            // starts with the updated extras.
            this.reloader.finish();
            this.reloader.startActivity(launchIntent);
        }
    }

    /**
     * Shared by onSaveInstanceState and onResume, so both write the same three keys with the same
     * current values.
     */
    private void applyPreferenceExtras(PreferenceWriter writer)
    {
        writer.putString("EXTRA_USER_CURRENCY", LocalizedFormatter.getCurrencyCode());
        writer.putString("EXTRA_USER_LANGUAGE", LocalizedFormatter.getLanguageId());
        writer.putString("EXTRA_USER_BILLING_COUNTRY", LocalizedFormatter.getCountryId());
    }
}
