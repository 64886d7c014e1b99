/*
 * Picks the ad chain for a screen. When any check in the eligibility group passes, the one shared
 * fallback chain comes back unchanged. Otherwise a chain from adFactoryProvider gets one ad per
 * vendor from a per-call vendor factory. A SessionTimeoutTracker over that chain and the session
 * flags is then registered on the given registry.
 */
package net.brasaro.android.ads;

import android.app.Activity;

import net.brasaro.android.api.analytics.UserContext;
import net.brasaro.android.api.delegates.Func0;
import net.brasaro.android.api.delegates.Func2;
import net.brasaro.android.api.model.Search;

import unnamed.FeatureFlags;
import unnamed.ListenerRegistry;
import unnamed.SessionTimeoutTracker;

public final class AdVendorSelector {
    private final AdChainBuilder fallbackAd;
    private final Func2<Activity, UserContext, AdChainBuilder> adFactoryProvider;
    private final AdEligibilityGroup eligibility;
    private final Func0<Boolean> innerActiveEnabled;
    private final FeatureFlags session;
    private AdsManager.VendorSetFactory listener;
    
    public AdVendorSelector(
            AdEligibilityGroup eligibility,
            AdChainBuilder fallbackAd,
            Func2<Activity, UserContext, AdChainBuilder> adFactoryProvider,
            Func0<Boolean> innerActiveEnabled,
            FeatureFlags userSession,
            AdsManager.VendorSetFactory listenerFactory) {
        this.fallbackAd = fallbackAd;
        this.innerActiveEnabled = innerActiveEnabled;
        this.adFactoryProvider = adFactoryProvider;
        this.eligibility = eligibility;
        this.session = userSession;
        this.listener = listenerFactory;
    }
    
    public final AdChainBuilder selectAd(
            ListenerRegistry registrations,
            Activity activity,
            Search search,
            UserContext subject) {
        AdChainBuilder adChain;
        
        // The same fallbackAd object is returned each time, and it gets no vendors and no tracker
        // here.
        if (this.eligibility.isAnyEligible(activity, subject)) {
            adChain = this.fallbackAd;
        } else {
            // Provides vendor-specific ad instances.
            final AdVendorFactory vendorFactory = this.listener.createVendorSet(
                    activity, search, subject);

            adChain = this.adFactoryProvider.call(activity, subject);

            // Vendors go in as Fallback, Canoe, InnerActive when enabled, then DFP; VendorType
            // declares a different order.
            adChain.addVendor(VendorType.Fallback, vendorFactory.createVendorAd(VendorType.Fallback));
            adChain.addVendor(VendorType.Canoe, vendorFactory.createVendorAd(VendorType.Canoe));
            // The InnerActive flag is read on every call, so a change takes effect on the next
            // selection.
            if (this.innerActiveEnabled.call()) {
                adChain.addVendor(VendorType.InnerActive, vendorFactory.createVendorAd(VendorType.InnerActive));
            }
            adChain.addVendor(VendorType.DFP, vendorFactory.createVendorAd(VendorType.DFP));

            // Only non-eligible selections register a tracker, which wraps this chain and the
            // session flags.
            SessionTimeoutTracker tracker = new SessionTimeoutTracker(adChain, this.session);
            registrations.addListener(tracker);
        }
        
        return adChain;
    }
}
