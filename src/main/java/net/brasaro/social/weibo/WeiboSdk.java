/*
 * Declares a Weibo SDK: an installed check and its SocialProvider.
 */
package net.brasaro.social.weibo;

import unnamed.SocialProvider;

public interface WeiboSdk {
    boolean isInstalled();
    SocialProvider getProvider();
}
