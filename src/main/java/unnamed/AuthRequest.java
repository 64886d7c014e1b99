/*
 * Base for requests that carry an access token: requestWithToken checks the holder, URL, method
 * and listener, passes the token to params under "access_token", then calls a.a; if any check
 * fails it only logs.
 */
package unnamed;

import android.text.TextUtils;

import com.sina.weibo.sdk.net.a;
import com.sina.weibo.sdk.net.c;
import com.sina.weibo.sdk.net.d;

/**
 * 发送请求的基类
 */
abstract public class AuthRequest {

	/**
	 * The class's full name, used as the log tag.
	 */
	private static final String logTag = AuthRequest.class.getName();

	protected AccessToken tokenHolder;

	public AuthRequest(AccessToken holder) {
		tokenHolder = holder;
	}

	/**
	 * 将 token 拼装进请求参数，并向服务器发起请求
	 * @param url 目标地址。
	 * @param params 参数表
	 * @param httpMethod 请求方式
	 * @param requestListener 回调接口
	 */
	protected final void requestWithToken(String url, d params,
			String httpMethod, c requestListener) {

		// An empty string fails the same way as null here.
		if (tokenHolder != null && !TextUtils.isEmpty(url)
				&& !TextUtils.isEmpty(httpMethod) && requestListener != null) {

			params.a("access_token", tokenHolder.getToken());
			a.a(url, params, httpMethod, requestListener);
		} else {
			// No request is started on this path.
			DebugLog.logError(logTag, "Argument error!");
		}

	}

}
