/*
 * Turns the measured height of the first drawn itinerary cell into AdvertListAdapter's advert
 * spacing, then makes the adapter rebuild its rows.
 */
package unnamed;

import android.view.View;

import net.brasaro.android.utility.SelfRemovingPreDrawListener;

final class AdvertHeightCallback implements SelfRemovingPreDrawListener.PreDrawCallback {
    final AdvertListAdapter owner;

    AdvertHeightCallback(AdvertListAdapter owner) {
        this.owner = owner;
    }

    @Override
    public final boolean shouldDraw(View view, int h, int w) {
        synchronized (owner.lock) {
            // Sets the height once, and only after setAvailableHeight; every other call returns
            // true.
            if (owner.cellHeight == -1 && owner.availableHeight != -1) {
                String.format("cell height(%d)", h);
                owner.cellHeight = h;
                // Example: availableHeight 1000 and h 300 give ceil(2000 / 300.0) = 7.
                owner.viewsBetweenAds = (int) Math.ceil((2 * owner.availableHeight) / (float) owner.cellHeight);
                new StringBuilder("viewsBetweenEachAdvert = ").append(owner.viewsBetweenAds);
                // rebuild the rows with the new advert spacing
                owner.notifyDataSetInvalidated();
                return false;
            }
            return true;
        }
    }
}
