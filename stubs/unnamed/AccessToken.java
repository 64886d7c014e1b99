// Stand-in for the Weibo SDK's access token, read from a sign-in result.
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;

public final class AccessToken {

    private final String token;
    private final long expiresAt;

    private AccessToken(String token, long expiresAt) {
        this.token = token;
        this.expiresAt = expiresAt;
    }

    public static AccessToken fromBundle(Bundle values) {
        String expiresIn = values.getString("expires_in");
        long expiresAt = TextUtils.isEmpty(expiresIn) ? 0 : System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000;
        return new AccessToken(values.getString("access_token"), expiresAt);
    }

    public boolean isValid() {
        return !TextUtils.isEmpty(token) && (expiresAt == 0 || System.currentTimeMillis() < expiresAt);
    }

    public String getToken() {
        return token;
    }
}
