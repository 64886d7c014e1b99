/*
 * Implements WeiboSdk with no effect. isInstalled is false, and getProvider returns a provider
 * named "Weibo" whose login, logout, host and activity-result calls do nothing and whose
 * decorateParameters returns its argument. WeiboSdkHolder stores it when its factory cannot be
 * loaded or fails.
 */
package net.brasaro.social.weibo;

import android.content.Intent;

import java.util.Map;

import unnamed.AuthContext;
import unnamed.HostActivity;
import unnamed.LoginCallback;
import unnamed.SocialProvider;

class NoWeiboSdk implements WeiboSdk {

    @Override
    public boolean isInstalled() {
        return false;
    }

    @Override
    public SocialProvider getProvider() {
        // Each call builds a fresh provider, and its login never calls back, so callers get no
        // result.
        return new SocialProvider() {
            @Override
            public final String getName() {
                return "Weibo";
            }

            @Override
            public final Map<String, String> decorateParameters(Map<String, String> parameters) {
                return parameters;
            }

            @Override
            public final void onActivityResult(HostActivity host, int requestCode, int resultCode, Intent data) { }

            @Override
            public final void login(LoginCallback loginCallback, AuthContext authCallback) { }

            @Override
            public final void logout() { }

            @Override
            public final void attachHost(HostActivity host) { }

            @Override
            public final void detachHost(HostActivity host) { }
        };
    }
}
