/*
 * Holds one auth result: either an HTTP response with its body read out, or a bare status code
 * with no response.
 */
package net.brasaro.social;

import org.apache.http.HttpResponse;

final class AuthResponse2 {
    public final int code;

    public final HttpResponse response;

    public final String body;

    /**
     * The response form always sets code to 0.
     */
    public AuthResponse2(HttpResponse response, String body) {
        code = 0;
        this.response = response;
        this.body = body;
    }

    /**
     * The code form leaves response and body null.
     */
    public AuthResponse2(int code) {
        this.code = code;
        this.response = null;
        this.body = null;
    }
}
