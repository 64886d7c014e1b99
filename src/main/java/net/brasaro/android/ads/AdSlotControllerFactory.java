/*
 * Builds an ad slot controller from an activity, an ad view, a user context and an ad chain
 * builder.
 */
package net.brasaro.android.ads;

import android.app.Activity;
import android.view.View;

import net.brasaro.android.api.analytics.UserContext;

public interface AdSlotControllerFactory
{
    AdSlotController createController(Activity activity, View adView, UserContext userContext, AdChainBuilder adChainBuilder);
}
