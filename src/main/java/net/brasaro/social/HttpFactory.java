/*
 * Creates HTTP clients and GET or POST requests for a URL, with DefaultHttpFactory building the
 * Apache defaults.
 */
package net.brasaro.social;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;

interface HttpFactory {
    HttpClient createClient();

    HttpGet createGet(String url);

    HttpPost createPost(String url);
}
