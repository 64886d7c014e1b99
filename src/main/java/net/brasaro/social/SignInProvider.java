/*
 * Adapts the device account sign-in to the SocialProvider contract for one account type. An
 * attached host lets login start the sign-in. On success the access token goes to the login
 * callback under "SocialToken", and a cancel is passed on as a cancel. The host is the only state
 * that changes.
 */
package net.brasaro.social;

import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

import signin.DeviceSignIn;

import unnamed.AuthContext;
import unnamed.HostActivity;
import unnamed.LoginCallback;
import unnamed.SocialProvider;

/**
 * A provider's login through the device's sign-in for its account type. It keeps the current host.
 */
public class SignInProvider implements SocialProvider {
    private final String name;
    private final String accountType;
    private HostActivity host;

    public SignInProvider(String name, String accountType) {
        this.name = name;
        this.accountType = accountType;
    }

    @Override
    public final String getName() {
        return name;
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
        // The primary action is shown before the host check, so with no host it is shown but no
        // sign-in starts and neither callback is ever called.
        authCallback.showPrimaryAction();

        if (host != null) {
            DeviceSignIn.signIn(host.getActivity(), accountType, new DeviceSignIn.Callback() {
                @Override
                public void onSignedIn(String account, String accessToken) {
                    Map<String, String> parameters = new HashMap<>();
                    parameters.put("SocialToken", accessToken);
                    // The token is the only parameter sent on, and the second argument is always
                    // an empty string.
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
        // Compared by reference, so a stale host detaching after a newer one attached leaves the
        // newer host in place.
        if (this.host == host) {
            this.host = null;
        }
    }
}
