/*
 * Declares a Google SDK: an installed check and its SocialProvider.
 */
package net.brasaro.social.googlePlus;

import unnamed.SocialProvider;

public interface GoogleSdk {
    boolean isInstalled();
    SocialProvider getProvider();
}
