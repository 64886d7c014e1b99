/*
 * Builds a WeiboSdk that reports itself installed and wraps one WeiboSdkProvider made from the app
 * key. getProvider returns that same provider every time, so its login state persists.
 */
package net.brasaro.social.weibo;

import unnamed.SocialProvider;

public class SimpleWeiboSdkFactory implements WeiboSdkFactory {

    @Override
    public WeiboSdk newInstance(final String appKey) {
        return new WeiboSdk() {

            private final WeiboSdkProvider provider = new WeiboSdkProvider(appKey);

            @Override
            public SocialProvider getProvider() {
                return provider;
            }

            @Override
            public boolean isInstalled() {
                return true;
            }
        };
    }
}
