/*
 * Treats Facebook login as available exactly when the SDK held by FacebookSdkHolder reports itself
 * installed.
 */
package net.brasaro.android.activity.social;

import net.brasaro.social.facebook.FacebookSdkHolder;

public final class FacebookAvailability implements SocialCondition {
    public FacebookAvailability() {

    }

    @Override
    public final boolean check() {
        return FacebookSdkHolder.getSdk().isInstalled();
    }
}
