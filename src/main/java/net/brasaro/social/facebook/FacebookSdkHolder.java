/*
 * Keeps one process-wide FacebookSdk in a static field. Init builds it through a factory looked up
 * by class name, and getSdk returns whatever init last stored.
 */
package net.brasaro.social.facebook;

import com.solvito.util.Logs;

public class FacebookSdkHolder {
    private static final String logTag = Logs.buildTag("travelapp", FacebookSdkHolder.class);

    private static FacebookSdk sdk;

    public static void init(String applicationId, String namespace) {
        // Falls back to a no-op SDK when the implementation cannot be loaded
        try {
            // Any Exception, including a ClassCastException from the cast or one thrown by the
            // factory, leads to the fallback below.
            sdk = ((FacebookSdkFactory) Class.forName("net.brasaro.social.facebook.SimpleFacebookSdkFactory").newInstance()).newInstance(applicationId, namespace);
        } catch (Exception e) {
            sdk = new NoFacebookSdk();
        }
    }

    /**
     * Returns null until init has run.
     */
    public static FacebookSdk getSdk() {
        return sdk;
    }
}
