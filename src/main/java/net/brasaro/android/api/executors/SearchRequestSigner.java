/*
 * Signs a search POST by hashing the serialized search, a fresh nonce and the supplier's URL, and
 * puts the nonce followed by the hash in an X-SSAT header.
 */
package net.brasaro.android.api.executors;

import com.solvito.util.Logs;

import net.brasaro.android.api.model.Search;

import org.apache.http.client.methods.HttpPost;

import net.brasaro.android.utility.IdGenerator;
import unnamed.StringEncoder;
import unnamed.UrlSupplier;

public class SearchRequestSigner implements RequestSigner {
    private final StringEncoder hasher;
    private final IdGenerator nonceSource;
    private final SearchSerializer paramsBuilder;
    private static final String TAG = Logs.buildTag("travelapp", SearchRequestSigner.class);
    private final UrlSupplier keyProvider;

    public SearchRequestSigner(StringEncoder hasher, IdGenerator nonceSource,
                               SearchSerializer paramsBuilder,
                               UrlSupplier keyProvider) {
        this.hasher = hasher;
        this.nonceSource = nonceSource;
        this.paramsBuilder = paramsBuilder;
        this.keyProvider = keyProvider;
    }

    @Override
    public final void signRequest(HttpPost request, Search query) {
        String ssat;
        String nonce = this.nonceSource.generateId();

        // The parts are joined as search, then nonce, then URL; any other order gives a different
        // hash.
        String plaintext = paramsBuilder.serializeSearch(query) +
                nonce +
                this.keyProvider.getUrl();
        String derivedKey = this.hasher.encode(plaintext);
        // Example: nonce "n1" and hash "h9" give the header value "n1h9", so the nonce's length
        // decides where the hash starts.
        ssat = nonce + derivedKey;
        request.addHeader("X-SSAT", ssat);
    }
}
