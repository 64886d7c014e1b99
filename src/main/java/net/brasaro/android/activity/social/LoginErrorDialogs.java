/*
 * Three static maps, filled at class load, that turn an integer code into a dialog tag, with
 * Facebook, Google and Weibo tags in that order. Each map holds the same four codes: 1 login
 * error, 2 registration success, 3 bad request, 4 the injected-string dialog. For example,
 * dialogsSecond.get(3) yields FacebookLoginBadRequestDialogs.tagG, and any code outside 1 to 4
 * yields null.
 */
package net.brasaro.android.activity.social;

import java.util.HashMap;
import java.util.Map;

import net.brasaro.android.ui.dialog.FacebookLoginBadRequestDialogs;
import net.brasaro.android.ui.dialog.FacebookLoginErrorDialogs;
import net.brasaro.android.ui.dialog.InjectedStringDialogs;
import net.brasaro.android.ui.dialog.RegisterSuccessDialogs;

public final class LoginErrorDialogs {
    public static final Map<Integer, Object> dialogsFirst = new HashMap<>();
    public static final Map<Integer, Object> dialogsSecond = new HashMap<>();
    public static final Map<Integer, Object> dialogsThird = new HashMap<>();

    static {
        // The put order 3, 1, 2, 4 has no effect, since HashMap lookups depend only on the key.
        dialogsFirst.put(3,
                FacebookLoginBadRequestDialogs.tagF);
        dialogsFirst.put(1,
                FacebookLoginErrorDialogs.facebookTag);
        dialogsFirst.put(2,
                RegisterSuccessDialogs.facebookTag);
        dialogsFirst.put(4,
                InjectedStringDialogs.tagF);
        dialogsSecond.put(3,
                FacebookLoginBadRequestDialogs.tagG);
        dialogsSecond.put(1,
                FacebookLoginErrorDialogs.googleTag);
        dialogsSecond.put(2,
                RegisterSuccessDialogs.googleTag);
        dialogsSecond.put(4,
                InjectedStringDialogs.tagG);
        dialogsThird.put(3,
                FacebookLoginBadRequestDialogs.tagW);
        dialogsThird.put(1,
                FacebookLoginErrorDialogs.weiboTag);
        dialogsThird.put(2,
                RegisterSuccessDialogs.weiboTag);
        dialogsThird.put(4,
                InjectedStringDialogs.tagW);
    }
}
