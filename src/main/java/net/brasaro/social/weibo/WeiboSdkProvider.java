/*
 * Performs Weibo sign-in and token revocation behind the SocialProvider contract. A host activity
 * must be attached before login. Login then stores the caller's LoginCallback, builds an
 * SsoHandler on that activity and starts authorization with a WeiboAuthListener, while
 * onActivityResult forwards results to that handler. The listener keeps the resulting AccessToken
 * and either passes the token to the callback or reports an error message. Logout sends a revoke
 * request for that token, and RevokeCallback clears it once the response confirms.
 */
package net.brasaro.social.weibo;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.solvito.util.Logs;
import com.sina.weibo.sdk.exception.WeiboAuthException;
import com.sina.weibo.sdk.exception.WeiboException;

import java.util.HashMap;
import java.util.Map;

import net.brasaro.android.R;

import org.json.JSONException;

import unnamed.AccessToken;
import unnamed.AuthCallback;
import unnamed.AuthContext;
import unnamed.AuthorizeParams;
import unnamed.HostActivity;
import unnamed.LoginCallback;
import unnamed.RevokeRequest;
import unnamed.SocialProvider;
import unnamed.SsoHandler;

public class WeiboSdkProvider implements SocialProvider {
    public static final String logTag = Logs.buildTag("travelapp", WeiboSdkProvider.class);
    /**
     * Weibo application key passed to every AuthorizeParams built in login.
     */
    private final String appKey;
    /**
     * Null until the first login with a host attached; each such login replaces it.
     */
    private SsoHandler ssoHandler;
    /**
     * Set by login and read by WeiboAuthListener, which is created only in login after this field
     * is assigned.
     */
    private LoginCallback loginCallback;
    /**
     * Currently attached activity; while this is null, login does nothing beyond
     * showPrimaryAction.
     */
    private HostActivity host;
    /**
     * Token from the last completed authorization; RevokeCallback sets it back to null.
     */
    private AccessToken accessToken;

    public WeiboSdkProvider(String appKey) {
        this.appKey = appKey;
    }

    @Override
    public final String getName() {
        return "Weibo";
    }

    @Override
    public final Map<String, String> decorateParameters(Map<String, String> parameters) {
        // Passes the map through unchanged, adding no Weibo-specific parameters.
        return parameters;
    }

    @Override
    public final void onActivityResult(HostActivity host, int requestCode, int resultCode, Intent data) {
        // Results arriving before any login, or after logins made without a host, are dropped; the
        // host argument is not used.
        if (ssoHandler != null) {
            // Forward the activity result to the SSO handler
            ssoHandler.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public final void login(LoginCallback loginCallback, AuthContext authCallback) {
        // Runs even when no host is attached, in which case loginCallback is never called.
        authCallback.showPrimaryAction();

        if (host != null) {
            // Start the authorize process
            this.loginCallback = loginCallback;
            // A new handler per attempt, so onActivityResult always feeds the most recent
            // authorization.
            ssoHandler = new SsoHandler(host.getActivity(), new AuthorizeParams(host.getActivity(), appKey, "https://secure.travel-search.example/authenticationresponses/weibo", "all"));
            ssoHandler.authorize(new WeiboAuthListener());
        }
    }

    @Override
    public final void logout() {
        // Skips the request when no token is held or it is no longer valid; logout itself never
        // clears accessToken.
        if (accessToken != null && accessToken.isValid()) {
            RevokeRequest revokeRequest = new RevokeRequest(accessToken);
            revokeRequest.revokeToken(new RevokeCallback());
        }
    }

    @Override
    public final void attachHost(HostActivity host) {
        this.host = host;
    }

    @Override
    public final void detachHost(HostActivity host) {
        // Compares by reference, so a late detach from an older activity cannot clear a host
        // attached after it.
        if (this.host == host) {
            this.host = null;
        }
    }

    private final class RevokeCallback implements com.sina.weibo.sdk.net.c {
        @Override
        public final void a(String response) {
            // Null or empty responses leave the token untouched.
            if (!TextUtils.isEmpty(response)) {
                try {
                    org.json.JSONObject json = new org.json.JSONObject(response);
                    // Without an error field, the token is cleared only when result equals "true"
                    // in any letter case; a missing result throws JSONException and keeps the
                    // token.
                    if (json.isNull("error")) {
                        if ("true".equalsIgnoreCase(json.getString("result"))) {
                            accessToken = null;
                        }
                    } else {
                        // With an error field, only this one error_code value clears the token; if
                        // error_code is absent, getString throws and the token is kept.
                        if (json.getString("error_code").equals("21317")) {
                            accessToken = null;
                        }
                    }
                } catch (JSONException e) {
                    // Unparsable responses leave the token as it is
                }
            }

        }

        @Override
        public final void a(WeiboException e) {
            // Revoke failures are ignored
        }
    }

    private final class WeiboAuthListener implements AuthCallback {

        @Override
        public final void onComplete(Bundle values) {
            // Stored even when invalid, which is why logout checks isValid before revoking.
            accessToken = AccessToken.fromBundle(values);

            if (accessToken.isValid()) {
                Map<String, String> parameters = new HashMap<>();
                // The caller receives a single-entry map keyed SocialToken, plus an empty second
                // argument.
                parameters.put("SocialToken", accessToken.getToken());
                loginCallback.handleProviderCallback(parameters, "");
            } else {
                // An "access_denied" code selects the denied message, while any other code or none
                // selects the generic one; with no host attached the message stays empty.
                String code = values.getString("code");
                String message = "";
                if (host != null) {
                    message = "access_denied".equals(code)
                            ? host.getString(R.string.authdenied_error_message)
                            : host.getString(R.string.unknown_error_message);
                }

                loginCallback.validateFields("", message);
            }
        }

        @Override
        public final void onCancel() {
            loginCallback.onCancel();
        }

        @Override
        public final void onError(WeiboException e) {
            String message = "";
            if (host != null) {
                // The generic message is the default and is replaced only for a WeiboAuthException
                // whose a() value is "access_denied".
                String unknownError = host.getString(R.string.unknown_error_message);
                message = unknownError;

                if (e instanceof WeiboAuthException) {
                    if("access_denied".equals(((WeiboAuthException) e).a())) {
                        message = host.getString(R.string.authdenied_error_message);
                    }
                }
            }
            // Called even when no host is attached, then with an empty message.
            loginCallback.validateFields("", message);
        }

    }
}
