package net.brasaro.social.facebook;

import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

import signin.DeviceSignIn;

import unnamed.AuthContext;
import unnamed.HostActivity;
import unnamed.LoginCallback;
import unnamed.SocialProvider;

/**
 * Facebook login through the Facebook sign-in. It keeps the current host.
 */
public class FacebookSdkProvider implements SocialProvider {
    private HostActivity host;

    @Override
    public final String getName() {
        return "Facebook";
    }

    @Override
    public final Map<String, String> decorateParameters(Map<String, String> parameters) {
        return parameters;
    }

    @Override
    public final void onActivityResult(HostActivity host, int requestCode, int resultCode, Intent data) {
    }

    @Override
    public final void login(final LoginCallback loginCallback, AuthContext authCallback) {
        authCallback.showPrimaryAction();

        if (host != null) {
            DeviceSignIn.signIn(host.getActivity(), "com.facebook.auth.login", new DeviceSignIn.Callback() {
                @Override
                public void onSignedIn(String account, String accessToken) {
                    Map<String, String> parameters = new HashMap<>();
                    parameters.put("SocialToken", accessToken);
                    loginCallback.handleProviderCallback(parameters, "");
                }

                @Override
                public void onCancel() {
                    loginCallback.onCancel();
                }
            });
        }
    }

    @Override
    public final void logout() {
        // The sign-in keeps no session, so there is nothing to revoke.
    }

    @Override
    public final void attachHost(HostActivity host) {
        this.host = host;
    }

    @Override
    public final void detachHost(HostActivity host) {
        if (this.host == host) {
            this.host = null;
        }
    }
}
