// Stand-in for the Weibo SDK's request listener: the response text, or the failure.
package com.sina.weibo.sdk.net;

import com.sina.weibo.sdk.exception.WeiboException;

public interface c {

    void a(String response);

    void a(WeiboException e);
}
