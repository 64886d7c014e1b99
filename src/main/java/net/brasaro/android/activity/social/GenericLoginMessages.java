/*
 * Three static maps keyed by integer code, holding the Facebook, Google and Weibo
 * unconfirmed-email tags in that order. Each holds only code 1, so get(1) returns that provider's
 * tag and any other code returns null.
 */
package net.brasaro.android.activity.social;

import java.util.HashMap;
import java.util.Map;

import net.brasaro.android.ui.dialog.NotConfirmedEmailDialogs;

public final class GenericLoginMessages {
    public static final Map<Integer, Object> dialogsFirst = new HashMap<>();
    public static final Map<Integer, Object> dialogsSecond = new HashMap<>();
    public static final Map<Integer, Object> dialogsThird = new HashMap<>();

    static {
        dialogsFirst.put(1,
                NotConfirmedEmailDialogs.facebookTag);
        dialogsSecond.put(1,
                NotConfirmedEmailDialogs.googleTag);
        dialogsThird.put(1,
                NotConfirmedEmailDialogs.weiboTag);
    }
}
