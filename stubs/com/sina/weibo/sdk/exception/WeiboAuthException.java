// Stand-in for the Weibo SDK's sign-in exception; a() is the error code, such as "access_denied".
package com.sina.weibo.sdk.exception;

public class WeiboAuthException extends WeiboException {

    private final String code;

    public WeiboAuthException(String code, String message) {
        super(message);
        this.code = code;
    }

    public String a() {
        return code;
    }
}
