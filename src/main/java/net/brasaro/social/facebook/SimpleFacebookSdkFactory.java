package net.brasaro.social.facebook;

import android.content.Context;

import net.brasaro.social.SignInProvider;

import unnamed.SocialProvider;

/**
 * Facebook factory that FacebookSdkHolder loads by class name.
 */
public class SimpleFacebookSdkFactory implements FacebookSdkFactory {

    @Override
    public FacebookSdk newInstance(final String applicationId, final String namespace) {
        // Each call builds a new SDK with its own provider, so a provider is shared only within
        // one SDK instance.
        return new FacebookSdk() {

            // One provider per SDK instance, so the host and sign-in state persist across
            // getProvider calls.
            private final SignInProvider provider = new SignInProvider("Facebook", "com.facebook.auth.login");

            @Override
            public void notifyInstall(Context app) {
            }

            @Override
            public boolean isInstalled() {
                // Always reports installed; nothing on the device is checked.
                return true;
            }

            @Override
            public SocialProvider getProvider() {
                return provider;
            }
        };
    }
}
