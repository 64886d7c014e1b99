/*
 * Static table, filled once at class load, that tells the social action handler what to show for
 * Facebook login. errorCodeKey holds the success toast's string resource id. The nine numbered
 * action keys and emailChangedKey each hold a dialog tag. Looking up any key not put here yields
 * null.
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

public final class FacebookLoginMessages {

    /**
     * Typed Object to Object so one map can hold both the int resource id, autoboxed to Integer,
     * and tag objects from different dialog classes.
     */
    public static final Map<Object, Object> messages = new HashMap<>();

    static {
        messages.put(SocialActionHandler.errorCodeKey, R.string.screen_facebook_login_toast_success);
        messages.put(SocialActionHandler.primaryActionKey, LoginProgressDialogs.facebookTag);
        messages.put(SocialActionHandler.secondaryActionKey, FacebookLoginErrorDialogs.facebookTag);
        messages.put(SocialActionHandler.tertiaryActionKey, RegisterSuccessDialogs.facebookTag);
        messages.put(SocialActionHandler.quaternaryActionKey, FacebookLoginBadRequestDialogs.tagF);
        messages.put(SocialActionHandler.quinaryActionKey, NotConfirmedEmailDialogs.facebookTag);
        messages.put(SocialActionHandler.senaryActionKey, FacebookLoginConflictDialogs.tagF);
        // The last three numbered keys map to the same tags the Google and Weibo tables use, so
        // server and connection failures look alike for every provider.
        messages.put(SocialActionHandler.septenaryActionKey, FacebookServerErrorDialog.dialogTag);
        messages.put(SocialActionHandler.octonaryActionKey, RecentDownloadNoInternetDialogs.tag);
        messages.put(SocialActionHandler.nonaryActionKey, ServerErrorDialog.dialogTag);
        messages.put(SocialActionHandler.emailChangedKey, InjectedStringDialogs.tagF);
    }

}
