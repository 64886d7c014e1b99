/*
 * Treats Weibo login as available exactly when the SDK from WeiboSdkHolder reports itself
 * installed.
 */
package net.brasaro.android.activity.social;

import net.brasaro.social.weibo.WeiboSdkHolder;

public final class WeiboAvailability implements SocialCondition {
    @Override
    public final boolean check() {
        return WeiboSdkHolder.getSdk().isInstalled();
    }
}
