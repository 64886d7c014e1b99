/*
 * Lays out itinerary results with advert rows mixed in: one advert at the top and one after every
 * viewsBetweenAds itineraries. The spacing starts at 100 and is replaced once the first itinerary
 * cell is measured through AdvertHeightCallback. That callback shares lock, cellHeight and
 * availableHeight with this adapter, then calls notifyDataSetInvalidated to rebuild the rows.
 * setAvailableHeight has to be called before cells are drawn, because the spacing is only computed
 * once it is set.
 */
package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import com.solvito.util.Logs;
import net.brasaro.android.R;
import net.brasaro.android.ads.AdChainBuilder;
import net.brasaro.android.ads.AdPlacement;
import net.brasaro.android.ads.FixedSizeAdSlot;
import net.brasaro.android.ads.FluidAdSlot;
import net.brasaro.android.ads.InlineAdPlacement;
import net.brasaro.android.ads.VendorType;
import net.brasaro.android.api.model.routedate.Itinerary;
import net.brasaro.android.utility.SelfRemovingPreDrawListener;

public class AdvertListAdapter extends ItineraryAdapter {

    static final String TAG = Logs.buildTag("flightsearch", AdvertListAdapter.class);

    private final AdChainBuilder adManager;
    private ViewGroup adContainer;
    /**
     * Guards cellHeight and the spacing between getView and AdvertHeightCallback.
     */
    final Object lock = new Object();

    int viewsBetweenAds = 100;
    /**
     * -1 means not yet known, for both heights.
     */
    int availableHeight = -1;
    int cellHeight = -1;

    public AdvertListAdapter(Activity context, FooterListener callbacks, AdChainBuilder adManager) {
        super(context, callbacks);
        this.adManager = adManager;
    }

    public final void setAvailableHeight(int availableHeight) {
        this.availableHeight = availableHeight;
    }

    @Override
    public final void setItineraries(List<Itinerary> itineraries) {
        super.setItineraries(itineraries);
        rebuildRows(viewsBetweenAds);
    }

    @Override
    public void notifyDataSetInvalidated() {
        super.notifyDataSetInvalidated();
        rebuildRows(viewsBetweenAds);
    }

    /**
     * Example: spacing 3 and seven itineraries give advert, I1, I2, I3, advert, I4, I5, I6,
     * advert, I7, with ids 0 to 10. Hidden-results rows do not count toward the spacing. Rows of
     * any other type are dropped before adverts are re-added. An empty list gets no top advert.
     */
    private void rebuildRows(int viewsBetweenEachAdvert) {
        // build an intermediate list of rows inserting ads
        final List<ItineraryAdapter.Row> rows = new ArrayList<>();
        // unique Ids
        int id = -1, viewsSinceLastAd = 0;
        if (items.size() > 0) {
            // top advert
            rows.add(Row.ofFooter(++id));
        }
        for (ItineraryAdapter.Row row : items) {
            if (row.type == 0) {
                rows.add(Row.ofItinerary(++id, row.itinerary));
                viewsSinceLastAd++;
                // Equality is checked right after the increment, so a spacing of 0 or less never
                // matches and only the top advert is added.
                if (viewsSinceLastAd == viewsBetweenEachAdvert) {
                    // add advert
                    rows.add(Row.ofFooter(++id));
                    viewsSinceLastAd = 0;
                }
            } else if (row.type == 1) {
                rows.add(Row.ofHiddenResults(++id, row.hiddenCount, row.listener));
            }
        }

        // now replace items
        items.clear();
        items.addAll(rows);
        notifyDataSetChanged();
    }

    @Override
    public int getViewTypeCount() {
        // One view type for each row type value, 0, 1 and 2, handled here.
        return 3;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        final boolean addAd = items.get(position).type == 2;
        final View result;
        if (addAd) {
            final ViewGroup adView;
            // Reuses the recycled view, otherwise the shared container while it is detached. A new
            // container is built and loaded when none exists or the shared one is still attached
            // to another row.
            if (convertView != null) {
                adView = (ViewGroup) convertView;
            } else if (adContainer != null && adContainer.getParent() == null) {
                adView = adContainer;
            } else {
                ViewGroup advertLayout = (ViewGroup) LayoutInflater.from(activity).inflate(
                        R.layout.dfp_advert_container_backgroud_transparent, null);
                FixedSizeAdSlot adSlot = new FixedSizeAdSlot(advertLayout);
                final AdPlacement adPlacement;
                // Offline mode picks an inline placement for the Canoe vendor instead of a fluid
                // slot.
                if (DeviceInfo.getInstance().isOfflineMode()) {
                    adPlacement = new InlineAdPlacement(advertLayout);
                } else {
                    adPlacement = new FluidAdSlot(advertLayout);
                }
                // Fallback, DFP and InnerActive share the fixed-size slot. start runs only for a
                // newly built container, which then becomes the shared one.
                adManager.registerSlot(VendorType.Fallback, adSlot).registerSlot(VendorType.DFP, adSlot)
                        .registerSlot(VendorType.InnerActive, adSlot).registerSlot(VendorType.Canoe, adPlacement).start();
                adContainer = advertLayout;
                adView = adContainer;
            }

            onLastItemShown(position, getCount());

            result = adView;

        } else {
            result = super.getView(position, convertView, parent);

            synchronized (lock) {
                // Each itinerary view built while the height is unknown gets a listener; the
                // callback's own check keeps the height from being set more than once.
                if (cellHeight == -1) {
                    // measure the first itinerary cell to work out the advert spacing
                    new SelfRemovingPreDrawListener(result, new AdvertHeightCallback(this));
                }
            }
        }

        return result;
    }
}
