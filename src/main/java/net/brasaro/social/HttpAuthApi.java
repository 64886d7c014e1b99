/*
 * Builds and sends the account HTTP requests: resending a confirmation email, registering, logging
 * in and logging out. Each call gets a fresh client from the HttpFactory and its URL from the
 * UrlBuilder, and sends a JSON body whose market, locale and channel come from the AppConfig.
 * Registration and login wrap the outcome in an AuthResponse2 that holds either the HTTP response
 * or a numeric failure code, while the resend call returns the raw response or null. Login and
 * logout share the session through CookieAccess: login reads the ssaccounts cookie from the
 * request context after execution, and logout puts it back into a new context before sending the
 * delete.
 */
package net.brasaro.social;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.solvito.util.Logs;

import java.io.IOException;
import java.nio.charset.UnsupportedCharsetException;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.SSLPeerUnverifiedException;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.protocol.HttpContext;
import org.json.JSONException;
import org.json.JSONObject;

class HttpAuthApi implements AuthApi {
    private static final String LOG_TAG = Logs.buildTag("SocialAccounts", HttpAuthApi.class);

    private final UrlBuilder urlBuilder;
    private final HttpFactory httpFactory;
    private final AppConfig config;
    private final CookieAccess cookieAccess;

    public HttpAuthApi(HttpFactory httpFactory, UrlBuilder urlBuilder, AppConfig config, CookieAccess cookieAccess) {
        this.urlBuilder = urlBuilder;
        this.httpFactory = httpFactory;
        this.config = config;
        this.cookieAccess = cookieAccess;
    }

    /**
     * Posts the email and provider as a JSON object to the resend-confirmation URL, and returns
     * the server response, or null when the request fails with an IOException (see trySend).
     */
    @Override
    public final HttpResponse send(String email, String provider) {
        JSONObject data = new JSONObject();
        try {
            data.put("Email", email);
            data.put("Provider", provider);
        } catch (JSONException ignored) {
            // the request is sent with whatever could be added
        }

        HttpClient client = httpFactory.createClient();
        HttpPost post = new HttpPost(urlBuilder.resendConfirmationUrl());
        post.setHeader("Content-Type", "application/json");

        try {
            post.setEntity(new StringEntity(data.toString(), "UTF-8"));
        } catch (UnsupportedCharsetException e) {
            assert false : "Use a valid encoding";
        }
        return trySend(post, client);
    }

    /**
     * Posts the registration form, with market, locale and channel from config plus the email and
     * password from the credentials map; the same password value fills both password and
     * passwordretype.
     */
    public final AuthResponse2 register(LoginCredentials credentials) {
        JSONObject data = new JSONObject();
        try {
            data.put("Market", config.getMarket2());
            data.put("Locale", config.getLocale());
            data.put("channel", config.getChannel());
            // A missing map key gives a null value, and JSONObject.put with null removes the key
            // instead of failing, so an absent email or password leaves that field out of the
            // body.
            data.put("email", credentials.getCredentials().get("Email"));
            data.put("password", credentials.getCredentials().get("Password"));
            data.put("passwordretype", credentials.getCredentials().get("Password"));
        } catch (JSONException ignored) {
            // the request is sent with whatever could be added
        }

        HttpClient client = httpFactory.createClient();
        HttpPost post = new HttpPost(urlBuilder.registrationUrl());
        post.setHeader("Content-Type", "application/json");
        try {
            post.setEntity(new StringEntity(data.toString(), "UTF-8"));
        } catch (UnsupportedCharsetException e) {
            assert false : "Use a valid encoding";
        }

        AuthResponse2 result;
        // Two failure codes are used: 1 for SSLPeerUnverifiedException and 2 for any other
        // IOException. The SSL catch must stay first because SSLPeerUnverifiedException is itself
        // an IOException.
        try {
            HttpResponse httpResponse = client.execute(post);
            result = new AuthResponse2(httpResponse, null);
        } catch (SSLPeerUnverifiedException e) {
            // 1: peer could not be verified
            result = new AuthResponse2(1);
        } catch (IOException e) {
            // 2: request failed
            result = new AuthResponse2(2);
        }
        return result;
    }

    /**
     * Executes the post and turns any IOException into a null response, so callers of send must
     * treat null as a failed request.
     */
    private HttpResponse trySend(HttpPost post, HttpClient client) {
        HttpResponse response = null;

        try {
            response = client.execute(post);
        } catch (IOException e) {
            response = null;
        }
        return response;
    }

    /**
     * Unlike register, the body is a map serialised with Jackson, so the whole credentials map
     * nests as a JSON object under Credentials, next to the provider and config values.
     */
    @Override
    public final AuthResponse2 login(LoginCredentials credentials) {
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("Provider", credentials.getProvider());
        data.put("Market", config.getMarket2());
        data.put("Locale", config.getLocale());
        data.put("channel", config.getChannel());
        data.put("Credentials", credentials.getCredentials());

        HttpClient client = httpFactory.createClient();
        HttpPost post = httpFactory.createPost(urlBuilder.authenticationUrl());
        post.setHeader("Content-Type", "application/json");

        try {
            post.setEntity(new StringEntity(new ObjectMapper().writeValueAsString(data), "UTF-8"));
        } catch (UnsupportedCharsetException e) {
            assert false : "Use a valid encoding";
        } catch (JsonProcessingException e) {
            // the request is sent without a body
        }

        AuthResponse2 result;
        try {
            HttpContext context = cookieAccess.createContext();
            HttpResponse httpResponse = client.execute(post, context);
            String sessionId = cookieAccess.getCookie(context, "ssaccounts");
            result = new AuthResponse2(httpResponse, sessionId);
        } catch (SSLPeerUnverifiedException e) {
            // 1: peer could not be verified
            result = new AuthResponse2(1);
        } catch (IOException e) {
            // 2: request failed
            result = new AuthResponse2(2);
        }

        return result;
    }

    /**
     * Sends a DELETE to the same authentication URL that login uses, with the session id set as
     * the ssaccounts cookie scoped to the base URL. The response is never read and IOExceptions
     * are swallowed, so callers get no sign of failure.
     */
    @Override
    public final void logout(String sessionId) {
        HttpClient client = httpFactory.createClient();
        HttpDelete delete = new HttpDelete(urlBuilder.authenticationUrl());

        HttpContext context = cookieAccess.createContext();
        cookieAccess.setCookie(context, "ssaccounts", sessionId, urlBuilder.getBaseUrl());

        try {
            client.execute(delete, context);
        } catch (IOException e) {
            // logout failures are ignored
        }
    }

}
