package net.brasaro.social.googlePlus;

import android.content.Context;

import net.brasaro.social.SignInProvider;

import unnamed.SocialProvider;

/**
 * Google factory that GoogleSdkHolder loads by class name.
 */
public class SimpleGoogleSdkFactory implements GoogleSdkFactory {

    @Override
    public GoogleSdk newInstance(final Context context) {
        // The context is not kept, and each call returns a new SDK with its own provider.
        return new GoogleSdk() {

            // One provider per SDK instance, so the host and sign-in state persist across
            // getProvider calls.
            private final SignInProvider provider = new SignInProvider("Google", "com.google");

            @Override
            public boolean isInstalled() {
                // Reports installed without any check on the device.
                return true;
            }

            @Override
            public SocialProvider getProvider() {
                return provider;
            }
        };
    }
}
