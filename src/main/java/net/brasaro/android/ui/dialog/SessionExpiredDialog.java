package net.brasaro.android.ui.dialog;

import net.brasaro.android.R;

/**
 * The search session has expired. It cannot be cancelled and shows a single OK.
 */
public class SessionExpiredDialog {

    public static final String dialogTag = SessionExpiredDialog.class.getCanonicalName();

    static {
        DialogConfig.Builder builder = new DialogConfig.Builder().setTag(dialogTag);
        builder.titleRes = R.string.search_error_title;
        // Shares the search error title with the other search errors but has its own expiry
        // message.
        builder.messageRes = R.string.searchresults_refresh_results_expired_android;
        builder.positiveRes = R.string.journeyresult_invalid_ok;

        DialogRegistry.register(dialogTag, builder.notCancellable().build());
    }

}
