/*
 * Builds a GoogleSdk from an Android Context.
 */
package net.brasaro.social.googlePlus;

import android.content.Context;

public interface GoogleSdkFactory {
    GoogleSdk newInstance(Context context);
}
