/*
 * Holds ad state in static fields and provides default factories for wiring it. initialize must
 * run before getVendorManager or getAdsConfig; until then both return null. initialize builds an
 * AdVendorSelector whose chain factory creates a new AdWaterfall for each activity and user
 * context. Each waterfall gets a per-activity task and environment and shares the task runner. The
 * static factory methods supply the vendor set, the task factory and the environment factory that
 * initialize expects.
 */
package net.brasaro.android.ads;

import android.app.Activity;

import net.brasaro.android.api.analytics.ScreenNameMap;
import net.brasaro.android.api.analytics.UserContext;
import net.brasaro.android.api.delegates.Func0;
import net.brasaro.android.api.delegates.Func2;
import net.brasaro.android.api.model.Search;

import unnamed.AdFactory;
import unnamed.FeatureFlags;
import unnamed.TaskCallback;
import unnamed.TaskRunner;
import unnamed.DeviceInfo;

/**
 * Holds the global ad vendor selector and the ads eligibility configuration.
 */
public final class AdsManager
{
    private static AdVendorSelector vendorManager;
    /**
     * AdSlotController's constructor reads this field, so controllers must be created after
     * initialize.
     */
    private static AdEligibilityGroup adsConfig;

    public interface VendorSetFactory
    {
        AdVendorFactory createVendorSet(Activity activity, Search search, UserContext userContext);
    }

    /**
     * Creates the vendor selector used to build ad chains for each screen.
     */
    public static void initialize(AdEligibilityGroup adsConfig,
                                  final FeatureFlags featureFlags,
                                  final AdTaskFactory taskFactory,
                                  final TaskRunner<Runnable, Void> taskRunner,
                                  final AdEnvironmentFactory environmentFactory,
                                  final VendorSetFactory vendorSetFactory)
    {
        AdsManager.adsConfig = adsConfig;
        vendorManager = new AdVendorSelector(adsConfig,
                                             new NoOpAdChain(),
                                             new Func2<Activity, UserContext, AdChainBuilder>()
                                             {
                                                 @Override
                                                 public AdChainBuilder call(Activity activity, UserContext userContext)
                                                 {
                                                     // Each chain gets its own task callback and
                                                     // environment for the given activity, while the task
                                                     // runner captured from initialize is shared by all
                                                     // chains.
                                                     TaskCallback<Runnable, Void> handler = taskFactory.createAdTask(activity);
                                                     AdEnvironment adEnvironment = environmentFactory.createEnvironment(activity, userContext);
                                                     // The argument order matches AdWaterfall's
                                                     // constructor: the shared TaskRunner first, then
                                                     // this activity's TaskCallback, then the
                                                     // environment.
                                                     return new AdWaterfall(taskRunner, handler, adEnvironment);
                                                 }
                                             },
                                             new Func0<Boolean>()
                                             {
                                                 @Override
                                                 public Boolean call()
                                                 {
                                                     // Ads count as enabled only when the feature flags
                                                     // do not disable them and the ad query provider
                                                     // reports them enabled; both are read on every call
                                                     // rather than cached.
                                                     return !featureFlags.isAdsDisabled() && AdConfigManager.getInstance().getAdQueryProvider().isAdsEnabled();
                                                 }
                                             },
                                             featureFlags,
                                             vendorSetFactory);
    }

    /**
     * Null until initialize runs.
     */
    public static AdVendorSelector getVendorManager()
    {
        return vendorManager;
    }

    /**
     * @return the eligibility group passed to {@link #initialize}.
     */
    public static AdEligibilityGroup getAdsConfig()
    {
        return adsConfig;
    }

    /**
     * A chain builder that does nothing, used as a placeholder.
     */
    public static final class NoOpAdChain implements AdChainBuilder
    {
        @Override
        public AdChainBuilder registerSlot(VendorType vendorType, AdPlacement adPlacement)
        {
            // Returns itself so chained builder calls still work.
            return this;
        }

        @Override
        public AdChainBuilder addVendor(VendorType vendorType, AdVendor vendor)
        {
            return this;
        }

        @Override
        public void pause()
        {

        }

        @Override
        public void resume()
        {

        }

        /**
         * Reports false, whereas AdWaterfall always reports true.
         */
        @Override
        public boolean isAvailable()
        {
            return false;
        }

        @Override
        public void start()
        {

        }

        @Override
        public void showCurrentVendor()
        {

        }

        @Override
        public void destroy()
        {

        }
    }

    /**
     * Each call to createVendorSet builds four new vendors for the activity and search and wraps
     * them in a VendorMap; the DFP vendor's ad unit uses the screen name mapped from the user
     * context.
     */
    public static VendorSetFactory createVendorSetFactory(final AdRequestConfig requestConfig, final DeviceInfo vendorSettings)
    {
        return new VendorSetFactory()
        {
            @Override
            public AdVendorFactory createVendorSet(Activity activity, Search search, UserContext userContext)
            {
                AdVendor fallback = FallbackAdVendor.create(activity);
                AdVendor canoe = CanoeAdView.create(activity, search, requestConfig, vendorSettings);
                AdVendor dfp = DfpAdVendor.create(activity, search, ScreenNameMap.getScreenName(userContext), requestConfig);
                AdVendor inneractive = AdFactory.create(activity);

                return new VendorMap(fallback, canoe, dfp, inneractive);
            }
        };
    }


    /**
     * Supplies one RunOnUiThreadTask per activity, which AdWaterfall passes along with each step
     * it schedules.
     */
    public static AdTaskFactory createRunnerFactory()
    {
        return new AdTaskFactory()
        {
            @Override
            public TaskCallback<Runnable, Void> createAdTask(Activity activity)
            {
                return new RunOnUiThreadTask(activity);
            }
        };
    }

    /**
     * Supplies a new AdEnvironmentImpl for each activity and user context.
     */
    public static AdEnvironmentFactory createEnvironmentFactory()
    {
        return new AdEnvironmentFactory()
        {
            @Override
            public AdEnvironment createEnvironment(Activity activity, UserContext userContext)
            {
                return new AdEnvironmentImpl(activity, userContext);
            }
        };
    }
}
