/*
 * Implements FacebookSdk with no effect. isInstalled is false and notifyInstall ignores its
 * context. getProvider hands back a provider named "Facebook" whose login, logout, host and
 * activity-result calls do nothing, and whose decorateParameters returns the given map itself.
 * FacebookSdkHolder stores this SDK when its factory cannot be loaded or fails.
 */
package net.brasaro.social.facebook;

import android.content.Context;
import android.content.Intent;

import java.util.Map;

import unnamed.AuthContext;
import unnamed.HostActivity;
import unnamed.LoginCallback;
import unnamed.SocialProvider;

class NoFacebookSdk implements FacebookSdk {

    @Override
    public void notifyInstall(Context app) { }

    @Override
    public boolean isInstalled() {
        return false;
    }

    @Override
    public SocialProvider getProvider() {
        // A new anonymous provider is built on every call, so two calls never return the same
        // instance, and its login never invokes the callback it receives.
        return new SocialProvider() {
            @Override
            public final String getName() {
                return "Facebook";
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
