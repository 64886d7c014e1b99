/*
 * Keeps one process-wide GoogleSdk in a static field. Init builds it through a factory looked up
 * by class name, and getSdk returns whatever init last stored.
 */
package net.brasaro.social.googlePlus;

import android.content.Context;

import com.solvito.util.Logs;

public class GoogleSdkHolder {
    private static final String logTag = Logs.buildTag("travelapp", GoogleSdkHolder.class);

    private static GoogleSdk sdk;

    public static void init(Context context) {
        // Falls back to a no-op SDK when the implementation cannot be loaded
        try {
            // Any Exception, including a ClassCastException from the cast or one thrown by the
            // factory, leads to the fallback below.
            sdk = ((GoogleSdkFactory) Class.forName("net.brasaro.social.googlePlus.SimpleGoogleSdkFactory").newInstance()).newInstance(context);
        } catch (Exception e) {
            sdk = new NoGoogleSdk();
        }
    }

    /**
     * Returns null until init has run.
     */
    public static GoogleSdk getSdk() {
        return sdk;
    }
}
