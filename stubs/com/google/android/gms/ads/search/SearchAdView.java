// Stand-in for Play services' SearchAdView: a plain grey box of the ad size (see AdBoxView).
package com.google.android.gms.ads.search;

import android.content.Context;

import com.google.android.gms.ads.AdBoxView;
import com.google.android.gms.ads.AdSize;

public final class SearchAdView extends AdBoxView {

    public SearchAdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize size) {
        this.size = size;
    }

    public void loadAd(SearchAdRequest request) {
        load();
    }
}
