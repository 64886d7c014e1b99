package net.brasaro.android.ads;

import android.app.Activity;
import android.view.ViewGroup;
import android.view.ViewStub;

import net.brasaro.android.R;

/**
 * Helper used to inflate the frame for displaying advertisement.
 */
public final class AdFrameInflater {
    /**
     * Inflates the advert frame stub of the activity.
     * 
     * @param activity
     *            The activity to which the advert's UI is added.
     * 
     * @return The inflated view group.
     */
    public static ViewGroup inflateAdFrame(Activity activity) {
        // The stub can be inflated once; a later call finds no stub and throws.
        final ViewStub bannerStub = (ViewStub) activity.findViewById(R.id.adverts_frame_dfp);
        return (ViewGroup) bannerStub.inflate();
    }

}
