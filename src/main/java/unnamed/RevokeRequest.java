/*
 * Revokes the app's authorization by POSTing to the Weibo revoke endpoint; requestWithToken checks
 * its arguments and adds the token.
 */
package unnamed;

import com.sina.weibo.sdk.net.c;
import com.sina.weibo.sdk.net.d;

public final class RevokeRequest extends AuthRequest {

	public RevokeRequest(AccessToken holder) {
		super(holder);
	}

	/**
	 * 收回 authorize 接口中授权给第三方应用的权限。
	 * @param requestListener 回调接口
	 */
	public final void revokeToken(final c requestListener) {

		requestWithToken("https://api.weibo.com/oauth2/revokeoauth2",
				new d(), "POST",
				requestListener);

	}

}
