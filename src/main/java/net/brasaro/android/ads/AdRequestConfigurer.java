/*
 * Adds test-device settings to search and DoubleClick ad requests when the test mode reports true;
 * otherwise the builders are left unchanged. Both request types get the same two values: the
 * emulator constant and a device hash.
 */
package net.brasaro.android.ads;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.search.SearchAdRequest;
import com.solvito.util.Logs;

import unnamed.DeviceIdHash;

public class AdRequestConfigurer implements AdRequestConfig {
    private final static String TAG = Logs.buildTag("skyscanner", AdRequestConfigurer.class);
    private final AdTestMode testMode;
    private final Context context;

    public AdRequestConfigurer(Context context, AdTestMode testMode)
    {
        this.context = context;
        this.testMode = testMode;
    }


    @Override
    public void configureSearchRequest(SearchAdRequest.Builder builder)
    {
        // Checked on every request, so a change in test mode applies to the next ad loaded.
        if (testMode.isTestMode())
        {
            builder.a(AdRequest.DEVICE_ID_EMULATOR);

            // allow the ads to be testable on this emulator + device
            String deviceId = new DeviceIdHash(context).getHash();

            String.format("passing up adrequest.addTestDevice(%s)", deviceId);

            // The hash comes from a new DeviceIdHash, built on each request from the context given
            // to the constructor.
            builder.a(deviceId);
        }
    }

    @Override
    public void configureDoubleclickRequest(PublisherAdRequest.Builder builder)
    {
        if (testMode.isTestMode())
        {
            builder.a(AdRequest.DEVICE_ID_EMULATOR);

            // allow the ads to be testable on this emulator + device
            String deviceId = new DeviceIdHash(context).getHash();

            String.format("passing up adrequest.addTestDevice(%s)", deviceId);

            builder.a(deviceId);
        }
    }
}
