package unnamed;

import android.content.Intent;

import java.util.Map;

/**
 * A sign-in provider (Weibo, Facebook, Google) that the social session looks up by name.
 */
public interface SocialProvider {
    String getName();

    /**
     * Adds this provider's parameters and returns the map to send.
     */
    Map<String, String> decorateParameters(Map<String, String> parameters);

    void onActivityResult(HostActivity host, int requestCode, int resultCode, Intent data);

    void login(LoginCallback loginCallback, AuthContext authCallback);

    void logout();

    /**
     * attachHost and detachHost are called in pairs with the same host.
     */
    void attachHost(HostActivity host);

    void detachHost(HostActivity host);
}
