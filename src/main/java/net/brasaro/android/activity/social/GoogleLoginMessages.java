/*
 * Google counterpart of the Facebook login table. It uses the same handler keys and is filled once
 * at class load, but holds the Google success toast and each dialog class's Google tag (googleTag
 * or tagG), including classes whose names say Facebook. A key not put here returns null.
 */
package net.brasaro.android.activity.social;

import java.util.HashMap;
import java.util.Map;

import net.brasaro.android.R;
import net.brasaro.android.ui.dialog.FacebookLoginBadRequestDialogs;
import net.brasaro.android.ui.dialog.FacebookLoginConflictDialogs;
import net.brasaro.android.ui.dialog.FacebookLoginErrorDialogs;
import net.brasaro.android.ui.dialog.FacebookServerErrorDialog;
import net.brasaro.android.ui.dialog.InjectedStringDialogs;
import net.brasaro.android.ui.dialog.LoginProgressDialogs;
import net.brasaro.android.ui.dialog.NotConfirmedEmailDialogs;
import net.brasaro.android.ui.dialog.RecentDownloadNoInternetDialogs;
import net.brasaro.android.ui.dialog.RegisterSuccessDialogs;
import net.brasaro.android.ui.dialog.ServerErrorDialog;

import unnamed.SocialActionHandler;

public final class GoogleLoginMessages {
    public static final Map<Object, Object> messages = new HashMap<>();

    static {
        // The only non-dialog entry: a string resource id for the success toast, autoboxed to
        // Integer.
        messages.put(SocialActionHandler.errorCodeKey, R.string.screen_google_login_toast_success);
        messages.put(SocialActionHandler.primaryActionKey, LoginProgressDialogs.googleTag);
        messages.put(SocialActionHandler.secondaryActionKey, FacebookLoginErrorDialogs.googleTag);
        messages.put(SocialActionHandler.tertiaryActionKey, RegisterSuccessDialogs.googleTag);
        messages.put(SocialActionHandler.quaternaryActionKey, FacebookLoginBadRequestDialogs.tagG);
        messages.put(SocialActionHandler.quinaryActionKey, NotConfirmedEmailDialogs.googleTag);
        messages.put(SocialActionHandler.senaryActionKey, FacebookLoginConflictDialogs.tagG);
        // These three tags are shared with the Facebook and Weibo tables rather than being
        // Google-specific.
        messages.put(SocialActionHandler.septenaryActionKey, FacebookServerErrorDialog.dialogTag);
        messages.put(SocialActionHandler.octonaryActionKey, RecentDownloadNoInternetDialogs.tag);
        messages.put(SocialActionHandler.nonaryActionKey, ServerErrorDialog.dialogTag);
        messages.put(SocialActionHandler.emailChangedKey, InjectedStringDialogs.tagG);
    }
}
