/*
 * Hands out a new DefaultRequestFactory on each call to getRequestFactory.
 */
package net.brasaro.android.utility;

public final class RequestFactoryProvider {

    public static RequestFactory getRequestFactory() {
        return new DefaultRequestFactory();
    }
}
