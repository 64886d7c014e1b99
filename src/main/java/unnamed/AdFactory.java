/*
 * Produces the ad vendor for an activity. When the Inneractive SDK class can be loaded, it tries
 * to construct the vendor implementation by name through reflection; in every other case it
 * returns an inline vendor that shows nothing. The inline vendor is built first so that it can
 * also serve as the fallback when reflective construction fails.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.solvito.util.Logs;

import java.lang.reflect.Constructor;

import net.brasaro.android.ads.AdPoint;
import net.brasaro.android.ads.AdVendor;
import net.brasaro.android.ads.AdViewListener;
import net.brasaro.android.ads.FailedToCreateAdView;

/**
 * Factory to produce an appropriate {@link AdVendor} instance.
 * Falls back to a vendor that creates no ads when the Inneractive SDK is not present.
 */
public class AdFactory {

    private static final String logTag = Logs.buildTag("travelapp", AdFactory.class);

    public static AdVendor create(Activity activity) {
        // Inert vendor: it reports itself unavailable, refuses to create views, has no name and
        // ignores listener and lifecycle calls.
        AdVendor ad = new AdVendor() {

            @Override
            public boolean isAvailable() {
                return false;
            }

            @Override
            public View createView(AdPoint options) throws FailedToCreateAdView {
                // Callers that skip the isAvailable check end up here and must handle the
                // exception.
                throw new FailedToCreateAdView("vendor not present");
            }

            @Override
            public void setListener(AdViewListener listener) {
            }

            @Override
            public void destroy() {
            }

            @Override
            public String getVendorName() {
                return null;
            }

            @Override
            public void pause() {
            }

            @Override
            public void resume() {
            }

            @Override
            public void refresh() {
            }

        };

        if (isInneractiveAvailable()) {
            return createVendorAd(activity, ad);
        }
        // no vendor ad
        return ad;
    }

    private static AdVendor createVendorAd(Activity activity, AdVendor fallback) {

        // Any failure degrades to the inert fallback instead of propagating: the class is not
        // found, it has no Activity constructor, the constructor throws, or the instance is not an
        // AdVendor.
        try {
            final Class<?> clazz = Class.forName("net.brasaro.android.ads.vendors.AdProInneractive");
            final Constructor<?> constructor = clazz.getConstructor(Activity.class);
            return (AdVendor) constructor.newInstance(activity);
        } catch (Exception e) {
            // vendor class could not be created reflectively
            return fallback;
        }
    }

    private static boolean isInneractiveAvailable() {
        try {
            // Only the presence of the SDK class is probed, and Class.forName also runs its static
            // initializer.
            Class.forName("com.inneractive.api.ads.InneractiveAd");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
