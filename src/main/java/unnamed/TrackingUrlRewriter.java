/*
 * Keeps an old and a new URL, rewriting the new one by swapping two tracking query fragments; the
 * old URL is stored as given.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class TrackingUrlRewriter {
    private static final Map<String, String> replacements = new HashMap<>();
    private final String originalUrl;
    private final String rewrittenUrl;

    static { replacements.put("utm_source=email_app", "utm_source=linkedin_app");
        replacements.put("utm_medium=e-mail", "utm_medium=social"); }

    public TrackingUrlRewriter(String oldUrl, String newUrl) {
        // String.replace swaps every occurrence; for example,
        // "?utm_source=email_app&utm_medium=e-mail" becomes
        // "?utm_source=linkedin_app&utm_medium=social". A null newUrl throws a
        // NullPointerException here.
        for (String old : replacements.keySet()) {
            newUrl = newUrl.replace(old, replacements.get(old));
        }
        this.originalUrl = oldUrl;
        this.rewrittenUrl = newUrl;
    }

    public String getOriginalUrl() { return originalUrl; }
    public String getRewrittenUrl() { return rewrittenUrl; }
}
