// Stand-in for Play services' PublisherAdView: a plain grey box of the ad size (see AdBoxView).
package com.google.android.gms.ads.doubleclick;

import android.content.Context;

import com.google.android.gms.ads.AdBoxView;
import com.google.android.gms.ads.AdSize;

public final class PublisherAdView extends AdBoxView {

    public PublisherAdView(Context context) {
        super(context);
    }

    public void setAdSizes(AdSize... sizes) {
        size = sizes[0];
    }

    public void loadAd(PublisherAdRequest request) {
        load();
    }
}
