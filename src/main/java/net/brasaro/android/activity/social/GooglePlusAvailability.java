/*
 * Reports Google sign-in as available only when three checks all pass: Play services return 0
 * (ConnectionResult.SUCCESS) for this context, the Google SDK says it is installed, and the ad
 * settings enable the slot named "Google". The && chain stops at the first false.
 */
package net.brasaro.android.activity.social;

import android.content.Context;

import com.google.android.gms.common.GooglePlayServicesUtil;

import net.brasaro.android.ads.AdConfig;
import net.brasaro.social.googlePlus.GoogleSdkHolder;

public final class GooglePlusAvailability implements SocialCondition {

    private final AdConfig settings;
    private final Context context;

    public GooglePlusAvailability(AdConfig settings, Context context) {
        this.settings = settings;
        this.context = context;
    }

    @Override
    public final boolean check() {
        return GooglePlayServicesUtil.isGooglePlayServicesAvailable(context) == 0
                && GoogleSdkHolder.getSdk().isInstalled()
                && settings.isSlotEnabled("Google");
    }
}
