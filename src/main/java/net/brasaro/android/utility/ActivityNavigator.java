/*
 * Declares the navigation calls an activity makes: starting another activity by class or by
 * intent, with or without extras or a result request code, and finishing itself.
 */
package net.brasaro.android.utility;

import android.app.Activity;
import android.content.Intent;

import unnamed.BundleAccessor;

public interface ActivityNavigator {
    void startActivity(final Class<? extends Activity> activity);

    void finish();

    void startActivity(final Intent intent);

    void startActivityWithExtras(final Class<? extends Activity> activity, final BundleAccessor extras);

    void startActivityForResult(Class<? extends Activity> activity, int requestCode, BundleAccessor extras);
}
