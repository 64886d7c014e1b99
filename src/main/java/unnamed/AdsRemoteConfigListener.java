package unnamed;

import net.brasaro.android.ads.AdConfigManager;
import net.brasaro.android.api.remoteconfig.ConfigListener;

/**
 * Registers the remote config listener with the ad manager on onResume and clears all the manager's
 * listeners on onPause.
 */
public final class AdsRemoteConfigListener extends EmptyLifecycleListener
{
    private final AdConfigManager adsManager;
    private ConfigListener remoteConfig;

    public AdsRemoteConfigListener(AdConfigManager adsManager, ConfigListener remoteConfig)
    {
        this.adsManager = adsManager;
        this.remoteConfig = remoteConfig;
    }

    @Override
    public final void onResume()
    {
        this.adsManager.addListener(this.remoteConfig);
    }

    @Override
    public final void onPause()
    {
        // Clears every listener, not only this class's one.
        this.adsManager.clearListeners();
    }
}
