/*
 * Implements the ad environment for one activity. Analytics events are labelled with the user
 * context's category. A vendor's ad view is wrapped in a frame with a click-tracking overlay
 * before it is handed to its slot. Ads that report themselves available also get a loading
 * spinner, which is returned so the waterfall can hide it once the ad loads; other ads make the
 * slot show at once.
 */
package net.brasaro.android.ads;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import net.brasaro.android.analytics.Analytics;
import net.brasaro.android.api.analytics.UserContext;

import unnamed.AdEligibility;

final class AdEnvironmentImpl implements AdEnvironment {

    private final Activity activity;
    private UserContext userContext;

    public AdEnvironmentImpl(Activity activity, UserContext userContext) {
        this.activity = activity;
        this.userContext = userContext;
    }

    @Override
    public DisplayMetrics getDisplayMetrics() {
        return AdEligibility.getDisplayMetrics(activity);
    }

    @Override
    public void logAdRequest(String vendor, int width, int height) {
        String screenName =  UserContext.getCategory(userContext);
        // The event label joins vendor, width and height with underscores, so DFP at 320 by 50
        // gives DFP_320_50; logAdFailure builds the same label.
        String dim = vendor + "_" +  width + "_" + height;
        Analytics.track(screenName, "AdRequest", dim);
    }

    @Override
    public void logAdFailure(String vendor, int width, int height) {
        String screenName =  UserContext.getCategory(userContext);
        String dim = vendor + "_" +  width + "_" + height;
        Analytics.track(screenName, "AdFailure", dim);
    }

    @Override
    public ProgressBar createAdContainer(final VendorAdEntry entry, AdPlacement placement, AdPoint desiredSize, View adView) {

        // An overlay view tracks clicks and forwards touch events to the ad view.

        View placeholder = new View(activity);
        // A touch on the overlay counts as a click only on ACTION_UP, so a tap logs one AdClick
        // with the vendor name; every event is then passed to the ad view, and its result is
        // returned.
        placeholder.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    Analytics.track(UserContext.getCategory(userContext), "AdClick", entry.ad.getVendorName());
                }
                return adView.dispatchTouchEvent(event);
            }
        });

        FrameLayout realAdContainer =  new FrameLayout(activity);
        // Both children share these params: the desired size in dp is converted to pixels through
        // AdEligibility.dpToPx and centred in the frame.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(AdEligibility.dpToPx(desiredSize.x, activity), AdEligibility.dpToPx(desiredSize.y, activity), Gravity.CENTER);

        realAdContainer.addView(adView, lp);
        // Added after the ad view so the overlay sits above it in the FrameLayout and gets touches
        // first; reversing the order would let the ad view take touches before the overlay sees
        // them.
        realAdContainer.addView(placeholder, lp);
        placement.setAdView(realAdContainer);

        ProgressBar progressBar = null;
        // Only available ads get a spinner; FallbackAdVendor reports false, so its view is shown
        // at once and null is returned.
        if(entry.ad.isAvailable()) {
            FrameLayout adViewContainer = new FrameLayout(activity);
            ProgressBar pb = new ProgressBar(activity);
            progressBar = pb;
            pb.setIndeterminate(true);

            // The spinner is 25 dp square, centred inside a container that fills the slot.
            int size = AdEligibility.dpToPx(25, activity);
            adViewContainer.addView(pb, new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
            adViewContainer.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.LEFT | Gravity.CENTER_VERTICAL));

            placement.addView(adViewContainer);
        }
        else {
            placement.show();
        }

        // Null when no spinner was created; AdWaterfall checks for null before hiding it.
        return progressBar;
    }
}
