/*
 * Robolectric test that wires up device info, API URLs pointed at a local stub server, the
 * formatter and the ad config, then builds the base fragment activity. It feeds that activity
 * remote config entries and watches ServiceLocator.initialized. An entry with all=1 and the
 * market's value 0 clears the flag, and an entry without a Social key leaves it alone. A pair of
 * entries sets it only when the two differ.
 */
package net.brasaro.android.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import net.brasaro.android.LocalizedFormatter;
import net.brasaro.android.ads.AdConfigManager;
import net.brasaro.android.api.ApiUrlProvider;
import net.brasaro.android.api.AppConfig;
import net.brasaro.android.api.ServiceLocator;
import net.brasaro.android.api.remoteconfig.ConfigEntry;
import net.brasaro.social.SocialTestBase;

import stubserver.StubServer;
import unnamed.DeviceInfo;

/** The base screen applies the remote config's Social switch for the current culture. */
public class ScreenBaseTest extends SocialTestBase {

    /**
     * Builds an entry whose Social default block holds an "all" value and one keyed by the
     * lower-cased culture. For a culture "UK", social("UK", 1, 0) gives
     * {"Social":{"default":{"all":1,"uk":0}}}.
     */
    private static ConfigEntry social(String culture, int all, int forCulture) {
        return new ConfigEntry(culture, "{\"Social\":{\"default\":{\"all\":" + all + ",\""
                + culture.toLowerCase() + "\":" + forCulture + "}}}");
    }

    @Test
    public void remoteConfigSwitchesSocialForTheCulture() {
        Context ctx = RuntimeEnvironment.getApplication();
        // These services are set up before the screen is built, because setup runs the activity
        // through create, start and resume.
        DeviceInfo.init(ctx.getResources(), ctx.getPackageManager(), ServiceLocator.getLocaleService());
        ApiUrlProvider.init(ServiceLocator.getNetworkService(), ServiceLocator.getVersionService(),
                ServiceLocator.getConfigService(), ServiceLocator.getClockService());
        StubServer server = StubServer.start();
        // API requests go to the local stub server instead of the configured host.
        ApiUrlProvider.getInstance().setOverrideUrl(server.baseUrl());
        AppConfig.setFormatter(new LocalizedFormatter(ctx));
        AdConfigManager.initialize(ctx);
        SkyscannerFragmentActivity screen = Robolectric.buildActivity(SkyscannerFragmentActivity.class).setup().get();
        String culture = AppConfig.getMarket();

        // The flag is set to true first, so that turning it off is visible.
        ServiceLocator.initialized = true;
        screen.onEntryChanged(social(culture, 1, 0));
        assertFalse(ServiceLocator.initialized);
        // A config without the switch leaves the state as it is.
        screen.onEntryChanged(new ConfigEntry(culture, "{\"plugins\":{}}"));
        assertFalse(ServiceLocator.initialized);
        // Between two entries only a change counts.
        screen.onEntriesChanged(social(culture, 0, 1), social(culture, 0, 1));
        assertFalse(ServiceLocator.initialized);
        // The two entries differ only in the culture's value, and this change is expected to set
        // the flag again.
        screen.onEntriesChanged(social(culture, 0, 0), social(culture, 0, 1));
        assertTrue(ServiceLocator.initialized);
        server.stop();
    }
}
