/*
 * Carries one flag; false makes JourneySearchExecutor append refresh=true.
 */
package net.brasaro.android.api.executors;

public final class RequestOptions {
    public final boolean cacheable;

    public RequestOptions(boolean cacheable) {
        this.cacheable = cacheable;
    }
}
