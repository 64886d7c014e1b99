/*
 * Lifecycle listener that, on each onLoadViews, fills the disclaimer text with one of two string
 * resources chosen by appConfig.useChinaHosts() and shows the disclaimer container only for the
 * country code "CN".
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import net.brasaro.android.R;

public final class ChineseDisclaimerHandler extends EmptyLifecycleListener {
    private Activity activity;
    private FeatureFlags appConfig;
    private LocaleInfo localeSettings;

    public ChineseDisclaimerHandler(Activity activity, LocaleInfo localeSettings, FeatureFlags appConfig) {
        this.activity = activity;
        this.appConfig = appConfig;
        this.localeSettings = localeSettings;
    }

    @Override
    public final void onLoadViews() {
        // The comparison is exact and case-sensitive, so "cn" gives GONE, which hides the
        // container and takes it out of layout.
        int visibility = localeSettings.getCountry2().equals("CN") ? View.VISIBLE : View.GONE;
        // The text is chosen by build flag and set on every onLoadViews, even while hidden.
        String disclaimer = appConfig.useChinaHosts() ? getResourceString(R.string.chinese_disclaimer_china_build) : getResourceString(R.string.chinese_disclaimer);
        ((TextView)activity.findViewById(R.id.chinese_disclaimer_text)).setText(disclaimer, TextView.BufferType.NORMAL);
        // Visibility goes on the container, not on the text view filled above.
        activity.findViewById(R.id.chinese_disclaimer).setVisibility(visibility);
    }

    /**
     * Resolves the id through the activity's resources.
     */
    private String getResourceString(int id) {
        return activity.getResources().getString(id);
    }
}
