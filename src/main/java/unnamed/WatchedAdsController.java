package unnamed;

import com.actionbarsherlock.view.Menu;

import net.brasaro.android.ads.AdFrameInflater;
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
		if (AdEligibility.showsMenuAds(activity)) {
			MenuAdPlacement adPlacement = new MenuAdPlacement(menu, activity, DeviceInfoFactory.create(activity));
			AdsManager adsManager = AdsManager.getInstance();
			// Vendors are added in this order, Fallback first, and the same placement is shared by
			// all of them.
			adsManager.request(activity.getLifecycleDispatcher(), activity, searchProvider.call(), UserContext.Favourites)
					.addVendor(VendorType.Fallback, adPlacement)
					.addVendor(VendorType.DFP, adPlacement)
					.addVendor(VendorType.InnerActive, adPlacement)
					.addVendor(VendorType.Canoe, adPlacement)
					.load();
		}
		return true;
	}

	@Override
	public final void onResume() {
		// Fixed slot ads are requested on every resume, each time with a newly inflated frame.
		if (!AdEligibility.showsMenuAds(activity)) {

			FixedSizeAdSlot adSlot = new FixedSizeAdSlot(AdFrameInflater.inflateAdFrame(activity));
			AdsManager adsManager = AdsManager.getInstance();
			adsManager.request(activity.getLifecycleDispatcher(), activity, searchProvider.call(), UserContext.Favourites)
					.addVendor(VendorType.Fallback, adSlot)
					.addVendor(VendorType.DFP, adSlot)
					.addVendor(VendorType.InnerActive, adSlot)
					.addVendor(VendorType.Canoe, adSlot)
					.load();
		}
	}

}
