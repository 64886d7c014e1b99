/*
 * Declares a Facebook SDK: install notification, an installed check and its SocialProvider.
 */
package net.brasaro.social.facebook;

import android.content.Context;

import unnamed.SocialProvider;

public interface FacebookSdk {
    void notifyInstall(Context app);
    boolean isInstalled();
    SocialProvider getProvider();
}
