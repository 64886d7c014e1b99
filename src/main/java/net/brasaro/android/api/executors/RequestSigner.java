/*
 * Implemented by SearchRequestSigner, which adds an X-SSAT header to the POST.
 */
package net.brasaro.android.api.executors;

import net.brasaro.android.api.model.Search;

import org.apache.http.client.methods.HttpPost;

public interface RequestSigner {
    void signRequest(HttpPost request, Search query);
}
