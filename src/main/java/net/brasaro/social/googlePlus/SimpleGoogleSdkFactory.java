package net.brasaro.social.googlePlus;

import android.content.Context;

import unnamed.SocialProvider;

/**
 * Google factory that GoogleSdkHolder loads by class name.
 */
public class SimpleGoogleSdkFactory implements GoogleSdkFactory {

    @Override
    public GoogleSdk newInstance(final Context context) {
        return new GoogleSdk() {

            // One provider per SDK instance, so the host and sign-in state persist across
            // getProvider calls.
            private final GoogleSdkProvider provider = new GoogleSdkProvider();

            @Override
            public boolean isInstalled() {
                return true;
            }

            @Override
            public SocialProvider getProvider() {
                return provider;
            }
        };
    }
}
