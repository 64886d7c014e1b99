// Stand-in for the Weibo SDK's request runner: sends the form on a background thread and reports
// the response text or the failure to the listener.
package com.sina.weibo.sdk.net;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import com.sina.weibo.sdk.exception.WeiboException;

public final class a {

    private a() {
    }

    public static void a(final String url, final d params, final String method, final c listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    StringBuilder form = new StringBuilder();
                    for (Map.Entry<String, String> e : params.values.entrySet()) {
                        if (form.length() > 0) form.append('&');
                        form.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
                    }
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setRequestMethod(method);
                    connection.setDoOutput(true);
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(form.toString().getBytes("UTF-8"));
                    }
                    InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
                    listener.a(in == null ? "" : new String(in.readAllBytes(), "UTF-8"));
                } catch (IOException e) {
                    listener.a(new WeiboException(e.getMessage()));
                }
            }
        }).start();
    }
}
