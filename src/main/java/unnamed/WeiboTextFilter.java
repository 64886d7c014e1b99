package unnamed;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/**
 * Pre-fills Sina Weibo's share dialog with a promotional text when the language is simplified Chinese
 * and the feature is enabled; otherwise the Weibo target is dropped from the list.
 */
public final class WeiboTextFilter implements IntentSorter {

    public final String language = "zh-hans";
    private final FeatureFlags sharingConfig;
    private final LocaleInfo localeProvider;

    public WeiboTextFilter(FeatureFlags sharingConfig, LocaleInfo localeProvider) {
        this.sharingConfig = sharingConfig;
        this.localeProvider = localeProvider;
    }

    /**
     * Returns a new list; every non-Weibo intent is kept in its original order, and the Weibo
     * intent is kept only with the text attached.
     */
    @Override
    public List<Intent> sortIntents(List<Intent> intents) {

        List<Intent> filtered = new ArrayList<Intent>(intents.size());

        for (Intent intent : intents) {

            if ("com.sina.weibo".equals(intent.getPackage())) {
                // Both conditions are needed: the locale must equal "zh-hans" exactly and the flag
                // must be on, otherwise Weibo is left out entirely.
                boolean canShowBrandingText = language.equals(localeProvider.getLanguage2()) && sharingConfig.isEnabled();
                if (canShowBrandingText) {
                    String sinaShareText = "我在云游上搜索到了全球底价机票！旅行必备，想走就走，抢票猛戳→http://share.example/deals 下载云游APP→http://share.example/app";
                    // Mutates the caller's intent in place, so the extra stays set on that object
                    // after filtering.
                    intent.putExtra(Intent.EXTRA_TEXT, sinaShareText);
                    filtered.add(intent);
                }
            } else {
                filtered.add(intent);
            }
        }

        return filtered;
    }
}
