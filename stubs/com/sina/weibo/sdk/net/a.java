// Stand-in for the Weibo SDK's request runner. The Weibo API is a sign-in service that can't be had,
// so each request is answered on this machine, on a background thread as the SDK answers: the one
// request the app sends, the revoke of the access token it carries, succeeds.
package com.sina.weibo.sdk.net;

public final class a {

    private a() {
    }

    public static void a(final String url, final d params, final String method, final c listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                listener.a(params.values.containsKey("access_token") ? "{\"result\":\"true\"}" : "");
            }
        }).start();
    }
}
