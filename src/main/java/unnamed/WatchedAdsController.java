/*
 * Requests favourites-context ads through the vendor selector, passing the lifecycle dispatcher,
 * the activity and the Search held at request time. When the options menu is created and
 * AdEligibility allows it, the ad goes into a menu placement. On each view load where eligibility
 * is not met, a fixed-size slot is used instead, and that slot wraps a freshly inflated frame.
 */
package unnamed;

import com.actionbarsherlock.view.Menu;

import net.brasaro.android.ads.AdFrameInflater;
import net.brasaro.android.ads.AdVendorSelector;
import net.brasaro.android.ads.AdsManager;
import net.brasaro.android.ads.FixedSizeAdSlot;
import net.brasaro.android.ads.MenuAdPlacement;
import net.brasaro.android.ads.VendorType;
import net.brasaro.android.activity.SkyscannerFragmentActivity;
import net.brasaro.android.api.analytics.UserContext;
import net.brasaro.android.api.delegates.Func0;
import net.brasaro.android.api.model.Search;

/**
 * Requests the favourites ads, either in the menu or in a fixed ad slot.
 */
public final class WatchedAdsController extends EmptyLifecycleListener {

	private final SkyscannerFragmentActivity activity;
	private final Func0<Search> searchProvider;

	public WatchedAdsController(SkyscannerFragmentActivity activity, Func0<Search> searchProvider) {
		this.activity = activity;
		this.searchProvider = searchProvider;
	}

	@Override
	public final boolean createOptionsMenu(final Menu menu) {
		if (AdEligibility.isEligible(activity)) {
			// One placement object is registered for all four vendor types, so whichever vendor
			// the selector settles on renders into the same menu spot.
			MenuAdPlacement adPlacement = new MenuAdPlacement(menu, activity, DeviceInfoFactory.createDeviceInfo(activity));
			AdVendorSelector adsManager = AdsManager.getVendorManager();
			// searchProvider is called at request time, so the ad targets the Search the screen
			// holds when the menu is built.
			adsManager.selectAd(activity.getLifecycleDispatcher(), activity, searchProvider.call(), UserContext.Favourites)
					.registerSlot(VendorType.Fallback, adPlacement)
					.registerSlot(VendorType.DFP, adPlacement)
					.registerSlot(VendorType.InnerActive, adPlacement)
					.registerSlot(VendorType.Canoe, adPlacement)
					.start();
		}
		// Returns true whether or not an ad was requested.
		return true;
	}

	@Override
	public final void onLoadViews() {
		// Fixed slot ads are requested on every onLoadViews, each time with a newly inflated frame.
		if (!AdEligibility.isEligible(activity)) {

			// As on the menu path, this one slot backs all four vendor types.
			FixedSizeAdSlot adSlot = new FixedSizeAdSlot(AdFrameInflater.inflateAdFrame(activity));
			AdVendorSelector adsManager = AdsManager.getVendorManager();
			adsManager.selectAd(activity.getLifecycleDispatcher(), activity, searchProvider.call(), UserContext.Favourites)
					.registerSlot(VendorType.Fallback, adSlot)
					.registerSlot(VendorType.DFP, adSlot)
					.registerSlot(VendorType.InnerActive, adSlot)
					.registerSlot(VendorType.Canoe, adSlot)
					.start();
		}
	}

}
