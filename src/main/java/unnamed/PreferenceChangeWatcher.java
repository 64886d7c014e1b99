/*
 * The SettingsReader created in onLoadState is replaced after each save with one over the saved
 * bundle. onResume compares the stored values with the current LocalizedFormatter values. Unlike
 * PreferenceChangeRelauncher, a change only finishes the activity: no new activity is started and
 * no cache is cleared.
 */
package unnamed;

import net.brasaro.android.LocalizedFormatter;
import net.brasaro.android.activity.PreferenceWriter;
import net.brasaro.android.activity.SettingsReader;
import net.brasaro.android.utility.ActivityNavigatorImpl;

/**
 * Records the user's currency, language and billing country into saved state, and on onResume
 * finishes the activity if any of them has since changed.
 */
public final class PreferenceChangeWatcher extends EmptyLifecycleListener
{
    private final ActivityNavigatorImpl reloader;
    private SettingsReader activityParams;

    public PreferenceChangeWatcher(ActivityNavigatorImpl reloader)
    {
        this.reloader = reloader;
    }

    @Override
    public final void onLoadState(BundleAccessor state, IntentWrapper intentWrapper)
    {
        // activityParams must be set here before onSaveInstanceState or onResume run; they dereference it
        // without a null check.
        this.activityParams = new SettingsReader(state, intentWrapper);
    }

    @Override
    public final void onSaveInstanceState(BundleWrapper outState)
    {
        // The writer pairs the fallback intent with the outgoing bundle, and each of the three
        // current values is written through it.
        final PreferenceWriter writer = new PreferenceWriter(this.activityParams.getFallbackSettings(), outState);

        writer.putString("EXTRA_USER_CURRENCY", LocalizedFormatter.getCurrencyCode());
        writer.putString("EXTRA_USER_LANGUAGE", LocalizedFormatter.getLanguageId());
        writer.putString("EXTRA_USER_BILLING_COUNTRY", LocalizedFormatter.getCountryId());

        // Rebuilding the reader over outState means onResume compares against what was just saved
        // rather than the launch values.
        this.activityParams = new SettingsReader(outState, this.activityParams.getFallbackSettings());
    }

    @Override
    public final void onResume()
    {
        final SettingsReader prefs = this.activityParams;

        final String prevCurrency = prefs.getString("EXTRA_USER_CURRENCY");
        final String prevCountryCode = prefs.getString("EXTRA_USER_BILLING_COUNTRY");
        final String prevLocale = prefs.getString("EXTRA_USER_LANGUAGE");

        // && binds tighter than ||, so each null check guards only its own comparison, and a key
        // that was never stored counts as unchanged. For example, a stored language of en with a
        // current one of fr gives true.
        final boolean changed = prevCurrency != null && !prevCurrency.equals(LocalizedFormatter.getCurrencyCode()) ||
                prevLocale != null && !prevLocale.equals(LocalizedFormatter.getLanguageId()) ||
                prevCountryCode != null && !prevCountryCode.equals(LocalizedFormatter.getCountryId());

        if (changed)
        {
            // The activity is only finished here; no replacement activity is started.
            this.reloader.finish();
        }
    }
}
